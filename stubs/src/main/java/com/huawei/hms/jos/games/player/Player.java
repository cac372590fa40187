/* Stand-in for Huawei Mobile Services (not served by any registry reachable here): the signed-in player. */
package com.huawei.hms.jos.games.player;

public class Player {
    private final String id;
    private final String token;

    public Player(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getDisplayName() {
        return id;
    }

    public String getPlayerId() {
        return id;
    }

    public String getOpenId() {
        return id;
    }

    public String getAccessToken() {
        return token;
    }

    public int getLevel() {
        return 0;
    }

    public String getSignTs() {
        return "";
    }

    public String getPlayerSign() {
        return "";
    }
}
