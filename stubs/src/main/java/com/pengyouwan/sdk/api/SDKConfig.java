/* Stand-in for the Pengyouwan game SDK (not served by any registry reachable here): the SDK settings. */
package com.pengyouwan.sdk.api;

public class SDKConfig {
    private String gameKey;

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }
}
