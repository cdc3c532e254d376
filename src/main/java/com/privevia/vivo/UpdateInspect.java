/*
 * Sends tracking events for activation, login, pay and role creation as GET requests to a separate
 * log endpoint per event. The static report method hands off to a lazily created single instance,
 * whose doReport builds the parameter map, adds device identifiers and configuration ids, and
 * fires the request, only logging the outcome. The instance caches the IMEI, a device-derived UUID
 * and the manifest ad id in fields, and looks each one up again only while its cached value is
 * empty.
 */
package com.privevia.vivo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.talvalio.sdk.config.Configurationer;
import com.talvalio.sdk.login.LoginManager;
import com.talvalio.sdk.mdidbridge.MdidHandler;
import com.talvalio.sdk.net.HttpClient;
import com.talvalio.sdk.net.RequestBase;
import com.talvalio.sdk.net.RequestManager;
import com.talvalio.sdk.net.Response;
import com.talvalio.sdk.utils.CharUtils;
import com.talvalio.sdk.utils.DeviceInfo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UpdateInspect {

	private final static String REPORT_URL = "https://sdk-logs.example/logstores/";
	private static UpdateInspect reporter;
	private String imei;
	private String uuid;
	private String ad_id;

	/**
	 * Not synchronized itself, but its only caller is the static synchronized report, so creation
	 * happens under the class lock.
	 */
	private static UpdateInspect getInstance() {
		if (reporter == null) {
			reporter = new UpdateInspect();
		}
		return reporter;
	}

	/**
	 * dataType picks both the path appended to REPORT_URL and the sendType, and any value outside
	 * 0–3 returns before a request is built. Types 1–3 add the uid from the current login data, 2
	 * also adds amount and order, and 3 adds role_id. Arguments a type does not use are ignored.
	 */
	private synchronized void doReport(final Context cx, int dataType,
									   String payAmount, String order, String roleId) {
		final Map<String, Object> params = new HashMap<>();
		params.put("APIVersion", "0.6.0");
		StringBuilder sb = new StringBuilder(REPORT_URL);
		if (dataType == 0) {
			sb.append("mailiang-activation/track");
			params.put("sendType", "activation");
		} else if (dataType == 1) {
			sb.append("mailiang-login/track");
			params.put("sendType", "login");
			Object uid = LoginManager.getInstance().getLoginData().get("uid");
			params.put("uid", uid);
		} else if (dataType == 2) {
			sb.append("mailiang-pay/track");
			params.put("sendType", "pay");
			Object uid = LoginManager.getInstance().getLoginData().get("uid");
			params.put("uid", uid);
			params.put("amount", payAmount);
			params.put("order", order);
		} else if (dataType == 3) {
			sb.append("mailiang-role/track");
			params.put("sendType", "role");
			Object uid = LoginManager.getInstance().getLoginData().get("uid");
			params.put("uid", uid);
			params.put("role_id", roleId);
		} else {
			return;
		}
		params.put("oaid", MdidHandler.getOaid());
		// Milliseconds since the epoch at the moment of reporting.
		params.put("time", System.currentTimeMillis());
		params.put("imei", getImei(cx));
		params.put("uuid", getUUid());
		params.put("channel_ad", getAd_id(cx));
		// game and channel ids from the SDK configuration
		params.put("game_appid", Configurationer.getInstance().getGame_appid());
		params.put("channel_id", Configurationer.getInstance().getChannel_id());

		RequestBase requestBase = new RequestBase();
		requestBase.setReportFailed(false);
		requestBase.setUrlString(sb.toString());
		// 5 * 1000 gives a 5000 ms timeout.
		requestBase.setTimeOut(5 * 1000);
		requestBase.setMethod("GET");
		// The sorted string form of the map becomes the GET parameters.
		requestBase.setParams(CharUtils.getSortString(params));
		RequestManager.getInstance().excute(new HttpClient(), requestBase,
				new Response() {
					@Override
					public void onSuccess(int status, String result, String body) {
						Log.d("sdkiiiii", "success");
					}

					@Override
					public void onFailure(int status, String result) {
						Log.d("sdkiiiii", "failed code = " + status + " ,msg = " + result);
					}
				});
	}

	/**
	 * 上报数据
	 * 
	 * @param dataType
	 *            0激活 1登录 2支付 3角色
	 */
	public synchronized static void report(final Context cx, int dataType,
										   String payAmount, String order, String roleId) {
		getInstance().doReport(cx, dataType, payAmount, order, roleId);
	}

	/**
	 * If DeviceInfo returns an empty or null value, the field stays empty and the next report asks
	 * again.
	 */
	private String getImei(Context cx) {
		if (TextUtils.isEmpty(imei)) {
			imei = DeviceInfo.instance(cx).getMImei();
		}
		return imei;
	}

	private String getUUid() {
		if (TextUtils.isEmpty(uuid)) {
			uuid = getUniquePsuedoID();
		}
		return uuid;
	}

	private String getAd_id(Context cx) {
		if (TextUtils.isEmpty(ad_id)) {
			ad_id = readMetaDataFromApplication(cx);
		}
		return ad_id;
	}

	// 从 manifest 的 meta-data 读取 JH_AD_ID
	private String readMetaDataFromApplication(Context context) {
		// A missing JH_AD_ID key, or no meta-data at all, reads as 0, giving "0", and an unknown
		// package gives "unknown". Either result is non-empty, so the manifest is read only once.
		ad_id = "";
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			int adId = ai.metaData == null ? 0 : ai.metaData.getInt("JH_AD_ID");
			ad_id = String.valueOf(adId);
		} catch (PackageManager.NameNotFoundException e) {
			ad_id = "unknown";
			e.printStackTrace();
		}
		return ad_id;
	}

	/**
	 * 唯一设备号
	 */
	private String getUniquePsuedoID() {
		// Builds a 15-character string: "35" followed by 13 single digits, each the length of a
		// Build field modulo 10. For example, a BRAND of "samsung" (7 letters) contributes 7.
		String m_szDevIDShort = "35"
				+ (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
				+ (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
				+ (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
				+ (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10); // 13 digits
		String serial = null;
		try {
			// SERIAL is read by reflection. Any failure, including a null value throwing
			// NullPointerException on toString, falls back to the literal "serial".
			Field field = Build.class.getField("SERIAL");
			serial = field.get(null).toString();
			// The UUID's high 64 bits are the fingerprint string's hashCode and its low 64 bits
			// the serial's hashCode, each an int sign-extended to long.
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
					.toString();
		} catch (Exception e) {
			serial = "serial";
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
					.toString();
		}

	}

}
