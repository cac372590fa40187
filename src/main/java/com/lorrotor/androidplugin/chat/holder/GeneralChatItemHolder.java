/*
 * Renders a shared-general chat message: a localized tip, the general's name, five star icons and
 * a portrait. setChatData fills these views from the bound ChatMessageGeneral. The star icons
 * depend on the star level, the quality level and two feature switches read from UnityChatPlugin.
 * Tapping anywhere on the row asks the plugin to show the general.
 */
package com.lorrotor.androidplugin.chat.holder;

import ChatMessage.nano.Chatmessage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrotor.androidplugin.ChatMessage;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.chat.msg.ChatMessageGeneral;
import com.lorrotor.plugin.R;

import java.util.HashMap;

public class GeneralChatItemHolder extends BaseChatItemHolder {
    private TextView generalTipsText;
    private TextView generalNameText;
    /**
     * Holds a fixed five star slots. Both star loops iterate over this length, and the sublime
     * branch only applies when the star level is at least 5.
     */
    private ImageView[] listStarView = new ImageView[5];
    private ImageView generalIconImage;
    private ChatMessageGeneral generalMessage;

    public GeneralChatItemHolder(View itemView) {
        super(itemView);
        // Set once per holder. It reads generalMessage at click time, so after recycling it
        // follows whichever message was bound last.
        itemView.setOnClickListener(v -> UnityChatPlugin.showGeneral(generalMessage.message.General));
        generalTipsText = Utility.getViewByName(itemView, "tv_general_tips");
        generalNameText = Utility.getViewByName(itemView, "tv_general_title");
        listStarView[0] = Utility.getViewByName(itemView, "ico_star1");
        listStarView[1] = Utility.getViewByName(itemView, "ico_star2");
        listStarView[2] = Utility.getViewByName(itemView, "ico_star3");
        listStarView[3] = Utility.getViewByName(itemView, "ico_star4");
        listStarView[4] = Utility.getViewByName(itemView, "ico_star5");
        generalIconImage = Utility.getViewByName(itemView, "ib_general_icon");
        // These override the style prefixes. The resolved names are "normal"/"title" plus a
        // suffix, for example "normal_serverwar" or "title" plus the bubble name.
        mStyleNormal = "normal";
        mStyleTitle = "title";
    }

    @Override
    protected void addChatContentView(FrameLayout contentParent) {
        Utility.inflateView(contentParent, "chatitem_general", true);
    }

    @Override
    public void setChatData(ChatMessage chat) {
        super.setChatData(chat);
        generalMessage = (ChatMessageGeneral) chat;
        generalTipsText.setText(UnityChatPlugin.getLanguage("send_alliance_general_push_message"));
        generalNameText.setText(generalMessage.Name());

        int  starLevel = generalMessage.StarLevel();

        int qualityLevel = generalMessage.QualityLevel();
        // Quality levels 1 to 4 map to their own high-star icons when the purple sublime switch is
        // on. Quality 5, any unmapped quality, or the switch being off all fall back to
        // "ico_star_1".
        HashMap<Integer, String> qualityStarMap = new HashMap<>();
        qualityStarMap.put(1, "ico_star_12");
        qualityStarMap.put(2, "ico_star_11");
        qualityStarMap.put(3, "ico_star_10");
        qualityStarMap.put(4, "ico_star_9");
        qualityStarMap.put(5, "ico_star_1");
        String iconHighStar = (UnityChatPlugin.isPurpleGeneralSublimeOpen() && qualityStarMap.containsKey(qualityLevel))  ? qualityStarMap.get(qualityLevel) : "ico_star_1";

        // In sublime mode the first (starLevel - 5) slots take the sublime icon: "ico_star_7" for
        // quality 4 and "ico_star_4" otherwise. The remaining slots show the high star. For
        // example, starLevel 7 at quality 4 gives slots 0 and 1 "ico_star_7" and slots 2 to 4
        // iconHighStar. A star level of 10 or more makes all five slots sublime.
        if (UnityChatPlugin.isGeneralSublimeOpen() && starLevel >= listStarView.length) {
            for(int i = 0; i < listStarView.length; i++) {
                String iconName = i < (starLevel - 5) ? (qualityLevel == 4 ? "ico_star_7"  : "ico_star_4") : iconHighStar;
                listStarView[i].setImageResource(Utility.getDrawableId(context, iconName));
            }
        } else {
            // The first starLevel slots get the high-star icon and the rest get "ico_star_2". For
            // example, level 3 gives three high stars and two "ico_star_2". A level above 5 with
            // sublime off simply fills all five slots.
            for(int i = 0; i < listStarView.length; i++) {
                listStarView[i].setImageResource(Utility.getDrawableId(context, i < starLevel ? iconHighStar : "ico_star_2"));
            }
        }

        // The tips line uses the normal style prefix and the name uses the title prefix. Both take
        // the "_serverwar" suffix for cross-channel messages from another server, and the bubble
        // name otherwise.
        if(channelType == Chatmessage.chat_channel_type.cross_channel && UnityChatPlugin.myself.ServerId != chat.getSenderServerId()) {
            generalTipsText.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + "_serverwar"));
            generalNameText.setTextAppearance(context, Utility.getStyleId(context, mStyleTitle + "_serverwar"));
        } else {
            String bubbleName = chat.bubbleName();
            generalTipsText.setTextAppearance(context, Utility.getStyleId(context, mStyleNormal + bubbleName));
            generalNameText.setTextAppearance(context, Utility.getStyleId(context, mStyleTitle + bubbleName));
        }

        // The bundled generalicon drawable shows while the portrait loads and also replaces it if
        // loading fails.
        Glide.with(generalIconImage)
                .load(generalMessage.Icon())
                .placeholder(R.drawable.generalicon)
                .error(R.drawable.generalicon)
                .into(generalIconImage);
    }
}
