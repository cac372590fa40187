/*
 * Tests the Tencent (YSDK) channel manager against the test game server that StoreTestBase starts.
 * Before each test, the manager's static instance is cleared, YSDK is logged out, and a QQ manager
 * is started on the test activity. Each test then drives login or purchase and checks the outcome
 * through the reports sent to the game, toasts, started activities and the server's orders.
 * StoreUser.pays decides whether a purchase is paid: startGame resets it to false, and the tests
 * set it to true only where a payment should succeed.
 */
package com.lorrotor.thirdpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;
import com.tencent.ysdk.api.YSDKApi;

import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.StoreUser;

/** Tencent (YSDK): the QQ/WeChat chooser, login, and a recharge delivered through the game server. */
@RunWith(RobolectricTestRunner.class)
public class TencentTest extends StoreTestBase {
    /**
     * The manager made from ThirdPart.QQ; every purchase in these tests goes through it, even when
     * login went through TencentManager.getInstance().
     */
    private IThirdPart qq;

    @Before
    public void startYsdk() throws Exception {
        // A new process each test: the manager singleton sets YSDK up on its first start.
        java.lang.reflect.Field instance = TencentManager.class.getDeclaredField("instance");
        // The write uses null as its target, so it only works because the field is static;
        // setAccessible lets the reflective write through whatever access the field declares.
        instance.setAccessible(true);
        instance.set(null, null);
        // Drops any YSDK login left by an earlier test, so a login here needs the device account
        // each test adds.
        YSDKApi.logout();
        qq = create(ThirdPart.QQ);
        // The rest of the setup assumes the QQ channel reports itself supported.
        assertTrue(qq.isSupport());
        // Start comes before create, on the same activity the tests inspect for started
        // activities.
        qq.activityStart(activity);
        qq.activityCreate(activity);
    }

    @Test
    public void chooserLogsInWithQqThenARechargeIsDelivered() throws Exception {
        // Runs one second of the main looper's delayed work, after which the chooser must be the
        // next started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(TecnentLancher.class.getName(), chooser.getComponent().getClassName());
        // Robolectric only records started activities, so the chooser is built from its recorded
        // intent.
        TecnentLancher lancher = Robolectric.buildActivity(TecnentLancher.class, chooser).setup().get();

        Utility.getViewByName(lancher.getWindow().getDecorView(), "bt_tencent_qq_login").performClick();
        // This first click comes before the QQ package is installed, so it only shows this toast.
        assertEquals("请先安装手机QQ", ShadowToast.getTextOfLatestToast());
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qqApp);
        // The account type matches the installed package, and assertLogin expects its name and
        // token back as userId and token.
        account("com.tencent.mobileqq", "qq_1", "tok-qq");
        Utility.getViewByName(lancher.getWindow().getDecorView(), "bt_tencent_qq_login").performClick();
        assertLogin("QQ", "qq_1", "tok-qq");
        // A successful login closes the chooser.
        assertTrue(lancher.isFinishing());

        StoreUser.pays = true;
        qq.purchaseItem("7", "3", "gems_60", "Gems", "60", "special");
        assertPaid("gems_60", "special");
        assertTrue(order("tencent").delivered);
    }

    @Test
    public void failedLoginReopensTheChooser() {
        // Leaves only what the failed login starts, so the next started activity is the reopened
        // chooser.
        shadowOf(activity).clearNextStartedActivities();
        // No account of com.tencent.mm was added in this test, so this WeChat login fails.
        TencentManager.getInstance().loginWeixin();
        assertEquals(TecnentLancher.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Checked without waiting; UnityPlayer.messages is cleared in startGame, so any report
        // here would come from this login.
        assertNull(last("notifyThirdPardLogin"));
    }

    @Test
    public void deliveryToAServerThatIsDownEndsInAToastNotInEndlessRetries() throws Exception {
        account("com.tencent.mm", "wx_1", "tok-wx");
        TencentManager.getInstance().loginWeixin();
        StoreUser.pays = true;
        qq.purchaseItem("7", "3", "gems_60", "Gems", "60", "special");
        // Spins until the main looper has work queued, so the order's answer is waiting before the
        // host changes.
        while (shadowOf(Looper.getMainLooper()).isIdle()) { // the order's answer waits for the main thread
            Thread.sleep(5);
        }
        // Port 1 on the local machine has nothing listening, so delivery of the order fails from
        // here on.
        UnityChatPlugin.HttpHost = "http://127.0.0.1:1/";
        // Waits for the second toast, which must be the delivery failure; no payment report may
        // follow.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(Utility.getString(activity, "payment_deliver_failed"), ShadowToast.getTextOfLatestToast());
        assertNull(last("notifyPaySuccess"));
    }

    @Test
    public void cancelledRechargeShowsCancel() throws Exception {
        account("com.tencent.mobileqq", "qq_1", "tok-qq");
        TencentManager.getInstance().loginQQ();
        // StoreUser.pays is still false from startGame, so this purchase ends cancelled.
        qq.purchaseItem("7", "3", "gems_60", "Gems", "60", "special");
        String cancel = Utility.getString(activity, "app_cancel");
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(cancel, ShadowToast.getTextOfLatestToast());
        assertNull(last("notifyPaySuccess"));
    }
}
