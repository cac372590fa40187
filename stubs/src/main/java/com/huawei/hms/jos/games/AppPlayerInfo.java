/* Stand-in for Huawei Mobile Services (not served by any registry reachable here): the role data a game saves. */
package com.huawei.hms.jos.games;

public class AppPlayerInfo {
    public String area, rank, role, sociaty, playerId, openId;
}
