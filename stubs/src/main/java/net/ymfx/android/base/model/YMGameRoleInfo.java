/* Stand-in for the Youmi (ymfx) game SDK (not served by any registry reachable here): the role data of a payment. */
package net.ymfx.android.base.model;

public class YMGameRoleInfo {
    public YMGameRoleInfo(String roleId, String roleName, String roleLevel, int vip, String serverId, String serverName,
                          String partyName, String balance, long createTime, Object extra) {
    }
}
