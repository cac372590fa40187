package com.lorrotor.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.applinks.AppLinkData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Facebook's deferred app links, answered here in the place of Facebook's server (not reachable
 * from a run or a test): the link of the ad that brought the player, as set by a job or a test, or
 * none. A Robolectric shadow of the served SDK's AppLinkData.fetchDeferredAppLinkData.
 */
@Implements(AppLinkData.class)
public class DeferredLinks {

    /** The target of the ad the player came from; null: none. */
    public static String link;

    @Implementation
    protected static void fetchDeferredAppLinkData(Context context, String applicationId, AppLinkData.CompletionHandler handler) {
        AppLinkData data = null;
        if (link != null) {
            Bundle applink = new Bundle();
            applink.putString("target_url", link);
            data = AppLinkData.createFromAlApplinkData(new Intent().putExtra("al_applink_data", applink));
        }
        handler.onDeferredAppLinkDataFetched(data);
    }
}
