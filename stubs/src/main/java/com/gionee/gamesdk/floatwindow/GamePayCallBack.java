/* Stand-in for the Gionee (Amigo) game SDK (not served by any registry reachable here): the pay callback. */
package com.gionee.gamesdk.floatwindow;

public interface GamePayCallBack {
    void onCreateOrderSuccess(String orderNo);

    void onPayFail(Exception e);

    void onPaySuccess();
}
