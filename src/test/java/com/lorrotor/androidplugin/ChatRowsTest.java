/*
 * Builds rows the way a chat page does. Each message is handed in to session (0, 12), read back
 * from the manager and bound through a fresh ChatMessageAdapter. The resulting view is then read
 * or clicked, and a tap is checked against the last report to the game that ChatFixtures recorded.
 * setUp supplies a live activity, the local user and a two-key language table, whose templates the
 * system and translation rows fill. The manager is not reset here, so within a test the session
 * keeps filling up across row calls.
 */
package com.lorrotor.androidplugin;

import static com.lorrotor.androidplugin.ChatFixtures.handInList;
import static com.lorrotor.androidplugin.ChatFixtures.lastReport;
import static com.lorrotor.androidplugin.ChatFixtures.message;
import static com.lorrotor.androidplugin.ChatFixtures.text;
import static com.lorrotor.androidplugin.ChatFixtures.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ChatMessage.nano.Chatmessage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrotor.androidplugin.chat.msg.ChatMessageManager;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import java.util.List;

/** The rows of a page: each message type built from the protocol, shown, tapped; translation. */
@RunWith(RobolectricTestRunner.class)
public class ChatRowsTest {
    /**
     * Set in setUp and also published as UnityPlayer.currentActivity for code that reads it from
     * there.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // view animations run as drawn, as on a device: the progress dots of rows that are not
        // drawn pulse for ever and would otherwise keep the looper busy
        ShadowView.setUseRealViewAnimations(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        UnityChatPlugin.myself = user(1, "Me");
        // Only translate_from and the system template are defined; any other key a row looks up is
        // absent from this table.
        UnityChatPlugin.setLanguage("en", "{\"translate_from\":\"from {0:S}\","
                + "\"system_announcement_king4_client\":\"{0:S} and {1:S}: {2:S}\"}");
    }

    @After
    public void tearDown() {
        // Turns the setting back off so it does not carry into later tests.
        ShadowView.setUseRealViewAnimations(false);
    }

    private <T extends View> T view(View root, String name) {
        // Looks a view up by name through the plugin's Utility helper; the call site fixes the
        // returned type.
        return Utility.getViewByName(root, name);
    }

    /** The game hands the message in; its page's adapter makes its row. */
    private View row(Chatmessage.message_content content) throws Exception {
        // Every call adds to session (0, 12), so the list grows across rows within one test.
        handInList(0, 12, 0, content);
        List<com.lorrotor.androidplugin.ChatMessage> list = ChatMessageManager.getInstance().getChatMessageList(0, 12);
        ChatMessageAdapter adapter = new ChatMessageAdapter();
        adapter.setData(0, 12, list);
        // indexOf with a freshly built copy finds this message's position by equality, so the
        // adapter renders this row and not an earlier one.
        return adapter.getView(list.indexOf(com.lorrotor.androidplugin.ChatMessage.buildFromMessageContent(0, 12, content)), null, new ListView(activity));
    }

    @Test
    public void theirRowsHaveTheAvatarOnTheLeftAndMineOnTheRight() throws Exception {
        // Another user's text puts the avatar frame at child 0; the local user's own text puts it
        // at child 1.
        assertEquals(0, indexOfAvatar(row(text(50, user(2, "Bo"), "hello"))));
        assertEquals(1, indexOfAvatar(row(text(51, UnityChatPlugin.myself, "hi all"))));
    }

    private int indexOfAvatar(View row) {
        // Assumes the avatar's parent frame is a direct child of the row; that frame's index among
        // the row's children gives the side.
        View frame = (View) view(row, "iv_avatar").getParent();
        return ((ViewGroup) row).indexOfChild(frame);
    }

    /** Binds the message in a row of its page; the named view shows the text; a tap on the other reaches the game. */
    private void checkRow(Chatmessage.message_content content, String field, String shown, String tapped, String gameMethod) throws Exception {
        View row = row(content);
        // The failure message carries the actual text, so a mismatch shows what was rendered.
        assertTrue(field + ": " + ((TextView) view(row, field)).getText(), ((TextView) view(row, field)).getText().toString().contains(shown));
        // null skips the tap check; an empty name taps the whole row instead of a child view.
        if (tapped != null) {
            (tapped.isEmpty() ? row : view(row, tapped)).performClick();
            // lastReport()[0] is the game method of the most recent report, so each tap is matched
            // to its own call.
            assertEquals(gameMethod, lastReport()[0]);
        }
    }

    private static Chatmessage.message_content share(long id, int shareType, String json) {
        // Shares use type 11 with a share_message whose ShareType picks the row and whose Content
        // holds the JSON that fills it.
        Chatmessage.message_content content = message(11, id, user(2, "Bo"));
        content.shareMessage = new Chatmessage.share_message();
        content.shareMessage.ShareType = shareType;
        content.shareMessage.Content = json;
        return content;
    }

    @Test
    public void eachRowTypeShowsItsMessageAndTapsReachTheGame() throws Exception {
        // The colour codes are stripped from the shown text, and a tap on the avatar reports
        // showUserSummaryView.
        checkRow(text(21, user(2, "Bo"), "#Rred#n text"), "tv_chat_text", "red text", "iv_avatar", "showUserSummaryView");
        Chatmessage.message_content system = message(2, 22, null);
        system.Sys = new Chatmessage.sys_message();
        system.Sys.User1 = user(2, "Bo");
        system.Sys.User2 = user(3, "Cy");
        system.Sys.SubText = "crowned";
        // The system template from setUp is filled with User1, User2 and SubText in slots 0, 1 and
        // 2.
        checkRow(system, "tv_chat_text", "Bo and Cy: crowned", null, null);
        Chatmessage.message_content voice = message(1, 23, user(2, "Bo"));
        voice.Voice = new Chatmessage.voice_message();
        voice.Voice.PlayTime = 3.7f;
        voice.Voice.Url = "http://127.0.0.1:1/v.amr";
        // A PlayTime of 3.7 is expected to show as 3 followed by a double quote, whole seconds
        // only.
        checkRow(voice, "tv_voice_time", "3\"", null, null);
        Chatmessage.message_content mail = message(4, 24, user(2, "Bo"));
        mail.Mail = new Chatmessage.mail_message();
        mail.Mail.MailTitle = "Battle report";
        checkRow(mail, "tv_mail_title", "Battle report", "", "showMail");
        Chatmessage.message_content coord = message(5, 25, user(2, "Bo"));
        coord.Coord = new Chatmessage.coord_message();
        coord.Coord.Des = "Castle";
        coord.Coord.serverId = 7;
        coord.Coord.coordX = 10;
        coord.Coord.coordY = 20;
        // The expected text is Des(K:serverId coord_xX,coord_yY); the coord_x and coord_y labels
        // appear as bare key names because setUp's table lacks them.
        checkRow(coord, "tv_coord_tips", "Castle(K:7 coord_x10,coord_y20)", "", "showCoord");
        Chatmessage.message_content battlefieldCoord = message(5, 37, user(2, "Bo"));
        battlefieldCoord.Coord = new Chatmessage.coord_message();
        battlefieldCoord.Coord.Des = "Fort";
        battlefieldCoord.Coord.serverId = 20000005;
        // For this serverId the expected text shows the battlefield_war_title2 label, again a bare
        // key, in place of K: and the id; X and Y default to 0, and no tap is checked.
        checkRow(battlefieldCoord, "tv_coord_tips", "Fort(battlefield_war_title2 coord_x0,coord_y0)", null, null);
        Chatmessage.message_content equip = message(6, 26, user(2, "Bo"));
        equip.Equip = new Chatmessage.equip_message();
        equip.Equip.name = "Sword";
        checkRow(equip, "tv_equip_title", "Sword", "", "showEquip");
        Chatmessage.message_content general = message(7, 27, user(2, "Bo"));
        general.General = new Chatmessage.general_message();
        general.General.name = "Hannibal";
        checkRow(general, "tv_general_title", "Hannibal", "", "showGeneral");
        Chatmessage.message_content fame = message(8, 28, user(2, "Bo"));
        fame.Fame = new Chatmessage.fame_message();
        fame.Fame.FameName = "Conqueror";
        checkRow(fame, "tv_fame_name", "Conqueror", "", "showFame");
        Chatmessage.message_content help = message(9, 29, user(2, "Bo"));
        help.SeekHelp = new Chatmessage.seek_help();
        help.SeekHelp.ShareMsg = "Who knows?";
        // The help row shows ShareMsg; no tap is checked.
        checkRow(help, "tv_question", "Who knows?", null, null);
        // Each of these five share kinds reads msg from its JSON into its own view, and a tap on
        // fl_chat_content reports a method particular to that kind.
        checkRow(share(30, 101, "{\"msg\":\"lucky!\"}"), "tv_lucky_name", "lucky!", "fl_chat_content", "showLuckyGuy");
        checkRow(share(31, 102, "{\"msg\":\"a gift\",\"info\":\"g1\"}"), "tv_friend_name", "a gift", "fl_chat_content", "OnShowFriendGift");
        checkRow(share(32, 103, "{\"msg\":\"half price\",\"storeId\":\"s1\"}"), "tv_discount_name", "half price", "fl_chat_content", "OnShowLimitDiscount");
        checkRow(share(33, 104, "{\"msg\":\"to the east\"}"), "tv_expedition_name", "to the east", "fl_chat_content", "OnShowExpedition");
        checkRow(share(34, 106, "{\"msg\":\"gold\"}"), "tv_goldrush_msg", "gold", "fl_chat_content", "OnShowGoldRush");
        // a share of a kind with no row of its own, and an unknown type, show as text
        checkRow(share(35, 105, ""), "tv_chat_text", "", null, null);
        checkRow(text(36, user(2, "Bo"), "from the future"), "tv_chat_text", "from the future", null, null);
    }

    @Test
    public void theTranslateToggleSwitchesBetweenOriginalAndTranslation() throws Exception {
        // The message records fr as its original language plus a JSON map of translations; setUp
        // chose en, so the en entry is the one offered.
        Chatmessage.message_content french = text(41, user(2, "Bo"), "Bonjour");
        french.Text.MultiLanText = new Chatmessage.multi_lan_text();
        french.Text.MultiLanText.OriLanType = "fr";
        french.Text.MultiLanText.MultiLanText = "{\"en\":\"Hello\"}";
        View row = row(french);
        TextView shown = view(row, "tv_chat_text");
        TextView toggle = view(row, "tv_translate");
        // The toggle is visible and the row starts on the original text.
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals("Bonjour", shown.getText().toString());
        toggle.performClick();
        // The first click shows the translation, and the toggle's label, built from
        // translate_from, now names French.
        assertEquals("Hello", shown.getText().toString());
        assertTrue(toggle.getText().toString().contains("French"));
        toggle.performClick();
        // A second click goes back to the original.
        assertEquals("Bonjour", shown.getText().toString());
    }
}
