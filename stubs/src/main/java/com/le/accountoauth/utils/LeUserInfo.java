/* Stand-in for the Letv game SDK (not served by any registry reachable here): a signed-in user. */
package com.le.accountoauth.utils;

public class LeUserInfo {
    private final String userId, accessToken;

    public LeUserInfo(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
