/*
 * Opens ChatDialogMain on a plain Robolectric activity and checks its pager pages, tabs, unread
 * marks, the taps it reports and the text it sends. All of these are judged against static player
 * state in UnityChatPlugin. setUp resets that state before each test, along with the activity
 * UnityPlayer reports through and a small language table, and each test changes it only where it
 * needs a different player. open() must run after those changes: it builds and shows the dialog,
 * selects a channel and lets the looper run for 100 ms. Incoming messages arrive through
 * ChatFixtures, and what the dialog tells the game is read from UnityPlayer.messages.
 */
package com.lorrotor.androidplugin;

import static com.lorrotor.androidplugin.ChatFixtures.handInList;
import static com.lorrotor.androidplugin.ChatFixtures.handInPush;
import static com.lorrotor.androidplugin.ChatFixtures.lastReport;
import static com.lorrotor.androidplugin.ChatFixtures.text;
import static com.lorrotor.androidplugin.ChatFixtures.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The chat dialog as the game opens it: pages, rows, unread marks, taps, translation. */
@RunWith(RobolectricTestRunner.class)
public class ChatDialogTest {
    private Activity activity;
    private ChatDialogMain dialog;

    @Before
    public void setUp() {
        // view animations run as drawn, as on a device: the progress dots of hidden rows pulse
        // for ever and would otherwise keep the looper busy
        ShadowView.setUseRealViewAnimations(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The plugin reaches the activity through this static field.
        UnityPlayer.currentActivity = activity;
        UnityChatPlugin.myself = user(1, "Me");
        UnityChatPlugin.battlefieldId = 0;
        // Only two keys are defined, and their {n:S} placeholders are filled by index.
        UnityChatPlugin.setLanguage("en", "{\"translate_from\":\"from {0:S}\","
                + "\"system_announcement_king4_client\":\"{0:S} and {1:S}: {2:S}\"}");
    }

    @After
    public void tearDown() {
        // Null when a test failed before open. Dismissing also detaches the dialog's listeners,
        // which the friend-list check relies on.
        if (dialog != null) {
            dialog.dismiss();
        }
        // The flag is static, so it is reset for later tests.
        ShadowView.setUseRealViewAnimations(false);
    }

    private void open(int channel) {
        dialog = new ChatDialogMain(activity);
        dialog.show();
        dialog.setChannelType(channel, UnityChatPlugin.myself.ServerId, false);
        idle();
    }

    private static void idle() {
        // Advances the clock by a bounded 100 ms instead of running until the queue is empty,
        // since the pulsing dots never let it empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private <T extends View> T view(View root, String name) {
        // Looks up a view by its resource name. The cast to T is unchecked, so a wrong type fails
        // at the caller.
        return Utility.getViewByName(root, name);
    }

    private ListView currentList() {
        return dialog.getCurrentChatMessageListView();
    }

    @Test
    public void opensWithThePagesOfThePlayer() {
        open(1);
        // A player with no guild, no cross-server match and battlefield 0 gets 3 pages and no
        // cross-kingdom tab. Channel 1 was asked for, but the dialog reports channel 0.
        assertEquals(3, dialog.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, view(dialog.getWindow().getDecorView(), "bt_tab_cross_kingdom").getVisibility());
        assertEquals(0, dialog.getChannelType());
        // no alliance: its page offers to join one
        ((android.widget.RadioGroup) view(dialog.getWindow().getDecorView(), "rg_tab")).check(Utility.getId(activity, "bt_tab_alliance"));
        idle();
        view(dialog.getWindow().getDecorView(), "bt_guild_join").performClick();
        // lastReport()[0] is the method name reported to the game.
        assertEquals("showJoinGuid", lastReport()[0]);
        view(dialog.getWindow().getDecorView(), "iv_friends").performClick();
        assertEquals("showFriendsListView", lastReport()[0]);
        dialog.showAttack();
        assertEquals(View.VISIBLE, view(dialog.getWindow().getDecorView(), "iv_warning").getVisibility());
        dialog.hideAttack();
        assertEquals(View.INVISIBLE, view(dialog.getWindow().getDecorView(), "iv_warning").getVisibility());
        dialog.dismiss();

        UnityChatPlugin.myself.GuildId = 5;
        UnityChatPlugin.myself.CrossServerMatchId = 3;
        UnityChatPlugin.battlefieldId = 15000000;
        // With guild 5, cross-server match 3 and battlefield 15000000 there are 5 pages. Channel 5
        // opens at page 3, and channel 4 then moves to page 0.
        open(5);
        assertEquals(5, dialog.viewPager.getAdapter().getCount());
        assertEquals(3, dialog.viewPager.getCurrentItem());
        assertEquals(5, dialog.getChannelType());
        dialog.setChannelType(4, 0, false);
        assertEquals(0, dialog.viewPager.getCurrentItem());
    }

    @Test
    public void pagesKeepTheirMessagesWhenTheCrossServerPageComes() throws Exception {
        UnityChatPlugin.myself.ServerId = 8;
        handInList(0, 8, 0, text(1, user(2, "Bo"), "world news"));
        open(0);
        UnityChatPlugin.myself.CrossServerMatchId = 3;
        // The cross-server page arrives after opening. notifyPageChange rebuilds the pages, and
        // world channel 0 moves to page 1 with its message kept.
        dialog.notifyPageChange();
        idle();
        dialog.setChannelType(0, 8, false);
        assertEquals(1, dialog.viewPager.getCurrentItem());
        assertEquals("world news", dialog.getCurrentChatMessageAdapter().getItem(0).getText().toString());
        assertEquals(0, dialog.getCurrentChannelType());
    }

    @Test
    public void handedInMessagesShowInTheirPageWithUnreadMarks() throws Exception {
        UnityChatPlugin.myself.ServerId = 9;
        handInList(0, 9, 0, text(11, user(2, "Bo"), "hello"), text(12, UnityChatPlugin.myself, "hi all"));
        open(0);
        ListView list = currentList();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("hello", ((TextView) view(list.getAdapter().getView(0, null, list), "tv_chat_text")).getText().toString());

        // A push for the open channel and session appends to the list already shown: 2 rows become
        // 3.
        handInPush(0, 9, text(13, user(3, "Cy"), "more"));
        assertEquals(3, list.getAdapter().getCount());

        RadioButtonWithUnread chatListTab = view(dialog.getWindow().getDecorView(), "bt_tab_chatlist");
        assertFalse(chatListTab.isShowUnread());
        // A push for channel 2, session 42 marks the chat-list tab unread and gives that session a
        // row with its own unread mark.
        handInPush(2, 42, text(14, user(4, "Di"), "psst"));
        assertTrue(chatListTab.isShowUnread());
        dialog.setChannelType(2, 42, false);
        idle();
        ListView chatList = view(dialog.viewPager, "lv_chatlist");
        View row = chatList.getAdapter().getView(0, null, chatList);
        assertEquals("Di", ((TextView) view(row, "tv_chat_list_name")).getText().toString());
        assertEquals(View.VISIBLE, view(row, "iv_chat_list_unread").getVisibility());

        // friend changes refresh the chat list until the dialog is dismissed
        int[] refreshed = {0};
        chatList.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshed[0]++;
            }
        });
        // A friend-list change fires onChanged once while the dialog is open; after dismiss the
        // count stays at 1.
        FriendsManager.getInstance().notifyFriendListChanged();
        assertEquals(1, refreshed[0]);
        dialog.dismiss();
        FriendsManager.getInstance().notifyFriendListChanged();
        assertEquals(1, refreshed[0]);
    }


    @Test
    public void sentTextShowsAtOnceAndGoesToTheGame() throws Exception {
        UnityChatPlugin.myself.ServerId = 11;
        open(0);
        // The text is reported to the game and appended to the open list at once. The appended
        // item is the same object the current adapter holds.
        dialog.sendText("on my way", false);
        idle();
        List<String> methods = new ArrayList<>();
        for (String[] m : UnityPlayer.messages) methods.add(m[1]);
        assertTrue(methods.contains("sendTextChatMessage"));
        ListView list = currentList();
        com.lorrotor.androidplugin.ChatMessage sent = (com.lorrotor.androidplugin.ChatMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertEquals("on my way", sent.getText().toString());
        assertSame(sent, dialog.getCurrentChatMessageAdapter().getItem(list.getAdapter().getCount() - 1));
    }
}
