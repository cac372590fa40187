/*
 * Posts the payment routes to a local GameServer through Http.HttpBuilder and checks the JSON
 * answers. An order is created for an item, and the delivery that follows echoes the order's id. A
 * route the server does not know surfaces as an IOException rather than as a body.
 */
package com.lorrotor.androidplugin.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.lorrotor.androidplugin.UnityChatPlugin;
import gameserver.GameServer;
import java.io.IOException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The channels' order and delivery requests, as they post them to the game's server. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    private GameServer server;

    @Before
    public void startServer() throws IOException {
        server = new GameServer(0);
        UnityChatPlugin.init(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void orderThenDeliveryReadTheServersAnswers() throws Exception {
        JSONObject ask = new JSONObject().put("uin", 5).put("serverId", "12").put("transactionType", "gems_100").put("remark", "r");
        // The route is passed as the query parameter r, and post sends the JSON body as UTF-8
        // bytes and returns the response text.
        JSONObject order = new JSONObject(new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                .appendqueryString("r", "pay/google/getorderid")
                .body(ask.toString().getBytes("utf-8")).post());
        assertEquals(0, order.getInt("error_code"));
        assertEquals("gems_100", order.getString("item"));
        String orderId = order.getString("orderId");
        assertNotEquals("", orderId);

        JSONObject deliver = new JSONObject().put("purchaseData", "{}").put("obfuscatedAccountId", orderId);
        // r is set twice. The test expects the delivery's answer with the order's id, so the later
        // value, pay/google/deliver, is the route the server acts on.
        JSONObject delivered = new JSONObject(new Http.HttpBuilder(UnityChatPlugin.HttpHost)
                .queryString("r", "pay/google/getorderid").queryString("r", "pay/google/deliver")
                .body(deliver.toString().getBytes("utf-8")).post());
        assertEquals(0, delivered.getInt("error_code"));
        assertEquals(orderId, delivered.getString("orderId"));
    }

    @Test
    public void errorStatusIsThrown() throws Exception {
        try {
            // queryString takes several name-value pairs in one call here. The unknown route draws
            // a 404, which get must throw as an IOException.
            new Http.HttpBuilder(UnityChatPlugin.HttpHost).queryString("r", "no/such/route", "sid", "1").get();
            fail("a 404 must not read as an answer");
        } catch (IOException expected) {
        }
    }
}
