package com.android.vending.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.billingclient.api.ProxyBillingActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The Play Store on the Robolectric device: its billing service is the stand-in
 * PlayStoreBillingService, and a purchase's screens (the billing library's proxy, then the
 * store's purchase screen) are run here, since Robolectric starts no activity by itself.
 */
public final class PlayStoreDevice {
    private PlayStoreDevice() {
    }

    public static void install(Application application) {
        ComponentName store = new ComponentName("com.android.vending", PlayStoreBillingService.class.getName());
        shadowOf(application.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(application.getPackageManager()).addIntentFilterForService(store,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(application).setComponentNameAndServiceForBindService(store,
                Robolectric.setupService(PlayStoreBillingService.class).onBind(null));
    }

    /** Runs the purchase screens that the game activity started; false when it started none. */
    public static boolean answerPurchase(Activity game) {
        Intent proxyIntent = shadowOf(game).getNextStartedActivity();
        if (proxyIntent == null) {
            return false;
        }
        ProxyBillingActivity proxy = Robolectric.buildActivity(ProxyBillingActivity.class, proxyIntent).create().get();
        PendingIntent buy = proxyIntent.getParcelableExtra("BUY_INTENT");
        Activity screen = Robolectric.buildActivity(PlayStorePurchaseActivity.class, shadowOf(buy).getSavedIntent()).create().get();
        ShadowActivity answer = shadowOf(screen);
        ReflectionHelpers.callInstanceMethod(proxy, "onActivityResult", ClassParameter.from(int.class, 100),
                ClassParameter.from(int.class, answer.getResultCode()), ClassParameter.from(Intent.class, answer.getResultIntent()));
        return true;
    }
}
