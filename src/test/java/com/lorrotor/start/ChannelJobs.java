package com.lorrotor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.PlayStoreBillingService;
import com.android.vending.billing.PlayStoreDevice;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.lorrotor.thirdpart.ThirdPartManager;
import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;
import com.unity3d.player.UnityPlayer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The start's jobs of the channel managers: Google Play purchases and prices, Facebook, shares. */
final class ChannelJobs {
    private ChannelJobs() {
    }

    static void add() {
        // "buy [paid]": the game buys gems_100 on Google Play; the Play Store stand-in answers
        // "cancelled" unless the job says paid
        Start.job("buy", (in, a) -> playStore(a.length > 1 && a[1].equals("paid")), (s, a) -> {
            ThirdPartManager.getInstance().purchaseItem("1001", "1", "gems_100", "100 Gems", "99", "pack-1");
            until(() -> shadowOf(s.activity).peekNextStartedActivity() != null);
            s.say("the Play Store's purchase screen answers");
            PlayStoreDevice.answerPurchase(s.activity);
            until(() -> reported("notifyPaySuccess"));
            s.server.orders.values().forEach(o -> s.say("game server: order " + o.id + (o.delivered ? " delivered" : " not delivered")));
        });
        // "prices": the game asks the prices of its Google Play products (one not in the store)
        Start.job("prices", (in, a) -> playStore(false), (s, a) -> {
            ThirdPartManager.getInstance().getItemPrice(new ArrayList<>(List.of("gems_100", "gems_500", "gems_gone")));
            until(() -> reported("onGetSkuDetailPrice"));
        });
        // "facebook [cancel]": Facebook login; its sign-in screen answers signed in (user 1001) or cancelled
        Start.job("facebook", (s, a) -> {
            ThirdPartManager.getInstance().login(ThirdPart.Facebook);
            ShadowActivity.IntentForResult signIn = shadowOf(s.activity).getNextStartedActivityForResult();
            s.say("Facebook's sign-in screen answers " + (a.length > 1 ? a[1] : "signed in"));
            Intent answer = null;
            if (a.length < 2) {
                LoginClient.Request request = signIn.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
                AccessToken token = new AccessToken("token-1001", request.getApplicationId(), "1001", Set.of("public_profile"),
                        null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
                answer = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
            }
            shadowOf(s.activity).receiveResult(signIn.intent, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
            until(() -> reported("notifyFacebookLogin"));
        });
        // "share sms|qq": the game shares its invitation by SMS (compose screen) or to QQ (not installed here)
        Start.job("share", (s, a) -> {
            String to = a.length > 1 ? a[1] : "sms";
            if (to.equals("qq")) {
                ThirdPartManager.getInstance().shareToQQFriend("Join me", "A new alliance", "https://example.com/invite",
                        0, 0, "", "", 0, 0, "https://example.com/banner.png", "");
            } else {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.SEND_SMS);
                ThirdPartManager.getInstance().SendShareFromSMS("https://example.com/invite");
            }
            Start.idle();
            Intent opened = shadowOf(s.activity).getNextStartedActivity();
            s.say(opened == null ? "no app opened" : "opens " + opened + " " + opened.getExtras());
        });
    }

    /** The Play Store on the device, selling gems_100 and gems_500. */
    private static void playStore(boolean paid) {
        PlayStoreBillingService.reset();
        PlayStoreBillingService.addProduct("gems_100", "$0.99", 990000, "USD", "100 Gems");
        PlayStoreBillingService.addProduct("gems_500", "$4.99", 4990000, "USD", "500 Gems");
        PlayStoreBillingService.paid = paid;
        PlayStoreDevice.install(RuntimeEnvironment.getApplication());
    }

    static boolean reported(String method) {
        synchronized (UnityPlayer.messages) {
            return UnityPlayer.messages.stream().anyMatch(m -> m[1].equals(method));
        }
    }

    /** Runs the main looper until done, while background work goes on (10 s at most). */
    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Start.idle();
            Thread.sleep(5);
        }
    }
}
