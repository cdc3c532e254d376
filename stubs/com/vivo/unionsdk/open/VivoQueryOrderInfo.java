// Stand-in for the vivo union SDK (sign-in, billing, app store; not rebuilt here).
package com.vivo.unionsdk.open;

public class VivoQueryOrderInfo {
    final String vivoSignature;
    String appId;
    String cpOrderNumber;
    String orderNumber;
    String orderAmount;
    String cpId;

    private VivoQueryOrderInfo(String vivoSignature) {
        this.vivoSignature = vivoSignature;
    }

    public static class Builder {
        private final VivoQueryOrderInfo info;

        public Builder(String vivoSignature) {
            info = new VivoQueryOrderInfo(vivoSignature);
        }

        public Builder appId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            info.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder orderNumber(String orderNumber) {
            info.orderNumber = orderNumber;
            return this;
        }

        public Builder orderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder cpId(String cpId) {
            info.cpId = cpId;
            return this;
        }

        public VivoQueryOrderInfo build() {
            return info;
        }
    }
}
