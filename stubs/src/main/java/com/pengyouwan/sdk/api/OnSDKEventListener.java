/* Stand-in for the Pengyouwan game SDK (not served by any registry reachable here): the SDK's event callback. */
package com.pengyouwan.sdk.api;

import android.os.Bundle;

public interface OnSDKEventListener {
    void onEvent(int event, Bundle args);
}
