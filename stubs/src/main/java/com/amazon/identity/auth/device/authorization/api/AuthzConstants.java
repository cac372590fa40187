/* Stand-in for Login with Amazon (not served by any registry reachable here): the keys of its answers. */
package com.amazon.identity.auth.device.authorization.api;

public class AuthzConstants {
    public enum BUNDLE_KEY {
        PROFILE("profile");

        public final String val;

        BUNDLE_KEY(String val) {
            this.val = val;
        }
    }

    public enum PROFILE_KEY {
        USER_ID("user_id"), NAME("name"), EMAIL("email");

        public final String val;

        PROFILE_KEY(String val) {
            this.val = val;
        }
    }
}
