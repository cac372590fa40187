/*
 * Checks the Amazon and Getui push managers the way the game drives them. Each test makes a
 * manager of ThirdPartManager.ThirdPart, calls it as the game would, and then reads what reached
 * the game (notifyThirdPardLogin, notifyPaySuccess, sendGeTuiClientId) or what the device shows.
 * Accounts added through AccountManager decide who signs in and whether a purchase can go ahead,
 * and StoreUser.pays decides whether the store pays. Push messages go straight to
 * EvonyIntentService as started commands, and only the message whose owner matches this device's
 * user id may become a notification.
 */
package com.lorrotor.thirdpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorrotor.androidplugin.EvonyNotificationManager;
import com.lorrotor.thirdpart.ThirdPartManager.ThirdPart;
import com.lorrotor.thirdpart.getuipush.EvonyIntentService;
import com.lorrotor.thirdpart.getuipush.PushReceiver;

import java.nio.charset.StandardCharsets;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StoreUser;

/** Amazon: login with the Google account, purchases through PaymentManager; Getui push. */
@RunWith(RobolectricTestRunner.class)
public class AmazonAndPushTest extends StoreTestBase {

    @Test
    public void amazonLoginSendsTheGoogleAccountOrAFailure() throws Exception {
        IThirdPart amazon = create(ThirdPart.Amazon);
        assertTrue(amazon.isSupport());
        // No Google account is on the device yet, so the login reports an empty user and an empty
        // token.
        amazon.login();
        assertLogin("Amazon", "", "");

        Account google = new Account("me@example.com", "com.google");
        AccountManager accounts = AccountManager.get(activity);
        accounts.addAccountExplicitly(google, null, null);
        accounts.setAuthToken(google, "oauth2:profile", "g-token");
        // The account and its oauth2:profile token exist only from here on, and autoBind picks
        // them up. The report can arrive later, so the test waits until it names the account.
        amazon.autoBind();
        await(() -> last("notifyThirdPardLogin").contains("me@example.com"));
        assertLogin("Amazon", "me@example.com", "g-token");
    }

    @Test
    public void amazonPurchaseIsDeliveredOrReportedCancelled() throws Exception {
        // Without StoreUser.pays the first purchase ends cancelled and reports "0" in place of the
        // extra data.
        account("com.amazon", "amz_1", "x");
        IThirdPart amazon = create(ThirdPart.Amazon);
        amazon.activityCreate(activity);
        amazon.purchaseItem("7", "3", "gems_60", "Gems", "600", "special");
        assertPaid("cancelled", "0");

        StoreUser.pays = true;
        amazon.purchaseItem("7", "3", "gems_99", "Gems", "990", "special");
        await(() -> last("notifyPaySuccess").contains("gems_99"));
        assertPaid("gems_99", "special");
        // Only the paid gems_99 order counts as delivered; the cancelled gems_60 order is not.
        assertEquals(1, server.orders.values().stream().filter(order -> order.delivered).count());
    }

    @Test
    public void loginWithAmazonReportsTheProfilesUser() throws Exception {
        account("com.amazon", "amz_1", "x");
        // Made directly, not through create: activityCreate alone reports the com.amazon account's
        // name, with an empty token.
        new LoginWithAmazonManager().activityCreate(activity);
        assertLogin("Amazon", "amz_1", "");
    }

    /**
     * Each call builds a new service and runs one command with action 10001, carrying the JSON
     * message as UTF-8 bytes in "payload".
     */
    private void push(JSONObject message) {
        Intent pushed = new Intent(activity, EvonyIntentService.class).putExtra("action", 10001)
                .putExtra("payload", message.toString().getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(EvonyIntentService.class, pushed).create().startCommand(0, 1);
    }

    @Test
    public void getuiClientIdReachesTheGameAndAPushForThisUserIsShown() throws Exception {
        IThirdPart getui = create(ThirdPart.GetTuiPush);
        assertTrue(getui.isSupport());
        getui.activityCreate(activity);
        // Started services that have no component are skipped, and the loop stops at the first one
        // with an explicit component, which is the registration.
        Intent registered = shadowOf(activity.getApplication()).getNextStartedService();
        while (registered.getComponent() == null) { // services the app's SDKs started at its start
            registered = shadowOf(activity.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(EvonyIntentService.class, registered).create().startCommand(0, 1);
        String clientId = last("sendGeTuiClientId");
        assertTrue(clientId.length() > 0);
        // The id that reached the game is the one PushReceiver keeps for this activity.
        assertEquals(clientId, PushReceiver.getGeTuiClientId(activity));

        String me = EvonyNotificationManager.getGCMUserid(activity);
        push(new JSONObject().put("owner", me).put("message", "Your troops are back"));
        // The owner differs from this device's user id, so exactly one notification, the first
        // message, is expected.
        push(new JSONObject().put("owner", me + "-other").put("message", "not yours"));
        List<Notification> shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Your troops are back", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        // An empty intent only has to pass through the receiver without throwing.
        new PushReceiver().onReceive(activity, new Intent());
    }
}
