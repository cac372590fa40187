/*
 * Builds a chat state as the game's server would send it and then opens the chat dialog on it.
 * open first fits the shared player summary to the asked channel and sets it back through the
 * plugin. It then builds and hands in the world list, a second list only for channels that got
 * their own session, and one pushed personal message. The helpers user, message and text build
 * every entry, and message draws ids from one static counter.
 */
package com.lorrotor.start;

import ChatMessage.nano.Chatmessage;

import Msg.nano.Common;

import com.google.protobuf.nano.MessageNano;
import com.lorrotor.androidplugin.ChatDialogMain;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.chat.msg.ChatMessageManager;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowView;

/**
 * The game's part of the chat (job "chat"): its texts, the player's alliance, cross-server match or
 * battlefield when the chat opens on that channel, what its server sent (the world's messages of
 * several kinds, a few of that channel, a personal message), handed in as protocol bytes; then it
 * opens the chat.
 */
final class ChatGame {
    /**
     * Shared by every message() call: each message takes the current value as MessageId and in its
     * ClientId and then bumps it, so the first message is 1 with "game-1". It is never reset, so
     * ids keep climbing if open runs twice in one JVM.
     */
    private static long nextId = 1;

    static void open(Start s, int channel) throws Exception {
        // view animations run as drawn, as on a device: hidden rows' progress dots pulse for ever
        ShadowView.setUseRealViewAnimations(true);
        UnityChatPlugin.setLanguage("en", new JSONObject()
                .put("chat", "Chat").put("world", "World").put("alliance", "Alliance").put("chatlist", "Chats")
                .put("cross_server_channel", "Cross-server").put("battlefield", "Battlefield")
                .put("join", "Join").put("join_alliance_tips", "Join an alliance to chat with it.")
                .put("chat_list_empty_tips", "No conversations yet").put("translate", "Translate")
                .put("translate_from", "Translated from {0:S}").put("share_coord", "Meet me at ")
                .put("coord_x", "X:").put("coord_y", "Y:").put("click_view", "View")
                .put("send_alliance_equipment_push_message", "Look at my equipment:")
                .put("system_announcement_king4_client", "{0:S} crowned {1:S} {2:S}").toString());
        // the channel's page needs the player in it: an alliance, a cross-server match, a battlefield
        Common.user_summary me = UnityChatPlugin.myself;
        // session starts as the player's server id, which is also the world list's session.
        // Channels other than 1, 4 and 5 leave it there, and then no channel list is handed in.
        // With Start's server id 1, channel 4's session 0 counts as different.
        int session = me.ServerId;
        if (channel == 1) {
            // Alliance id 7 is also the alliance page's session id, and user() gives every player
            // with a guild name GuildId 7, so Bo shares this alliance.
            me.GuildId = session = 7;
            me.GuildBaseName = "Wolves";
        } else if (channel == 4) {
            me.CrossServerMatchId = 3;
            session = 0; // the cross-server page's session
        } else if (channel == 5) {
            UnityChatPlugin.battlefieldId = 15000001;
            UnityChatPlugin.battlefieldChatSessionId = session = 6001;
        }
        // The changed summary goes back to the plugin as protocol bytes, as the game sends it.
        UnityChatPlugin.setMyself(MessageNano.toByteArray(me));
        Common.user_summary bo = user(2002, "Bo", "Wolves");
        Common.user_summary cy = user(2003, "Cy", "");

        // Each type number goes with the one content field set on it here: 2 with Sys, 5 with
        // Coord, 6 with Equip, and 0, through text(), with Text. The system message has no sender.
        Chatmessage.message_content crowned = message(2, null);
        crowned.Sys = new Chatmessage.sys_message();
        crowned.Sys.User1 = bo;
        crowned.Sys.User2 = cy;
        crowned.Sys.SubText = "Duke of the North";
        Chatmessage.message_content french = text(cy, "Bonjour à tous");
        french.Text.MultiLanText = new Chatmessage.multi_lan_text();
        french.Text.MultiLanText.OriLanType = "fr";
        // A JSON map from a language code to a translation, with "fr" given as the original
        // language.
        french.Text.MultiLanText.MultiLanText = "{\"en\":\"Hello everyone\"}";
        Chatmessage.message_content coord = message(5, bo);
        coord.Coord = new Chatmessage.coord_message();
        coord.Coord.Des = "Iron Mine";
        coord.Coord.serverId = me.ServerId;
        coord.Coord.coordX = 120;
        coord.Coord.coordY = 45;
        Chatmessage.message_content equip = message(6, cy);
        equip.Equip = new Chatmessage.equip_message();
        equip.Equip.name = "Dragon Blade";
        equip.Equip.starLevel = 3;
        Chatmessage.chat_list world = new Chatmessage.chat_list();
        world.Channel = 0;
        world.SessionId = me.ServerId;
        world.MessageList = new Chatmessage.message_content[] {crowned,
                text(bo, "#RAttack#n at dawn, bring #00C0FFcavalry#n!"), french, coord, equip, text(me, "On my way")};
        // The world list goes in before any channel list or push.
        ChatMessageManager.getInstance().onChatList(MessageNano.toByteArray(world));
        if (session != me.ServerId) {
            Chatmessage.chat_list own = new Chatmessage.chat_list();
            own.Channel = channel;
            own.SessionId = session;
            own.MessageList = new Chatmessage.message_content[] {text(bo, "Hold the bridge!"),
                    text(bo, "Their #Rcavalry#n comes from the east"), text(me, "On my way")};
            ChatMessageManager.getInstance().onChatList(MessageNano.toByteArray(own));
        }

        // The personal message comes as a single push on channel 2, session 5001, not as a list.
        Chatmessage.chat_push personal = new Chatmessage.chat_push();
        personal.Channel = 2;
        personal.SessionId = 5001;
        personal.Message = text(user(2004, "Di", ""), "Got a minute?");
        ChatMessageManager.getInstance().onChatPush(MessageNano.toByteArray(personal));
        // Runs the main looper's queued work, so the handed-in messages are processed before the
        // summary line and before the dialog opens.
        Start.idle();
        s.say("game: hands in the world's " + world.MessageList.length + " messages"
                + (session != me.ServerId ? ", 3 of channel " + channel : "") + " and a personal one");

        ChatDialogMain chat = new ChatDialogMain(s.activity);
        chat.show();
        // Channel 2 opens on the personal session 5001. Every other channel opens on session, so
        // channel 4 opens on 0 and channel 5 on 6001.
        chat.setChannelType(channel, channel == 2 ? personal.SessionId : session, false);
        Start.idle();
        s.say("game: opens the chat on channel " + channel + "; the chat shows channel " + chat.getChannelType());
    }

    /**
     * Every player is put on the current player's server. A non-empty guild name gives GuildId 7,
     * and Vip is id % 5 + 1, always 1 to 5: 2002 gives 3, 2003 gives 4, 2004 gives 5.
     */
    private static Common.user_summary user(int id, String name, String guild) {
        Common.user_summary user = new Common.user_summary();
        user.UserId = id;
        user.Name = name;
        user.ServerId = UnityChatPlugin.myself.ServerId;
        user.GuildId = guild.isEmpty() ? 0 : 7;
        user.GuildBaseName = guild;
        user.Vip = (id % 5) + 1;
        return user;
    }

    private static Chatmessage.message_content message(int type, Common.user_summary sender) {
        Chatmessage.message_content content = new Chatmessage.message_content();
        content.Type = type;
        content.MessageId = nextId;
        content.ClientId = "game-" + nextId++;
        // Creation time in whole seconds.
        content.CreateTime = System.currentTimeMillis() / 1000;
        content.Sender = sender;
        return content;
    }

    private static Chatmessage.message_content text(Common.user_summary sender, String text) {
        Chatmessage.message_content content = message(0, sender);
        content.Text = new Chatmessage.text_message();
        content.Text.Text = text;
        return content;
    }

    private ChatGame() {
    }
}
