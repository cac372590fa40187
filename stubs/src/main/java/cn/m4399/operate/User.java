/* Stand-in for the 4399 operate SDK (not served by any registry reachable here): a signed-in user; its state is the session token. */
package cn.m4399.operate;

public class User {
    private final String uid, state;

    public User(String uid, String state) {
        this.uid = uid;
        this.state = state;
    }

    public String getUid() {
        return uid;
    }

    public String getState() {
        return state;
    }

    public String getName() {
        return uid;
    }

    @Override
    public String toString() {
        return "User " + uid;
    }
}
