/* Stand-in for the Pengyouwan game SDK (not served by any registry reachable here): the float view (not drawn here). */
package com.pengyouwan.sdk.utils;

import android.app.Activity;

public class FloatViewTool {
    public static FloatViewTool instance(Activity activity) {
        return new FloatViewTool();
    }

    public void showFloatView() {
    }
}
