/* Stand-in for the Youmi (ymfx) game SDK (not served by any registry reachable here): the init callback. */
package net.ymfx.android.base.interfaces;

public interface YMInitSDKListener {
    void onInitFinish(int resultCode, String msg);
}
