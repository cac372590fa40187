package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the Adjust v4 SDK entry point (com.adjust.sdk:adjust-android 4.x is not served
 * here). The attribution server cannot be reached, so the stand-in tracks sessions on this device
 * alone: the first resume after onCreate starts a session, reported to the config's listener on
 * the main thread, as the SDK does; the first session also gives the device its id (adid) and an
 * organic attribution, reported to the attribution listener.
 */
public class Adjust {

    private static AdjustConfig config;
    private static String adid;
    private static AdjustAttribution attribution;
    private static boolean sessionStarted;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        sessionStarted = false;
    }

    /** The first resume after onCreate tracks a session. */
    public static void onResume() {
        if (config == null || sessionStarted) {
            return;
        }
        sessionStarted = true;
        final boolean attributed = attribution == null;
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
        }
        if (attributed) {
            attribution = new AdjustAttribution();
            attribution.trackerName = "Organic";
            attribution.network = "Organic";
            attribution.trackerToken = config.appToken;
            attribution.adid = adid;
        }
        final AdjustConfig started = config;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started.onSessionTrackingSucceededListener != null) {
                AdjustSessionSuccess success = new AdjustSessionSuccess();
                success.adid = adid;
                success.message = "Session tracked";
                started.onSessionTrackingSucceededListener.onFinishedSessionTrackingSucceeded(success);
            }
            if (attributed && started.onAttributionChangedListener != null) {
                started.onAttributionChangedListener.onAttributionChanged(attribution);
            }
        });
    }

    public static void onPause() {
    }

    /** Null until the first session has been tracked. */
    public static String getAdid() {
        return adid;
    }

    /** Null until the first session has been tracked. */
    public static AdjustAttribution getAttribution() {
        return attribution;
    }
}
