/*
 * Drives Google Play purchases and price queries through the table the game uses, against a
 * billing service and a game server inside the test. Before each test the payment singleton and
 * billing service are reset and the single product gems_100 is registered. The game activity is
 * then created, and setup waits until the start-up inventory query has finished. A purchase starts
 * a purchase screen that PlayStoreDevice answers; the server then delivers or refuses the order,
 * and a delivered purchase is consumed. Owned purchases that were not delivered are delivered
 * again on the next price query.
 */
package com.lorrotor.thirdpart;

import static com.lorrotor.thirdpart.StoreTestBase.assertPaid;
import static com.lorrotor.thirdpart.StoreTestBase.await;
import static com.lorrotor.thirdpart.StoreTestBase.last;
import static com.lorrotor.thirdpart.StoreTestBase.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.android.vending.billing.PlayStoreBillingService;
import com.android.vending.billing.PlayStoreDevice;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.bill.PaymentManagerGooglePlay;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import gameserver.GameServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/** Google Play purchases and prices on the googleplay build, as the game asks ThirdPartManager. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingTest {
    private GameServer server;
    private Activity game;
    private ThirdPartManager table;

    /**
     * Runs in this order: payment singleton and billing state reset first, then the product and
     * device, then the server and chat URL, and only then the activity and table.
     */
    @Before
    public void startGame() throws Exception {
        ReflectionHelpers.setStaticField(PaymentManagerGooglePlay.class, "_instance", null);
        PlayStoreBillingService.reset();
        // The price is given both as text and in micros: 0.99 × 1,000,000 = 990000 USD micros.
        PlayStoreBillingService.addProduct("gems_100", "$0.99", 990000, "USD", "100 Gems");
        PlayStoreDevice.install(RuntimeEnvironment.getApplication());
        server = new GameServer(0);
        UnityChatPlugin.init(server.url());
        UnityPlayer.messages.clear();
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        table = ChannelTableTest.tableOfThisApp();
        table.activityCreate(game);
        // the start-up inventory query has been asked and has ended: a purchase during it is refused as busy
        await(() -> PlayStoreBillingService.queries > 0
                && PaymentManagerGooglePlay.getSingleton().getState() == PaymentManagerGooglePlay.STATE_IDLE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The purchase screen starts asynchronously, so buy waits for it before the device answers;
     * answerPurchase must return true.
     */
    private void buy() {
        table.purchaseItem("7", "3", "gems_100", "100 Gems", "99", "first-pack");
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertTrue(PlayStoreDevice.answerPurchase(game));
    }

    /**
     * PlayStoreBillingService.paid is not set, so the purchase ends cancelled. The server still
     * recorded exactly one order, undelivered.
     */
    @Test
    public void unpaidPurchaseEndsCancelled() {
        buy();
        assertPaid("cancelled", "0");
        assertEquals(1, server.orders.size());
        assertFalse(server.orders.values().iterator().next().delivered);
    }

    @Test
    public void paidPurchaseIsDeliveredByTheServerThenConsumed() {
        PlayStoreBillingService.paid = true;
        buy();
        assertPaid("gems_100", "first-pack");
        GameServer.Order order = server.orders.values().iterator().next();
        assertTrue(order.delivered);
        assertEquals("gems_100", order.request.optString("transactionType"));
        // Once the server has delivered the order, the purchase is consumed and the product stops
        // being owned.
        await(() -> !PlayStoreBillingService.owns("gems_100"));
    }

    @Test
    public void purchaseTheServerRejectsStaysOwnedUntilTheNextPriceQueryDeliversIt() {
        PlayStoreBillingService.paid = true;
        table.purchaseItem("7", "3", "gems_100", "100 Gems", "99", "first-pack");
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        // The orders are copied before they are cleared, so they can be restored later for the
        // retry.
        Map<String, GameServer.Order> known = new HashMap<>(server.orders);
        server.orders.clear();   // the server no longer knows the order: error_code 2
        PlayStoreDevice.answerPurchase(game);
        // the player is offered to retry the delivery
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && !(d instanceof ProgressDialog) && shadowOf((AlertDialog) d).getMessage().toString().endsWith("error code 2")));
        // This waits half a second so that a late delivery or consume would show; the product must
        // still be owned and no pay success may have been sent.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
        assertTrue(PlayStoreBillingService.owns("gems_100"));
        assertNull(last("notifyPaySuccess"));

        // restore: the owned purchase is delivered and consumed when the game next asks its prices
        server.orders.putAll(known);
        // The price query finds the owned gems_100, sends it to the restored server, reports the
        // payment and then consumes it.
        table.getItemPrice(new ArrayList<>(List.of("gems_100")));
        assertPaid("gems_100", "first-pack");
        assertTrue(server.orders.values().iterator().next().delivered);
        await(() -> !PlayStoreBillingService.owns("gems_100"));
    }

    @Test
    public void pricesOfKnownProductsReachTheGame() throws Exception {
        // Only known products get a price: gems_unknown is left out of the onGetSkuDetailPrice
        // report.
        table.getItemPrice(new ArrayList<>(List.of("gems_100", "gems_unknown")));
        assertEquals("$0.99", report("onGetSkuDetailPrice").getString("gems_100"));
        assertFalse(report("onGetSkuDetailPrice").has("gems_unknown"));

        UnityPlayer.messages.clear();
        table.getItemPrice(new ArrayList<>(List.of("gems_unknown")));
        // Waiting for STATE_IDLE ensures the query has ended, so the missing report is final and
        // not just early.
        await(() -> PaymentManagerGooglePlay.getSingleton().getState() == PaymentManagerGooglePlay.STATE_IDLE);
        assertNull(last("onGetSkuDetailPrice"));
    }
}
