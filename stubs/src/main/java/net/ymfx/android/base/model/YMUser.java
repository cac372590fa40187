/* Stand-in for the Youmi (ymfx) game SDK (not served by any registry reachable here): a signed-in user. */
package net.ymfx.android.base.model;

public class YMUser {
    private final String uid, token;

    public YMUser(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return uid;
    }
}
