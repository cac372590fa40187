/* Stand-in for the Gionee (Amigo) game SDK (not served by any registry reachable here): a signed-in account. */
package com.gionee.gamesdk.floatwindow;

public class AccountInfo {
    public String mPlayerId, mToken, mUserId;

    @Override
    public String toString() {
        return "AccountInfo playerId=" + mPlayerId + " userId=" + mUserId;
    }
}
