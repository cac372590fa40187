/* Stand-in for the Qihoo 360 game SDK (not served by any registry reachable here): the result callback of a request, with its JSON text. */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
