package com.adjust.sdk;

import android.net.Uri;

/** Stand-in for the Adjust v4 SDK listener of that name (see Adjust). */
public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
