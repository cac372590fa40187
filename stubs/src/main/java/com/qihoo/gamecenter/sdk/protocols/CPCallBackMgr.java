/* Stand-in for the Qihoo 360 game SDK (not served by any registry reachable here): the SDK's event callback. */
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

public class CPCallBackMgr {
    public interface MatrixCallBack {
        void execute(Context context, int msgType, String jsonParams);
    }
}
