/*
 * Registers start jobs with Start.job for the channel managers' features: a Google Play purchase,
 * a price query, a Facebook login and an invitation share to several targets. Some jobs have a
 * first function that prepares the Robolectric device, such as stocking the Play Store or
 * installing a share target. Each body calls ThirdPartManager or the share toolkit, answers the
 * screen it opens through ShadowActivity, and waits with until for the report the game receives in
 * UnityPlayer.messages. Bodies narrate through s.say, and a[1], when present, selects a variant.
 */
package com.lorrotor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import com.android.vending.billing.PlayStoreBillingService;
import com.android.vending.billing.PlayStoreDevice;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.lorrotor.thirdpart.ShareApps;
import com.lorrotor.thirdpart.ThirdPartManager;
import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;
import com.lorrotor.thirdpart.share.InstagramFeedShare;
import com.lorrotor.thirdpart.share.ShareInstance;
import com.lorrotor.thirdpart.share.ShareManager;
import com.lorrotor.thirdpart.share.SystemShare;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.unity3d.player.UnityPlayer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The start's jobs of the channel managers: Google Play purchases and prices, Facebook, shares. */
final class ChannelJobs {
    /**
     * Holds only static members and is never instantiated.
     */
    private ChannelJobs() {
    }

    static void add() {
        // "buy": the game buys gems_100 on Google Play; the Play Store stand-in answers "cancelled"
        Start.job("buy", (in, a) -> playStore(), (s, a) -> {
            ThirdPartManager.getInstance().purchaseItem("1001", "1", "gems_100", "100 Gems", "99", "pack-1");
            // Waits until the purchase has started another activity, the Play Store's screen,
            // before answering it.
            until(() -> shadowOf(s.activity).peekNextStartedActivity() != null);
            s.say("the Play Store's purchase screen answers");
            PlayStoreDevice.answerPurchase(s.activity);
            // until gives up after 10 s without failing, so the order lines below print whether or
            // not notifyPaySuccess arrived.
            until(() -> reported("notifyPaySuccess"));
            // Each order held by the game server is narrated with whether it was delivered.
            s.server.orders.values().forEach(o -> s.say("game server: order " + o.id + (o.delivered ? " delivered" : " not delivered")));
        });
        // "prices": the game asks the prices of its Google Play products (one not in the store)
        Start.job("prices", (in, a) -> playStore(), (s, a) -> {
            // Copied into an ArrayList so getItemPrice receives a mutable list rather than
            // List.of's immutable one.
            ThirdPartManager.getInstance().getItemPrice(new ArrayList<>(List.of("gems_100", "gems_500", "gems_gone")));
            until(() -> reported("onGetSkuDetailPrice"));
        });
        // "facebook [cancel]": Facebook login; its sign-in screen answers signed in (user 1001) or cancelled
        Start.job("facebook", (s, a) -> {
            ThirdPartManager.getInstance().login(ThirdPart.Facebook);
            // The login started an activity for result, and its intent carries the login request
            // that the answer must be built from.
            ShadowActivity.IntentForResult signIn = shadowOf(s.activity).getNextStartedActivityForResult();
            s.say("Facebook's sign-in screen answers " + (a.length > 1 ? a[1] : "signed in"));
            Intent answer = null;
            // Without a second argument the answer is a token result. With any second argument,
            // such as cancel, answer stays null and the result is RESULT_CANCELED.
            if (a.length < 2) {
                LoginClient.Request request = signIn.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
                // A token for user 1001 with the request's application id and the public_profile
                // permission. Its other fields are null.
                AccessToken token = new AccessToken("token-1001", request.getApplicationId(), "1001", Set.of("public_profile"),
                        null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
                answer = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
            }
            shadowOf(s.activity).receiveResult(signIn.intent, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
            until(() -> reported("notifyFacebookLogin"));
        });
        // "share sms|qq|wechat|system|instagram": the game shares its invitation by SMS (compose
        // screen), to QQ (not installed here), to WeChat (which answers "shared"), or through the
        // share toolkit: the system's share (to a messaging app) or Instagram's feed (a picture)
        Start.job("share", (in, a) -> {
            Application device = RuntimeEnvironment.getApplication();
            // The body reads the target again the same way, so both steps agree on it, with sms as
            // the default.
            String to = a.length > 1 ? a[1] : "sms";
            // Only wechat, system and instagram prepare an app, and each package is installed with
            // the intent action and MIME type its share uses. qq and sms install nothing.
            if (to.equals("wechat")) ShareApps.installWeChat(device);
            if (to.equals("system")) ShareApps.install(device, "com.example.messenger", Intent.ACTION_SEND, "text/plain");
            if (to.equals("instagram")) ShareApps.install(device, "com.instagram.android", InstagramFeedShare.FEED, "image/*");
        }, (s, a) -> {
            String to = a.length > 1 ? a[1] : "sms";
            ShareManager toolkit = null;
            if (to.equals("qq")) {
                // QQ is not installed, so this share is expected to open no app.
                ThirdPartManager.getInstance().shareToQQFriend("Join me", "A new alliance", "https://example.com/invite",
                        0, 0, "", "", 0, 0, "https://example.com/banner.png", "");
            } else if (to.equals("wechat")) {
                // The thumbnail is written under the external DCIM/Camera directory, and the share
                // names it only by its file name.
                picture(new File(s.activity.getExternalFilesDir("/DCIM/Camera"), "invite.png")); // the game's thumbnail
                ThirdPartManager.getInstance().shareToWeChat("Join me", "A new alliance", "https://example.com/invite",
                        0, 0, "", "", 0, 0, "", "invite.png");
            } else if (to.equals("system")) {
                toolkit = ShareManager.getInstance(SystemShare.class).with(s.activity)
                        .shareType(ShareInstance.ShareType.TEXT).text("Join me: https://example.com/invite");
            } else if (to.equals("instagram")) {
                File shot = picture(new File(s.activity.getCacheDir(), "invite.png"));
                toolkit = ShareManager.getInstance(InstagramFeedShare.class).with(s.activity).shareType(ShareInstance.ShareType.IMAGE)
                        .uri(FileProvider.getUriForFile(s.activity, s.activity.getPackageName() + ".fileprovider", shot));
            } else {
                ThirdPartManager.getInstance().SendShareFromSMS("https://example.com/invite");
            }
            if (toolkit != null) {
                // build reports SUCCESS or another code to the callback, and share is called after
                // it.
                toolkit.build((code, share) -> s.say("the toolkit's build answers " + (code == ShareInstance.BuildCallback.SUCCESS ? "success" : code)));
                toolkit.share();
            }
            // Runs pending main-looper work so the activity the share started has been recorded
            // before it is read.
            Start.idle();
            Intent opened = shadowOf(s.activity).getNextStartedActivity();
            // For WeChat the extras are decoded into its request below instead of being printed
            // raw.
            boolean weChat = opened != null && to.equals("wechat");
            s.say(opened == null ? "no app opened" : "opens " + opened + (weChat ? "" : " " + opened.getExtras()));
            if (weChat) {
                // Rebuilds WeChat's request from the intent extras to narrate scene, title,
                // description, page URL and thumbnail size.
                SendMessageToWX.Req req = new SendMessageToWX.Req(opened.getExtras());
                s.say("WeChat gets scene " + req.scene + ": " + req.message.title + " / " + req.message.description + " / "
                        + ((WXWebpageObject) req.message.mediaObject).webpageUrl + ", thumbnail " + req.message.thumbData.length + " bytes");
                s.say("WeChat answers: shared");
                SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
                shared.errCode = BaseResp.ErrCode.ERR_OK;
                // Sends an ERR_OK response back as WeChat's answer to the share.
                ShareApps.weChatAnswers(s.activity, shared);
            }
        });
    }

    /** A picture the game saved. */
    private static File picture(File file) throws IOException {
        // Writes a blank 300x200 PNG at full quality.
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The Play Store on the device, selling gems_100 and gems_500. */
    private static void playStore() {
        // Cleared first so products from an earlier job do not remain.
        PlayStoreBillingService.reset();
        // Each price is given both as display text and in micros: 990000 micros is 0.99 USD and
        // 4990000 is 4.99 USD.
        PlayStoreBillingService.addProduct("gems_100", "$0.99", 990000, "USD", "100 Gems");
        PlayStoreBillingService.addProduct("gems_500", "$4.99", 4990000, "USD", "500 Gems");
        // gems_gone is never added, so the prices job asks for one product the store lacks.
        PlayStoreDevice.install(RuntimeEnvironment.getApplication());
    }

    static boolean reported(String method) {
        // Locked on the list itself, since background work may add to it while the list is being
        // streamed.
        synchronized (UnityPlayer.messages) {
            return UnityPlayer.messages.stream().anyMatch(m -> m[1].equals(method));
        }
    }

    /** Runs the main looper until done, while background work goes on (10 s at most). */
    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Stops when done or after 10 s without failing, sleeping 5 ms between main-looper runs so
        // background threads can progress.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Start.idle();
            Thread.sleep(5);
        }
    }
}
