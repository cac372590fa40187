package com.lorrotor.thirdpart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;

import com.lorrotor.androidplugin.UnityChatPlugin;
import com.unity3d.player.UnityPlayer;

import Msg.nano.Common;
import gameserver.GameServer;
import java.util.function.BooleanSupplier;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import standin.StoreUser;

/**
 * A started game (plug-in initialised with the game-server stand-in, the player's summary handed
 * in) for the store channel managers, which the tests create as ThirdPartManager does.
 */
abstract class StoreTestBase {
    GameServer server;
    Activity activity;

    @Before
    public void startGame() throws Exception {
        server = new GameServer(0);
        StoreHosts.localOnly(server.url());
        UnityChatPlugin.init(server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        UnityPlayer.messages.clear();
        StoreUser.pays = false;
        Common.user_summary me = new Common.user_summary();
        me.UserId = 7;
        me.Name = "Lord";
        me.ServerId = 3;
        me.Level = 12;
        UnityChatPlugin.myself = me;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The manager of a channel, made the way ThirdPartManager makes it. */
    static <T extends IThirdPart> T create(ThirdPartManager.ThirdPart part) throws Exception {
        @SuppressWarnings("unchecked")
        T manager = (T) part.managerClass.newInstance();
        return manager;
    }

    /** The player's account of a store on the device. */
    void account(String type, String name, String token) {
        AccountManager.get(activity).addAccountExplicitly(new Account(name, type), token, null);
    }

    /** Runs the main looper until done, while background work goes on. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The last report of this method to the game, once there is one. */
    static JSONObject report(String method) {
        await(() -> last(method) != null);
        try {
            return new JSONObject(last(method));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static String last(String method) {
        synchronized (UnityPlayer.messages) {
            for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
                if (UnityPlayer.messages.get(i)[1].equals(method)) {
                    return UnityPlayer.messages.get(i)[2];
                }
            }
        }
        return null;
    }

    /** The game heard of this channel's login with this user and token ("" for a failed one). */
    static void assertLogin(String channel, String userId, String token) {
        JSONObject login = report("notifyThirdPardLogin");
        assertEquals(channel, login.optString("thirdPart"));
        assertEquals(userId, login.optString("userId"));
        assertEquals(token, login.optString("token"));
    }

    /** The game heard of a paid item with this remark. */
    static void assertPaid(String itemId, String remark) {
        JSONObject paid = report("notifyPaySuccess");
        assertEquals(itemId, paid.optString("itemId"));
        assertEquals(remark, paid.optString("remark"));
    }

    /** The order the game server made for this channel. */
    GameServer.Order order(String channel) {
        await(() -> server.orders.values().stream().anyMatch(o -> o.channel.equals(channel)));
        return server.orders.values().stream().filter(o -> o.channel.equals(channel)).findFirst().get();
    }
}
