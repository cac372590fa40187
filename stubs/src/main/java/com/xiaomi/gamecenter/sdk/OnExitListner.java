/* Stand-in for the Xiaomi game center SDK (not served by any registry reachable here): the exit dialog callback. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
