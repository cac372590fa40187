/* Stand-in for Huawei Mobile Services (not served by any registry reachable here): the game service clients. */
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.player.PlayersClientImpl;

public class Games {
    public static PlayersClientImpl getPlayersClient(Activity activity) {
        return new PlayersClientImpl(activity);
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    /** The floating buoy (not drawn here). */
    public static class BuoyClient {
        public void showFloatWindow() {
        }

        public void hideFloatWindow() {
        }
    }
}
