/*
 * Opens a forum page through WebShowManager, passing the caller's game name, role and server
 * details along with the app id and channel read from the Configurationer singleton.
 */
package com.talvalio

import android.app.Activity
import com.talvalio.sdk.config.Configurationer
import com.talvalio.sdk.constant.UrlHome
import com.web.WebShowManager

object GameFunction {
    /**
     * @param game_name 游戏的名字
     * @param role_id 角色的id
     * @param role_name 角色名字
     */
    fun openForum(
        activity:Activity,
        game_name: String,
        role_id: String,
        role_name: String,
        server_name: String
    ) {
        // The login URL is given as the page address, and the app id and channel are read from
        // Configurationer each time this runs.
        WebShowManager.getInstance()
            .openStoreActivities(
                activity,
                UrlHome.LOGIN_URL,
                Configurationer.getInstance().game_appid,
                game_name,
                Configurationer.getInstance().sdkchannel,
                role_id,
                role_name,
                server_name
            )
    }
}
