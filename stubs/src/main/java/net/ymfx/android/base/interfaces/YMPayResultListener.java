/* Stand-in for the Youmi (ymfx) game SDK (not served by any registry reachable here): the pay callback (0 paid, 1 failed, 2 closed). */
package net.ymfx.android.base.interfaces;

public interface YMPayResultListener {
    void onPayResult(int code, String msg);
}
