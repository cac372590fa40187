/* Stand-in for the Pengyouwan game SDK (not served by any registry reachable here): a signed-in user. */
package com.pengyouwan.sdk.api;

import java.io.Serializable;

public class User implements Serializable {
    private final String userId, token;

    public User(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
