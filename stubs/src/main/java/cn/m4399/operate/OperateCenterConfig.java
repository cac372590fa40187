/* Stand-in for the 4399 operate SDK (not served by any registry reachable here): the SDK settings. */
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {
    public enum PopLogoStyle { POPLOGOSTYLE_ONE }

    public enum PopWinPosition { POS_LEFT }

    private String gameKey;

    public static class Builder {
        private final OperateCenterConfig config = new OperateCenterConfig();

        public Builder(Context context) {
        }

        public Builder setGameKey(String gameKey) {
            config.gameKey = gameKey;
            return this;
        }

        public Builder setDebugEnabled(boolean enabled) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setSupportExcess(boolean support) {
            return this;
        }

        public Builder setPopLogoStyle(PopLogoStyle style) {
            return this;
        }

        public Builder setPopWinPosition(PopWinPosition position) {
            return this;
        }

        public OperateCenterConfig build() {
            return config;
        }
    }
}
