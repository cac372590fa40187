/* Stand-in for the Amazon Appstore SDK (not served by any registry reachable here): the Appstore user. */
package com.amazon.device.iap.model;

public class UserData {
    private final String userId;

    public UserData(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
