package com.lorrotor.thirdpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorrotor.androidplugin.UnityApplication;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;
import com.wett.cooperation.container.TTSDKV2;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import standin.StoreUser;

/**
 * Each store channel, its manager made as ThirdPartManager makes it: login reaches the game, and a
 * purchase goes order (game server) → the SDK's pay screen → result; then the paths where the login
 * fails or the player does not pay.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreChannelsTest extends StoreTestBase {

    /**
     * The screen may be started after the call returns, so this waits until one is queued, then
     * removes it, so the next call sees only newer screens.
     */
    private IntentForResult startedForResult() {
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * True when any message logged under the tag starts with the text. It follows SDK callbacks
     * that show up only as log lines.
     */
    private static boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(start));
    }

    @Test
    public void huaweiSignsInAndDeliversNoUnpaidOrUnsignedPurchase() throws Exception {
        // The account is registered before create, so the sign-in during activityCreate yields
        // hw_1 with token tok-hw.
        account("com.huawei.hwid", "hw_1", "tok-hw");
        IThirdPart huawei = create(ThirdPart.Huawei);
        // isSupport is false for Huawei, yet the lifecycle calls below still run and log the
        // player in.
        assertFalse(huawei.isSupport());
        huawei.applicationInit(activity.getApplication());
        huawei.init(activity);
        huawei.activityCreate(activity);
        assertLogin("Huawei", "hw_1", "tok-hw");

        huawei.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        IntentForResult payScreen = startedForResult();
        // A cancelled pay screen shows the cancel toast.
        huawei.activityResult(activity, payScreen.requestCode, Activity.RESULT_CANCELED, payScreen.intent);
        assertEquals("Order has been canceled!", ShadowToast.getTextOfLatestToast());

        StoreUser.pays = true;
        huawei.purchaseItem("7", "3", "gems_99", "Gems", "990", "special");
        payScreen = startedForResult();
        huawei.activityResult(activity, payScreen.requestCode, Activity.RESULT_OK, payScreen.intent);
        // Even the RESULT_OK pay screen leads to no notifyPaySuccess and no order marked
        // delivered.
        assertNull(last("notifyPaySuccess"));
        assertFalse(server.orders.values().stream().anyMatch(order -> order.delivered));
    }

    @Test
    public void huaweiSignInScreenCancelledReportsNothingAndAllowsRelogin() throws Exception {
        IThirdPart huawei = create(ThirdPart.Huawei);
        huawei.activityCreate(activity);
        // With no account, activityCreate starts Huawei's sign-in screen for a result.
        IntentForResult signIn = startedForResult();
        huawei.activityResult(activity, signIn.requestCode, Activity.RESULT_CANCELED, signIn.intent);
        // A cancelled sign-in tells the game nothing.
        assertNull(last("notifyThirdPardLogin"));
        huawei.relogin();
        // relogin starts the sign-in screen again, with the same request code.
        assertEquals(signIn.requestCode, startedForResult().requestCode);
    }

    @Test
    public void ucLoginIsVerifiedByTheGameServerAndPaysWithItsSign() throws Exception {
        IThirdPart uc = create(ThirdPart.UC);
        uc.init(activity);
        uc.activityCreate(activity);
        // With no account yet, the first login reports an empty user id and token.
        assertLogin("UC", "", "");
        UnityPlayer.messages.clear();

        account("cn.uc.gamesdk", "uc_1", "sid-uc");
        uc.login();
        JSONObject login = report("notifyThirdPardLogin");
        // Now that an account exists, login reports its sid as the token and a user id beginning
        // with "UC_".
        assertEquals("sid-uc", login.getString("token"));
        assertTrue(login.getString("userId").startsWith("UC_"));

        StoreUser.pays = true;
        uc.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        // The order the game server created for the UC channel; its id must appear in the UC log.
        String orderId = order("UC").id;
        // The UC callbacks for a created order and for the pay screen closing show only as log
        // lines, so the test waits for both.
        await(() -> logged("UCManager", "onCreateOrderSucc") && logged("UCManager", "onPayUserExit"));
        assertTrue(ShadowLog.getLogsForTag("UCManager").stream().anyMatch(log -> log.msg.contains(orderId)));
    }

    @Test
    public void baiduRunsAPurchaseMadeBeforeLoginAfterIt() throws Exception {
        account("com.baidu", "bd_1", "tok-bd");
        IThirdPart baidu = create(ThirdPart.Baidu);
        // Baidu is started only through applicationAttachBaseContext, with no activityCreate or
        // login call.
        baidu.applicationAttachBaseContext(activity.getApplication(), activity);
        StoreUser.pays = true;
        // A purchase asked for before any login first logs in, then pays, so both a login report
        // and a paid report follow.
        baidu.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        assertLogin("Baidu", "bd_1", "tok-bd");
        assertPaid("gems_60", "special");
    }

    @Test
    public void baiduThroughReflectionSignsInAndPays() throws Exception {
        account("com.baidu", "bd_1", "tok-bd");
        // Built with new rather than through create, the manager gives the same login and payment.
        BaiduManager baidu = new BaiduManager();
        baidu.applicationAttachBaseContext(activity.getApplication(), activity);
        StoreUser.pays = true;
        baidu.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        assertLogin("Baidu", "bd_1", "tok-bd");
        assertPaid("gems_60", "special");
    }

    @Test
    public void baiduCancelledLoginLeavesTheGame() throws Exception {
        // With no account, the Baidu login ends the game activity and reports no login.
        create(ThirdPart.Baidu).login();
        assertTrue(activity.isFinishing());
        assertNull(last("notifyThirdPardLogin"));
    }

    @Test
    public void qihooLoginCarriesTheWaitingPurchaseToItsPayScreenAndFetchesTheProfile() throws Exception {
        IThirdPart qihoo = create(ThirdPart.Qihu360);
        qihoo.activityCreate(activity);
        qihoo.login();
        // No account yet, so the login reports empty values.
        assertLogin("Qihu360", "", "");
        UnityPlayer.messages.clear();

        account("com.qihoo360", "q_1", "tok-q");
        StoreUser.pays = true;
        // With an account present, the purchase logs in first, then opens its pay screen and ends
        // paid.
        qihoo.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        assertPaid("gems_60", "special");
        JSONObject login = report("notifyThirdPardLogin"); // the account of the token, from the store's API
        assertEquals("tok-q", login.getString("token"));
        assertEquals("qihoo_" + login.getString("userId"), login.getString("name"));
    }

    @Test
    public void xiaomiVerifiesTheSessionOffTheCallbackThreadThenPays() throws Exception {
        account("com.xiaomi", "mi_1", "sid-1");
        IThirdPart xiaomi = create(ThirdPart.Xiaomi);
        xiaomi.applicationInit(activity.getApplication());
        xiaomi.activityCreate(activity);
        // After applicationInit, activityCreate logs in and reports mi_1 with its session sid-1.
        assertLogin("Xiaomi", "mi_1", "sid-1");

        StoreUser.pays = true;
        xiaomi.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        assertPaid("gems_60", "special");
    }

    @Test
    public void xiaomiFailedLoginIsReportedAndBuysNothing() throws Exception {
        IThirdPart xiaomi = create(ThirdPart.Xiaomi);
        xiaomi.activityCreate(activity);
        assertLogin("Xiaomi", "", "");
        xiaomi.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        // After a failed login, the purchase sends no order to the game server.
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void gioneeRunsAPurchaseMadeBeforeLoginOnceLoggedIn() throws Exception {
        IThirdPart gionee = create(ThirdPart.Gionee);
        gionee.login();
        // With no account, the login reports empty values.
        assertLogin("Gionee", "", "");
        UnityPlayer.messages.clear();

        account("com.gionee.account", "gn_1", "tok-gn");
        gionee.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        // The purchase first logs in with the account added since then.
        assertLogin("Gionee", "gn_1", "tok-gn");
        // The product id travels in the order request as transactionType.
        assertEquals("gems_60", order("gionee").request.getString("transactionType"));
    }

    @Test
    public void letvUnpaidThenPaid() throws Exception {
        // With German as the default locale, the amount 600 still shows as "6.00" with a dot, that
        // is 600 / 100. The price text therefore does not follow the default locale.
        Locale.setDefault(Locale.GERMANY); // a device whose decimal separator is a comma
        account("com.letv", "le_1", "tok-le");
        IThirdPart letv = create(ThirdPart.Letv);
        letv.activityCreate(activity);
        assertLogin("Letv", "le_1", "tok-le");

        letv.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        // The toast comes later than the call, so the test waits for the first one.
        await(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("取消支付"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("price 6.00"));
        assertNull(last("notifyPaySuccess"));

        StoreUser.pays = true;
        letv.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        // Letv's paid report is checked with "" as the second value, though "special" was passed
        // to purchaseItem.
        assertPaid("gems_60", "");
    }

    @Test
    public void m4399KeepsTheNameForAutoBindAndRechargesTheServersOrder() throws Exception {
        account("cn.m4399", "m_1", "state-1");
        IThirdPart m4399 = create(ThirdPart.M4399);
        m4399.activityCreate(activity);
        // M4399 reports the account's state-1 as the token.
        assertLogin("M4399", "m_1", "state-1");
        UnityPlayer.messages.clear();
        m4399.autoBind();
        // autoBind reports the kept name m_1 again, without a new sign-in.
        assertEquals("m_1", report("notifyThirdPardLogin").getString("name"));

        m4399.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        // The unpaid recharge shows a toast naming the game server's order id for m4399.
        String unpaid = "recharge " + order("m4399").id + ": cancelled";
        await(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changyouQqLoginAndOrderToItsPayScreen() throws Exception {
        account("com.tencent.mobileqq", "qq_9", "tok-9");
        // Here create returns the concrete ChangyouManager, so loginQQ can be called on it.
        ChangyouManager changyou = create(ThirdPart.Changyou);
        assertTrue(changyou.isSupport());
        changyou.applicationInit(activity.getApplication());
        // loginQQ uses the account registered under com.tencent.mobileqq and reports it as a "QQ"
        // login.
        changyou.loginQQ();
        assertLogin("QQ", "qq_9", "tok-9");

        changyou.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        // The pay call is logged under changyousdk with the order id of the "offical" channel and
        // the product id.
        String pay = "pay " + order("offical").id + " gems_60";
        await(() -> logged("changyousdk", pay));
    }

    @Test
    public void pywLogsInAfterTheStartThenPays() throws Exception {
        account("com.pengyouwan", "p_1", "tok-p");
        IThirdPart pyw = create(ThirdPart.Pyw);
        pyw.activityCreate(activity);
        // Pyw's login comes only after the start, so the main looper is advanced five seconds
        // before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertLogin("Pyw", "p_1", "tok-p");

        StoreUser.pays = true;
        pyw.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        assertPaid("gems_60", "");
    }

    @Test
    public void youmiReportsItsLoginAndPays() throws Exception {
        account("net.ymfx", "y_1", "tok-y");
        IThirdPart youmi = create(ThirdPart.youmi);
        youmi.activityCreate(activity);
        assertLogin("youmi", "y_1", "tok-y");

        StoreUser.pays = true;
        youmi.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        // The server must hold a youmi order before the SDK logs its "支付成功" line.
        order("youmi");
        await(() -> logged("youmi", "支付成功"));

        AccountManager.get(activity).removeAccountExplicitly(new Account("y_1", "net.ymfx"));
        // With the account removed, the next login reports empty values.
        youmi.login();
        assertLogin("youmi", "", "");
    }

    @Test
    public void ttLoginThenAnUnpaidPayScreen() throws Exception {
        account("com.wett", "tt_1", "session");
        IThirdPart tt = create(ThirdPart.TT);
        tt.activityCreate(activity);
        // TT reports tt_1 with an empty token, although the account holds a session.
        assertLogin("TT", "tt_1", "");

        tt.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        order("TT");
        // The store user does not pay, so the pay screen ends with the "支付失败" toast.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ttLogoutForgetsTheUser() throws Exception {
        account("com.wett", "tt_1", "session");
        IThirdPart tt = create(ThirdPart.TT);
        tt.activityCreate(activity);
        assertLogin("TT", "tt_1", "");
        // Logging out through the TT SDK itself makes the next autoBind report an empty login.
        TTSDKV2.getInstance().logout();
        tt.autoBind();
        assertLogin("TT", "", "");
    }

    @Test
    public void ttOrderReplyWithoutAnOrderIdStartsNoPayment() throws Exception {
        // A local server answers every request with {"error_code":1} and no order id. With
        // HttpHost pointed at it, the TT order step shows the payment_order_failed string as a
        // toast.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] reply = "{\"error_code\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        refusing.start();
        UnityChatPlugin.HttpHost = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/";
        create(ThirdPart.TT).purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        String failed = Utility.getString(activity, "payment_order_failed");
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // stop(0) closes the server without waiting for open exchanges.
        refusing.stop(0);
    }

    @Test
    public void aptoideOpensTheOrdersPaymentUrl() throws Exception {
        // The game's application object, which Aptoide asks for its package manager.
        UnityApplication.application = new UnityApplication();
        // Setting ContextWrapper's private mBase makes the bare UnityApplication answer context
        // calls, such as for its package manager, through the test application.
        java.lang.reflect.Field base = android.content.ContextWrapper.class.getDeclaredField("mBase");
        base.setAccessible(true);
        base.set(UnityApplication.application, activity.getApplication());
        IThirdPart aptoide = create(ThirdPart.Aptoide);
        aptoide.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        String orderId = order("catappult").id;
        IntentForResult payment = startedForResult();
        assertEquals(Intent.ACTION_VIEW, payment.intent.getAction());
        // The payment URL is opened with ACTION_VIEW and carries the server order's id as
        // order_reference.
        assertEquals(orderId, payment.intent.getData().getQueryParameter("order_reference"));
        // Clears the static application object, so later tests do not find this one.
        UnityApplication.application = null;
    }
}
