/* Stand-in for the Baidu game SDK (not served by any registry reachable here): the exit dialog callback. */
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
