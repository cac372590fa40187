/* Stand-in for the Gionee (Amigo) game SDK (not served by any registry reachable here): the quit dialog callback. */
package com.gionee.gamesdk.floatwindow;

public interface QuitGameCallback {
    void onQuit();

    void onCancel();
}
