package com.lorrotor.androidplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import ChatMessage.nano.Chatmessage;
import com.unity3d.player.UnityPlayer;
import java.util.HashMap;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the plug-in reports to the game, and what it reads from the game's hand-ins. */
@RunWith(RobolectricTestRunner.class)
public class UnityChatPluginTest {

    @Before
    public void clearMessages() {
        UnityPlayer.messages.clear();
    }

    private static String[] lastMessage() {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    @Test
    public void paymentReachesTheGameWithItsValues() throws Exception {
        UnityChatPlugin.notifyPaySuccess("gems_100", "remark-7");

        String[] message = lastMessage();
        assertEquals(UnityChatPlugin.GAME_OBJECT, message[0]);
        assertEquals("notifyPaySuccess", message[1]);
        JSONObject values = new JSONObject(message[2]);
        assertEquals("gems_100", values.getString("itemId"));
        assertEquals("remark-7", values.getString("remark"));
    }

    @Test
    public void textMessageGoesToTheGameAsProtocolBytes() throws Exception {
        HashMap<String, String> translations = new HashMap<>();
        translations.put("fr", "salut");
        UnityChatPlugin.sendTextChatMessage(1, 2, 77, "hi #Rall", "client-9", "en", translations);

        String[] message = lastMessage();
        assertEquals("sendTextChatMessage", message[1]);
        Chatmessage.send_text_message sent = Chatmessage.send_text_message.parseFrom(Base64.decode(message[2], Base64.NO_WRAP));
        assertEquals("hi #Rall", sent.Text);
        assertEquals(1, sent.CommonMessage.Channel);
        assertEquals(2, sent.CommonMessage.SenderType);
        assertEquals(77, sent.CommonMessage.SessionId);
        assertEquals("client-9", sent.CommonMessage.ClientId);
        assertEquals("en", sent.MultiLanText.OriLanType);
        assertEquals("salut", new JSONObject(sent.MultiLanText.MultiLanText).getString("fr"));
    }

    @Test
    public void nextServerIsTakenInTurnAndMarkedChanged() {
        UnityChatPlugin.init("http://127.0.0.1:1/, http://127.0.0.1:2/");
        UnityChatPlugin.bHttpHostChanged = false;
        assertTrue(UnityChatPlugin.isInit());
        assertEquals("http://127.0.0.1:1/", UnityChatPlugin.HttpHost);

        UnityChatPlugin.getNextHttpLogin();
        assertEquals("http://127.0.0.1:2/", UnityChatPlugin.HttpHost);
        assertTrue(UnityChatPlugin.bHttpHostChanged);
        UnityChatPlugin.getNextHttpLogin();
        assertEquals("http://127.0.0.1:1/", UnityChatPlugin.HttpHost);
        assertArrayEquals(new String[] {UnityChatPlugin.GAME_OBJECT, "getNextHttpLogin", "http://127.0.0.1:1/"}, lastMessage());
    }

    @Test
    public void missingTextAndChannelFallBack() {
        UnityChatPlugin.setLanguage("fr", "{\"chat\":\"Discussion\"}");
        assertEquals("Discussion", UnityChatPlugin.getLanguage("chat"));
        assertEquals("no_such_key", UnityChatPlugin.getLanguage("no_such_key"));

        // no channel_name string in this build: the callers compare the name, so it is "", not null
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", UnityChatPlugin.getChannelName(context));
    }
}
