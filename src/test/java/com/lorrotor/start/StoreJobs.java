package com.lorrotor.start;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lorrotor.thirdpart.ChangyouManager;
import com.lorrotor.thirdpart.IThirdPart;
import com.lorrotor.thirdpart.StoreHosts;
import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;

import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/**
 * The start's jobs of the store channels: "login STORE [cancel]" and "pay STORE",
 * STORE a manager of ThirdPartManager.ThirdPart (huawei, qihu360, uc ...), the app built for that
 * channel (ChannelBuild). A store build switches its manager on: it is made as ThirdPartManager
 * makes it and follows the game's activity, as in the store tests. The store's sign-in signs in with
 * the player's account of that store on the device (cancel: none); its pay screen answers cancelled.
 */
final class StoreJobs {
    /** The device account types of each store's sign-in and payment (standin.StoreUser). */
    private static final Map<String, String> ACCOUNTS = Map.ofEntries(Map.entry("Qihu360", "com.qihoo360"),
            Map.entry("Xiaomi", "com.xiaomi"), Map.entry("Baidu", "com.baidu"), Map.entry("Huawei", "com.huawei.hwid"),
            Map.entry("QQ", "com.tencent.mobileqq"), Map.entry("WeiXin", "com.tencent.mm"), Map.entry("UC", "cn.uc.gamesdk"),
            Map.entry("Letv", "com.letv"), Map.entry("M4399", "cn.m4399"), Map.entry("Amazon", "com.google com.amazon"),
            Map.entry("Gionee", "com.gionee.account"), Map.entry("Changyou", "com.tencent.mobileqq"),
            Map.entry("Pyw", "com.pengyouwan"), Map.entry("youmi", "net.ymfx"), Map.entry("TT", "com.wett"));

    private StoreJobs() {
    }

    static void add() {
        Start.Before build = (in, a) -> ChannelBuild.channel = a[1].toLowerCase(Locale.ROOT);
        Start.job("login", build, (s, a) -> signIn(s, a));
        Start.job("pay", build, (s, a) -> {
            IThirdPart store = signIn(s, a);
            s.say("the game buys gems_100; the store's pay screen answers cancelled");
            store.purchaseItem("1001", "1", "gems_100", "100 Gems", "99", "pack-1");
            ChannelJobs.until(() -> shadowOf(s.activity).peekNextStartedActivityForResult() != null || ChannelJobs.reported("notifyPaySuccess"));
            IntentForResult screen = shadowOf(s.activity).getNextStartedActivityForResult();
            if (screen != null) { // a pay screen started for its result: the answer goes back to the manager
                s.say("opens " + screen.intent.toUri(0));
                store.activityResult(s.activity, screen.requestCode, Activity.RESULT_CANCELED, screen.intent);
            }
            ChannelJobs.until(() -> ChannelJobs.reported("notifyPaySuccess"));
            s.server.orders.values().forEach(o -> s.say("game server: order " + o.id + (o.delivered ? " delivered" : " not delivered")));
            if (ShadowToast.getLatestToast() != null) s.say("toast: " + ShadowToast.getTextOfLatestToast());
        });
    }

    /** The store's manager follows the game's start; the game logs in if the start did not. */
    private static IThirdPart signIn(Start s, String[] a) throws Exception {
        ThirdPart part = Arrays.stream(ThirdPart.values()).filter(p -> p.name().equalsIgnoreCase(a[1])).findFirst().get();
        boolean hasAccount = !a[a.length - 1].equals("cancel") && ACCOUNTS.containsKey(part.name());
        if (hasAccount) {
            for (String type : ACCOUNTS.get(part.name()).split(" ")) {
                Account account = new Account("1001", type);
                AccountManager.get(s.activity).addAccountExplicitly(account, "token-1001", null);
                AccountManager.get(s.activity).setAuthToken(account, "oauth2:profile", "token-1001");
            }
        }
        StoreHosts.localOnly(s.server.url());
        s.say("the " + part + " store's manager starts with the game; the player's account of the store: "
                + (hasAccount ? "1001" : "none"));
        IThirdPart store = part.managerClass.newInstance();
        Application app = s.activity.getApplication();
        store.applicationAttachBaseContext(app, app.getBaseContext());
        store.applicationInit(app);
        store.init(s.activity);
        store.activityCreate(s.activity);
        store.activityStart(s.activity);
        store.activityResume(s.activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ChannelJobs.until(() -> ChannelJobs.reported("notifyThirdPardLogin"));
        if (!ChannelJobs.reported("notifyThirdPardLogin")) {
            s.say("the game calls login");
            if (store instanceof ChangyouManager) {
                ((ChangyouManager) store).loginQQ(); // what ThirdPartManager.login(QQ) calls on its channel
            } else {
                store.login();
            }
            ChannelJobs.until(() -> ChannelJobs.reported("notifyThirdPardLogin"));
        }
        return store;
    }
}
