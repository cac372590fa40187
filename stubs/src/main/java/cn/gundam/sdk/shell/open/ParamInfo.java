/* Stand-in for the UC game SDK (not served by any registry reachable here): the game parameters. */
package cn.gundam.sdk.shell.open;

public class ParamInfo {
    private int gameId;
    private UCOrientation orientation;
    private boolean enablePayHistory, enableUserChange;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    public void setEnablePayHistory(boolean enable) {
        enablePayHistory = enable;
    }

    public void setEnableUserChange(boolean enable) {
        enableUserChange = enable;
    }
}
