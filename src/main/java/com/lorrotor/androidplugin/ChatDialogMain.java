/*
 * Runs the main chat dialog: a tab row (RadioGroup) kept in step with a ViewPager whose pages are
 * an optional cross-server channel, world, guild, an optional battlefield channel and, last, a
 * list of chat sessions. updateTabButton sets the page order in the shared channelTypes and
 * sessionIds arrays and in the page index fields. The pager adapter reads them to build pages, and
 * its getItemPosition maps each page's PageType tag back to its current index. Message pages
 * register their list views with ChatMessageManager and FriendsManager, and dismiss and
 * notifyPageChange unregister them. Tab clicks and page swipes each update the other, detaching
 * the opposite listener while they do so.
 */
package com.lorrotor.androidplugin;

import ChatMessage.nano.Chatmessage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrotor.androidplugin.chat.msg.ChatMessageManager;

public class ChatDialogMain extends ChatDialogBase implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, ChatMessageManager.ChatSessionListListener, FriendsManager.OnFriendListChangeListener {
    /**
     * Tag stored on every page view so getItemPosition can tell which kind of page a view is after
     * the page layout changes. GuildChatEmpty marks the join-guild page shown when the player has
     * no guild.
     */
    private enum PageType {
        WorldChat,
        GuildChat,
        GuildChatEmpty,
        ChatList,
        CrossServerChat,
        BattlefieldChat,
    }

    /**
     * Kept so notifyPageChange can ask it for item positions and tell it the page set changed.
     */
    private PagerAdapter pagerAdapter;
    /**
     * Page positions set by updateTabButton; the cross-server and battlefield indices are -1 while
     * those pages are absent, and chatListPageIndex equals the number of message pages, so the
     * chat list is always last.
     */
    private int worldPageIndex;
    private int alliancePageIndex;
    private int chatListPageIndex;
    private int crossServerPageIndex;
    private int battlefieldPageIndex;

    /**
     * Warning icon blinked by showAttack and hidden by hideAttack; stays null until setupView
     * binds it.
     */
    private ImageView img_redwarning;

    private RadioGroup tabRadioGroup;
    /**
     * Tab buttons; setRadioGroupAnimation gives the selected one a wide text label and shrinks the
     * others to icons.
     */
    private RadioButton rbKingdom, rbAlliance, rbCrossKingdom, rbBattlefield;
    private RadioButtonWithUnread tbChatList;
    private ChatListAdapter chatListAdapter;

    /**
     * Slots indexed by page position; at most four message pages exist (cross, world, guild,
     * battlefield), so the chat list never needs a slot. A slot stays null until instantiateItem
     * builds a message page at that position.
     */
    private ChatMessageAdapter adapters[] = new ChatMessageAdapter[4];
    private ChatMessageListView messageListViews[] = new ChatMessageListView[4];

    /**
     * Parallel arrays rebuilt by updateTabButton: entry i is the channel and session of the
     * message page at position i; entries past the message pages stay 0.
     */
    private int[] sessionIds;
    private int[] channelTypes;

    /**
     * Kept for the drawable lookups in setRadioGroupAnimation.
     */
    private Context context;
    public ChatDialogMain(Context context) {
        super(context);
        this.context = context;
        // Makes this dialog receive onChatSessionListChange; dismiss clears it again.
        ChatMessageManager.getInstance().setChatSessionListListener(this);
    }

    @Override
    protected int getCurrentChannelType() {
        // The chat list page has no channel of its own, so it and any later position use the world
        // slot. Example: with no cross or battlefield page, world is 0, guild 1 and chat list 2;
        // on page 2 this returns channelTypes[0], the world channel.
        int i = viewPager.getCurrentItem();
        if(i >= chatListPageIndex) {
            i = worldPageIndex;
        }
        return channelTypes[i];
    }

    @Override
    protected int getCurrentSessionId() {
        // Same chat-list-to-world mapping as above, applied to the session ids.
        int i = viewPager.getCurrentItem();
        if(i >= chatListPageIndex) {
            i = worldPageIndex;
        }
        return sessionIds[i];
    }

    @Override
    protected ChatMessageAdapter getCurrentChatMessageAdapter() {
        // The slot is filled by instantiateItem, so it is null if the world page has not been
        // built yet.
        int i = viewPager.getCurrentItem();
        if(i >= chatListPageIndex) {
            i = worldPageIndex;
        }
        return adapters[i];
    }

    @Override
    protected ChatMessageListView getCurrentChatMessageListView() {
        int i = viewPager.getCurrentItem();
        if(i >= chatListPageIndex) {
            i = worldPageIndex;
        }
        return messageListViews[i];
    }

    /**
     * Opens the page for a channel and checks the matching tab; any channel type not listed below,
     * such as personal chat, opens the chat list. useSpeaker is handed to the input bar.
     */
    public void setChannelType(int channelType, int sessionId, boolean useSpeaker) {
        // Without a guild, fall back to the world channel
        if (UnityChatPlugin.myself.GuildId <= 0 && channelType == Chatmessage.chat_channel_type.guild_channel) {
            channelType = Chatmessage.chat_channel_type.world_channel;
            sessionId = UnityChatPlugin.myself.ServerId;
        }
        int page;
        if (channelType == Chatmessage.chat_channel_type.guild_channel) {
            page = alliancePageIndex;
        }
        else if (channelType == Chatmessage.chat_channel_type.world_channel) {
            page = worldPageIndex;
        }
        else if (channelType == Chatmessage.chat_channel_type.cross_channel) {
            page = crossServerPageIndex;
        }
        else if (channelType == Chatmessage.chat_channel_type.battlefield_channel) {
            page = battlefieldPageIndex;
        }
        else {
            page = chatListPageIndex;
        }

        // Jumps without scrolling. The explicit tab check below keeps the tab row in step even
        // when the page does not change and onPageSelected is not called.
        viewPager.setCurrentItem(page, false);
        chatInputBar.setUseSpeaker(useSpeaker);
        // Absent pages have index -1, which never equals the page chosen above, so an optional tab
        // is checked only when its page exists.
        if (page == alliancePageIndex) {
            tabRadioGroup.check(Utility.getId(getContext(), "bt_tab_alliance"));
            setRadioGroupAnimation(tabRadioGroup,rbAlliance);
        }
        else if (page == chatListPageIndex) {
            tabRadioGroup.check(Utility.getId(getContext(), "bt_tab_chatlist"));
            setRadioGroupAnimation(tabRadioGroup,tbChatList);

        }
        else if (page == crossServerPageIndex) {
            tabRadioGroup.check(Utility.getId(getContext(), "bt_tab_cross_kingdom"));
            setRadioGroupAnimation(tabRadioGroup,rbCrossKingdom);

        }
        else if (page == battlefieldPageIndex) {
            tabRadioGroup.check(Utility.getId(getContext(), "bt_tab_battlefield"));
            setRadioGroupAnimation(tabRadioGroup,rbBattlefield);
        }
        else {
            tabRadioGroup.check(Utility.getId(getContext(), "bt_tab_kingdom"));
            setRadioGroupAnimation(tabRadioGroup,rbKingdom);
        }
    }

    @Override
    public int getChannelType() {
        // Reverse of setChannelType's page mapping; the chat list page reports the personal
        // channel, unlike getCurrentChannelType, which maps it to world.
        int page = viewPager.getCurrentItem();
        if (page == worldPageIndex) {
            return Chatmessage.chat_channel_type.world_channel;
        } else if (page == crossServerPageIndex) {
            return Chatmessage.chat_channel_type.cross_channel;
        } else if (page == alliancePageIndex) {
            return Chatmessage.chat_channel_type.guild_channel;
        }
        else if (page == battlefieldPageIndex) {
            return Chatmessage.chat_channel_type.battlefield_channel;
        }
        else {
            return Chatmessage.chat_channel_type.personal_channel;
        }
    }

    /**
     * Detaches the session list listener registered in the constructor, and the friends listener
     * the chat list page registered. Each message page also stops listening for messages and
     * friends and is marked read. Empty slots are skipped.
     */
    @Override
    public void dismiss() {
        ChatMessageManager.getInstance().setChatSessionListListener(null);
        FriendsManager.getInstance().removeFriendsListener(this);
        for (int i = 0; i < channelTypes.length; i++) {
            if(messageListViews[i] != null) {
                ChatMessageManager.getInstance().setListener(channelTypes[i], sessionIds[i], null);
                FriendsManager.getInstance().removeFriendsListener(messageListViews[i]);

                ChatMessageManager.getInstance().MarkRead(channelTypes[i], sessionIds[i]);
            }
        }
        super.dismiss();
    }

    /**
     * Page indices must be rebuilt before notifyDataSetChanged, because getItemPosition and
     * getCount read them. The slots move with their pages; a page that goes stops listening.
     */
    public void notifyPageChange(){
        // The old arrays are held because updateTabButton replaces channelTypes and sessionIds,
        // and unhooking a dropped page needs its old channel and session.
        ChatMessageAdapter[] oldAdapters = adapters;
        ChatMessageListView[] oldListViews = messageListViews;
        int[] oldChannelTypes = channelTypes;
        int[] oldSessionIds = sessionIds;
        updateTabButton();
        adapters = new ChatMessageAdapter[4];
        messageListViews = new ChatMessageListView[4];
        for (int i = 0; i < oldListViews.length; i++) {
            // getItemPosition reads the view's tag against the new indices. Example: if a
            // cross-server match starts, the world view in old slot 0 now reports worldPageIndex
            // 1, so its adapter and list view move to slot 1.
            int position = oldListViews[i] == null ? PagerAdapter.POSITION_NONE : pagerAdapter.getItemPosition(oldListViews[i]);
            // POSITION_NONE is negative, so dropped pages fail this test, and an index of 4 or
            // more would not fit a slot.
            if (position >= 0 && position < messageListViews.length) {
                adapters[position] = oldAdapters[i];
                messageListViews[position] = oldListViews[i];
            } else if (oldListViews[i] != null) {
                ChatMessageManager.getInstance().setListener(oldChannelTypes[i], oldSessionIds[i], null);
                FriendsManager.getInstance().removeFriendsListener(oldListViews[i]);
            }
        }
        // ViewPager then calls getItemPosition for each live page, removes those that return
        // POSITION_NONE and builds new ones through instantiateItem.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setupView(View view){
        super.setupView(view);
        // Views are looked up by resource name through Utility, not by generated ids.
        img_redwarning = Utility.getViewByName(view,"iv_warning");

        Utility.getViewByName(view,"iv_friends").setOnClickListener(v -> {
            UnityChatPlugin.showFriendsListView();
        });

        tabRadioGroup = Utility.getViewByName(view,"rg_tab");
        rbCrossKingdom = Utility.getViewByName(view,"bt_tab_cross_kingdom");
        rbBattlefield = Utility.getViewByName(view,"bt_tab_battlefield");
        rbKingdom = Utility.getViewByName(view,"bt_tab_kingdom");
        rbAlliance = Utility.getViewByName(view,"bt_tab_alliance");
        tbChatList = Utility.getViewByName(view,"bt_tab_chatlist");
        rbCrossKingdom.setText(UnityChatPlugin.getLanguage("cross_server_channel"));
        rbBattlefield.setText(UnityChatPlugin.getLanguage("battlefield"));
        rbKingdom.setText(UnityChatPlugin.getLanguage("world"));
        rbAlliance.setText(UnityChatPlugin.getLanguage("alliance"));
        tbChatList.setText(UnityChatPlugin.getLanguage("chatlist"));
        // Must follow the button lookups, because updateTabButton sets the visibility of the
        // cross-server and battlefield tabs.
        updateTabButton();

        // Attached after the initial setup, so only later tab changes reach onCheckedChanged.
        tabRadioGroup.setOnCheckedChangeListener(this);

        TextView tv_title = Utility.getViewByName(view,"tv_title");
        tv_title.setText(UnityChatPlugin.getLanguage("chat"));
    }

    /**
     * Shows the warning icon and blinks it: alpha fades from 1 to 0 over 500 ms, then reverses,
     * forever, so one full blink takes one second.
     */
    public void showAttack(){
        if(img_redwarning != null) {
            img_redwarning.setVisibility(View.VISIBLE);
            // Drops any running animation before the new one is set, so repeated calls leave a
            // single blink running.
            img_redwarning.clearAnimation();

            Animation anim = new AlphaAnimation(1, 0);
            anim.setDuration(500);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            img_redwarning.setAnimation(anim);
        }
    }
    /**
     * INVISIBLE keeps the icon's space in the layout; clearing the animation stops the blink.
     */
    public void hideAttack(){
        if(img_redwarning != null) {
            img_redwarning.setVisibility(View.INVISIBLE);
            img_redwarning.clearAnimation();
        }
    }

    /**
     * Builds fresh arrays on each call, so the references notifyPageChange saved keep the old
     * layout. Order: cross (if CrossServerMatchId is not 0), world with ServerId, guild with
     * GuildId, battlefield (if battlefieldId is not 0), then the chat list. With both optional
     * pages, positions are cross 0, world 1, guild 2, battlefield 3, chat list 4; with neither,
     * world 0, guild 1, chat list 2. If myself is null, the arrays stay zero and the indices keep
     * their old values.
     */
    private void updateTabButton() {
        channelTypes = new int[4];
        sessionIds = new int[4];
        if(UnityChatPlugin.myself != null) {
            int index = 0;
            if (UnityChatPlugin.myself.CrossServerMatchId != 0) {
                channelTypes[index] = Chatmessage.chat_channel_type.cross_channel;
                sessionIds[index] = 0;
                // Post-increment stores the current slot as the page index, then advances to the
                // next slot.
                crossServerPageIndex = index++;
                rbCrossKingdom.setVisibility(View.VISIBLE);
            } else {
                crossServerPageIndex = -1;
                rbCrossKingdom.setVisibility(View.GONE);
            }

            channelTypes[index] = Chatmessage.chat_channel_type.world_channel;
            sessionIds[index] = UnityChatPlugin.myself.ServerId;
            worldPageIndex = index++;

            channelTypes[index] = Chatmessage.chat_channel_type.guild_channel;
            sessionIds[index] = UnityChatPlugin.myself.GuildId;
            alliancePageIndex = index++;

            // The battlefield session id comes from UnityChatPlugin.battlefieldChatSessionId.
            if (UnityChatPlugin.battlefieldId != 0) {
                channelTypes[index] = Chatmessage.chat_channel_type.battlefield_channel;
                if (UnityChatPlugin.battlefieldId > 10000000 && UnityChatPlugin.battlefieldId < 20000000) {
                    sessionIds[index] = UnityChatPlugin.battlefieldChatSessionId;
                }
                else if (UnityChatPlugin.battlefieldId > 20000000 && UnityChatPlugin.battlefieldId < 30000000) {
                    sessionIds[index] = UnityChatPlugin.battlefieldChatSessionId;
                }
                else if (UnityChatPlugin.battlefieldId > 30000000 && UnityChatPlugin.battlefieldId < 40000000) {
                    sessionIds[index] = UnityChatPlugin.battlefieldChatSessionId;
                }
                else {
                    sessionIds[index] = UnityChatPlugin.battlefieldChatSessionId;
                }
                battlefieldPageIndex = index++;
                rbBattlefield.setVisibility(View.VISIBLE);
            } else {
                battlefieldPageIndex = -1;
                rbBattlefield.setVisibility(View.GONE);
            }

            // Not incremented, because the chat list takes no slot in the arrays.
            chatListPageIndex = index;
        }
    }

    /**
     * Resolves tab ids by resource name and compares them with the checked id; any id that matches
     * none of them, such as the world tab, falls through to the world page.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int crossId = Utility.getId(getContext(), "bt_tab_cross_kingdom");
        int allianceId = Utility.getId(getContext(), "bt_tab_alliance");
        int chatlistId = Utility.getId(getContext(), "bt_tab_chatlist");
        int battlefieldId = Utility.getId(getContext(), "bt_tab_battlefield");

        // Detaches the page listener so the page change below does not run onPageSelected, which
        // would check the tab again; this method therefore sets up the input bar itself. The
        // listener is restored at the end.
        viewPager.setOnPageChangeListener(null);
        boolean isCross = checkedId == crossId;
        boolean isAlliance = checkedId == allianceId;
        boolean isChatList = checkedId == chatlistId;
        boolean isBattlefield = checkedId == battlefieldId;

        if(isChatList) {
            chatInputBar.setVisibility(View.GONE);
            viewPager.setCurrentItem(chatListPageIndex, true);
            setRadioGroupAnimation(radioGroup,tbChatList);
        }
        else if(isAlliance) {
            // The guild page accepts input only when the player is in a guild; otherwise it is the
            // join-guild page.
            if (UnityChatPlugin.myself != null && UnityChatPlugin.myself.GuildId > 0) {
                chatInputBar.setVisibility(View.VISIBLE);
            } else {
                chatInputBar.setVisibility(View.GONE);
            }
            chatInputBar.setShowSpeakerButton(false);
            viewPager.setCurrentItem(alliancePageIndex, true);
            setRadioGroupAnimation(radioGroup,rbAlliance);
        }else {
            chatInputBar.setVisibility(View.VISIBLE);
            // True for cross-server and world, false for battlefield. Example: the battlefield tab
            // gives false || !true, which is false.
            chatInputBar.setShowSpeakerButton(isCross || !isBattlefield);
            if (isCross) {
                viewPager.setCurrentItem(crossServerPageIndex, true);
                setRadioGroupAnimation(radioGroup,rbCrossKingdom);
            }
            else if(isBattlefield) {
                viewPager.setCurrentItem(battlefieldPageIndex, true);
                setRadioGroupAnimation(radioGroup,rbBattlefield);
            }
            else {
                viewPager.setCurrentItem(worldPageIndex, true);
                setRadioGroupAnimation(radioGroup,rbKingdom);
            }
        }
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void setupViewPager(ViewPager viewPager) {
        // Keeps up to two pages on each side of the current one alive, so the pager can hold all
        // five possible pages at once.
        viewPager.setOffscreenPageLimit(2);
        // The adapter is kept in the field so notifyPageChange can use it.
        viewPager.setAdapter(pagerAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Builds one of three page kinds: the chat session list, the join-guild page, or a
                // message page bound to channelTypes and sessionIds at this position.
                if (position == chatListPageIndex) {
                    View view = Utility.inflateView(container.getContext(), "chat_list");
                    ListView chatListView = Utility.getViewByName(view,"lv_chatlist");
                    View emptyView = Utility.getViewByName(view,"rl_chatlist_empty");
                    TextView emptyTips = Utility.getViewByName(view,"tv_chatlist_empty");
                    emptyTips.setText(UnityChatPlugin.getLanguage("chat_list_empty_tips"));
                    chatListView.setEmptyView(emptyView);
                    // A new ChatListAdapter is made each time this page is built;
                    // onChatSessionListChange and OnFriendListChanged refresh it.
                    chatListAdapter = new ChatListAdapter();
                    chatListView.setAdapter(chatListAdapter);
                    container.addView(view);
                    view.setTag(PageType.ChatList);
                    // OnFriendListChanged refreshes the chat list through this registration and
                    // removes it when no chat list adapter exists.
                    FriendsManager.getInstance().addFriendsListener(ChatDialogMain.this);

                    return view;
                } else if (position == alliancePageIndex && (UnityChatPlugin.myself == null || UnityChatPlugin.myself.GuildId <= 0)) {
                    // join guild view
                    View view = Utility.inflateView(container.getContext(), "empty_guild_page");
                    TextView joinGuildTips = Utility.getViewByName(view,"tv_guild_join");
                    Button btnJoinGuild = Utility.getViewByName(view,"bt_guild_join");
                    joinGuildTips.setText(UnityChatPlugin.getLanguage("join_alliance_tips"));
                    btnJoinGuild.setText(UnityChatPlugin.getLanguage("join"));
                    btnJoinGuild.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UnityChatPlugin.showJoinGuid();
                        }
                    });
                    container.addView(view);
                    view.setTag(PageType.GuildChatEmpty);
                    return view;
                } else {
                    // Message pages store their list view and adapter at their position. This
                    // works because the chat list is last, so message positions stay below 4.
                    // A list view this page had before stops listening for friends.
                    FriendsManager.getInstance().removeFriendsListener(messageListViews[position]);
                    messageListViews[position] = (ChatMessageListView) Utility.inflateView(container.getContext(), "chat_message_list");
                    adapters[position] = new ChatMessageAdapter();
                    ChatMessageListView listView = messageListViews[position];
                    ChatMessageAdapter adapter = adapters[position];
                    registerForContextMenu(listView);

                    // Channel and session come from the arrays at the same position that holds
                    // this page's slot.
                    int channelType = channelTypes[position];
                    int sessionId = sessionIds[position];
                    // Fills the adapter with the messages the manager already holds for this
                    // channel and session.
                    adapter.setData(channelType, sessionId, ChatMessageManager.getInstance().getChatMessageList(channelType, sessionId));
                    listView.init(channelType, sessionId, adapter, ChatDialogMain.this);
                    // The manager delivers new messages for this channel and session to the list
                    // view; dismiss and notifyPageChange clear this again.
                    ChatMessageManager.getInstance().setListener(channelType, sessionId, listView);
                    FriendsManager.getInstance().addFriendsListener(listView);

                    container.addView(listView);
                    listView.showLastChatMessage();
                    // The tag lets getItemPosition find this page after a layout change; by
                    // elimination, the remaining message page is the cross-server one.
                    if (position == worldPageIndex) {
                        listView.setTag(PageType.WorldChat);
                    } else if(position == alliancePageIndex) {
                        listView.setTag(PageType.GuildChat);
                    } else if(position == battlefieldPageIndex) {
                        listView.setTag(PageType.BattlefieldChat);
                    } else {
                        listView.setTag(PageType.CrossServerChat);
                    }
                    return listView;
                }
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                View view = (View) object;
                PageType pageType = (PageType) view.getTag();
                switch (pageType) {
                    case WorldChat:
                        return worldPageIndex;
                    case GuildChat:
                        if (UnityChatPlugin.myself != null && UnityChatPlugin.myself.GuildId > 0) {
                            return alliancePageIndex;
                        } else {
                            return POSITION_NONE;
                        }
                    case GuildChatEmpty:
                        if (UnityChatPlugin.myself == null || UnityChatPlugin.myself.GuildId <= 0) {
                            return alliancePageIndex;
                        } else {
                            return POSITION_NONE;
                        }
                    case ChatList:
                        return chatListPageIndex;
                    case CrossServerChat:
                        if(UnityChatPlugin.myself == null || UnityChatPlugin.myself.CrossServerMatchId != 0) {
                            return crossServerPageIndex;
                        }else {
                            return POSITION_NONE;
                        }
                    case BattlefieldChat:
                        if(UnityChatPlugin.myself == null || UnityChatPlugin.battlefieldId != 0) {
                            return battlefieldPageIndex;
                        } else {
                            return POSITION_NONE;
                        }
                    default:
                        return POSITION_NONE;
                }
            }

            @Override
            public int getCount() {
                int count = 3;
                if (UnityChatPlugin.myself != null && UnityChatPlugin.myself.CrossServerMatchId > 0) {
                    count++;
                }
                if(UnityChatPlugin.battlefieldId > 0) {
                    count++;
                }
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // Swipes now drive the tab row through onPageSelected.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Detaches the tab listener so checking a tab here does not run onCheckedChanged, which
        // would set the page again; it is reattached at the end.
        tabRadioGroup.setOnCheckedChangeListener(null);
        if(position == crossServerPageIndex) {
            chatInputBar.setVisibility(View.VISIBLE);
            // The speaker button shows on the cross-server and world pages and is hidden on
            // battlefield and guild; the chat list hides the whole input bar.
            chatInputBar.setShowSpeakerButton(true);
            tabRadioGroup.check(Utility.getId(getContext(), "bt_tab_cross_kingdom"));
            setRadioGroupAnimation(tabRadioGroup,rbCrossKingdom);
        } else if(position == worldPageIndex) {
            chatInputBar.setVisibility(View.VISIBLE);
            chatInputBar.setShowSpeakerButton(true);
            tabRadioGroup.check(Utility.getId(getContext(), "bt_tab_kingdom"));
            setRadioGroupAnimation(tabRadioGroup,rbKingdom);
        } else if(position == battlefieldPageIndex) {
            chatInputBar.setVisibility(View.VISIBLE);
            chatInputBar.setShowSpeakerButton(false);
            tabRadioGroup.check(Utility.getId(getContext(), "bt_tab_battlefield"));
            setRadioGroupAnimation(tabRadioGroup,rbBattlefield);
        } else if(position == alliancePageIndex) {
            if (UnityChatPlugin.myself != null && UnityChatPlugin.myself.GuildId > 0) {
                chatInputBar.setVisibility(View.VISIBLE);
            } else {
                chatInputBar.setVisibility(View.GONE);
            }
            chatInputBar.setShowSpeakerButton(false);
            tabRadioGroup.check(Utility.getId(getContext(), "bt_tab_alliance"));
            setRadioGroupAnimation(tabRadioGroup,rbAlliance);
        } else if(position == chatListPageIndex) {
            chatInputBar.setVisibility(View.GONE);
            tabRadioGroup.check(Utility.getId(getContext(), "bt_tab_chatlist"));
            setRadioGroupAnimation(tabRadioGroup,tbChatList);
        }
        tabRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onChatSessionListChange() {
        if (chatListAdapter != null) {
            chatListAdapter.onChatSessionListChange();
        }
        tbChatList.setShowUnread(ChatMessageManager.getInstance().hasPersonUnreadMessage());
    }

    @Override
    public void OnPermissionDenied(String permission) {
        super.OnPermissionDenied(permission);
    }

    @Override
    public void OnPermissionGranted(String permission) {
    }

    @Override
    public void OnFriendListChanged() {
        if (chatListAdapter != null) {
            chatListAdapter.notifyDataSetChanged();
        }
        else {
            FriendsManager.getInstance().removeFriendsListener(this);
        }
    }
    /**
     * Splits the group width into childCount + 1 units: the selected button gets two units with a
     * text label at size 18 and no icon, and every other button gets one unit with an icon and no
     * text. Example: 5 children in 600 px give 100 px units, so the selection is 200 px and the
     * others 100 px each, 600 px in total. Every child must be a RadioButton for the cast to
     * succeed.
     */
    public void setRadioGroupAnimation(RadioGroup radioGroup,RadioButton radioButton) {
        int button_width = radioGroup.getWidth()/(radioGroup.getChildCount()+1);
        for(int i = 0; i < radioGroup.getChildCount(); i++){
            RadioButton button = (RadioButton)radioGroup.getChildAt(i);
            if(button ==  radioButton) {
                radioButton.setWidth(button_width*2);
                radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
                if(radioButton == rbCrossKingdom)radioButton.setText(UnityChatPlugin.getLanguage("cross_server_channel"));
                if(radioButton == rbKingdom)radioButton.setText(UnityChatPlugin.getLanguage("world"));
                if(radioButton == rbAlliance)radioButton.setText(UnityChatPlugin.getLanguage("alliance"));
                if(radioButton == rbBattlefield)radioButton.setText(UnityChatPlugin.getLanguage("battlefield"));
                if(radioButton == tbChatList)radioButton.setText(UnityChatPlugin.getLanguage("chatlist"));
                radioButton.setTextSize(18);
            } else {
                button.setWidth(button_width);
                if (button == rbCrossKingdom)
                    button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, (context.getResources().getDrawable(Utility.getDrawableId(context, "ico_chat_svs"))), null, null);
                if (button == rbKingdom)
                    button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, (context.getResources().getDrawable(Utility.getDrawableId(context, "ico_chat_world"))), null, null);
                if (button == rbAlliance)
                    button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, (context.getResources().getDrawable(Utility.getDrawableId(context, "ico_chat_alliance"))), null, null);
                if (button == rbBattlefield)
                    button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, (context.getResources().getDrawable(Utility.getDrawableId(context, "ico_chat_battle"))), null, null);
                if (button == tbChatList)
                    button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, (context.getResources().getDrawable(Utility.getDrawableId(context, "ico_chat_friend"))), null, null);
                // Empty text at size 0 leaves only the top icon visible on buttons that are not
                // selected.
                button.setText("");
                button.setTextSize(0);
            }
        }
    }
}
