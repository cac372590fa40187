/*
 * Holds the plug-in's shared static state and turns its events into calls on the game. Every
 * report goes through send, which targets GAME_OBJECT, with a payload built by json (name and
 * value pairs), by bytes (a Base64 protocol message) or given as plain text. Server rotation in
 * getNextHttpLogin cycles through the list that init stored. setLanguage, setSkinBubbles and
 * setMyself replace their values only when the input parses, so a bad call keeps the previous
 * ones. The send* methods copy fields into the matching send_* protocol type, with null strings
 * replaced by empty ones, before handing it to the game.
 */
package com.lorrotor.androidplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

import ChatMessage.nano.Chatmessage;
import Msg.nano.Common;

/**
 * The bridge between the game and the plug-in. The game sets the static fields and calls the
 * entry points (init, setLanguage, setMyself, setSkinBubbles); the plug-in reports to the game
 * through UnityPlayer.UnitySendMessage, each report to the method of its own name on the game
 * object GAME_OBJECT. Several values go as a JSON object, protocol messages as Base64 bytes.
 */
public class UnityChatPlugin {

    /**
     * The name of the game object that receives every report. send passes it to UnitySendMessage,
     * so it has to match the object's name on the game side.
     */
    public static final String GAME_OBJECT = "UnityChatPlugin";
    /**
     * The request code of the photo picker; activityResult ignores any result that does not carry
     * it.
     */
    static final int PHOTO_PICKER_REQUEST = 10001;
    private static final String TAG = "UnityChatPlugin";

    /** The game's server in use; the next one comes with getNextHttpLogin. */
    public static String HttpHost = "";
    /**
     * getNextHttpLogin sets this to true when it moves to another server; nothing in this class
     * clears it.
     */
    public static boolean bHttpHostChanged = false;

    // set by the game
    public static Common.user_summary myself;
    public static String uin;
    public static boolean isSOHA = false;
    public static String sohaAccessToken = "";
    public static int PlayerLevelChange = 0;
    public static int RegTime = 0;
    public static int PlayerServerId = 0;
    public static long PlayerGems = 0;
    public static int battlefieldId = 0;
    public static int battlefieldChatSessionId = 0;
    public static int cityLevel = 0;
    public static int world_channel_chat_min_city_level = 0;
    public static int world_channel_speaker_min_city_level = 0;
    /** Seconds between two messages in the world channel. */
    public static int world_channel_chat_min_time_interval = 0;
    /** 1 when the channel is muted for this player. */
    public static int world_chat_limit = 0;
    public static int alliance_chat_limit = 0;
    public static int server_chat_limit = 0;
    public static int battlefield_chat_limit = 0;
    public static int speakerCount = 0;
    public static boolean enableGuildChannelAutoTranslate = false;
    public static boolean enableWorldChannelAutoTranslate = false;
    /** Right-to-left layout of the chat. */
    public static boolean arab = false;
    /** The languages an own message is translated into before it is sent. */
    public static String[] preTranslateLanguage = {};
    public static boolean avatarFrameOpen = false;
    public static boolean generalSublimeOpen = false;
    public static boolean purpleGeneralSublimeOpen = false;
    public static String sCustomerServiceInfo = "";

    // read by the game
    public static String IsOpenFromPush = "false";
    public static String deeplinkData = "";
    public static String deeplinkDeferredData = "";
    public static String installReferrerUrl = "";

    /**
     * Set by init and reported by isInit.
     */
    private static boolean inited = false;
    /**
     * The server list from init, in the order given; httpHostIndex points at the one now in
     * HttpHost.
     */
    private static String[] httpHosts = {};
    private static int httpHostIndex = 0;
    /**
     * Starts as "en" and changes only when setLanguage gets a texts table that parses.
     */
    private static String language = "en";
    /**
     * The game's texts by key, read by getLanguage. It stays empty until setLanguage, so until
     * then every lookup returns its key.
     */
    private static JSONObject texts = new JSONObject();
    /**
     * Bubble suffixes by skin type id. It stays empty until setSkinBubbles, so until then
     * SkinBubbleName returns "" for every type.
     */
    private static JSONObject skinBubbles = new JSONObject();

    private static Context context() {
        // The application object kept by UnityApplication serves as the context for the methods
        // that take none.
        return UnityApplication.application;
    }

    private static void send(String method, String message) {
        // A null payload is sent as "", so the game's method always receives a string.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message == null ? "" : message);
    }

    /** A JSON object of the names and values given in turn. */
    private static String json(Object... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            // Walks the array in pairs. A trailing name without a value is dropped, because i + 1
            // must stay in range. For json("x", 3, "y", null) the result is {"x":3,"y":null}.
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                Object value = namesAndValues[i + 1];
                // A null value is stored as JSONObject.NULL because put with a plain null removes
                // the name, and the game would then not see the key at all.
                json.put((String) namesAndValues[i], value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException e) {
            // put declares a checked JSONException, for example for a NaN or infinite number. It
            // is rethrown unchecked so the report methods need no try block.
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    private static String bytes(MessageNano message) {
        // NO_WRAP keeps the Base64 text on one line with no line breaks. A null message is sent as
        // "".
        return message == null ? "" : Base64.encodeToString(MessageNano.toByteArray(message), Base64.NO_WRAP);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    // ---- entry points of the game

    /** The game starts the plug-in with its servers, separated by commas; the first is used. */
    public static void init(String hosts) {
        // For "h1, h2" this gives two servers, and trim below removes the space after the comma.
        httpHosts = hosts.split(",");
        // Calling init again restarts the rotation at the first server.
        httpHostIndex = 0;
        HttpHost = httpHosts[0].trim();
        inited = true;
    }

    /** The player's language (a Google language code) and the game's texts, a JSON object by key. */
    public static void setLanguage(String googleLanguage, String textsJson) {
        try {
            // The table is parsed before the language is switched, so a bad table leaves both the
            // old texts and the old language in place.
            texts = new JSONObject(textsJson);
            language = googleLanguage;
        } catch (JSONException e) {
            Log.e(TAG, "bad language table", e);
        }
    }

    /** The player's own summary, as protocol bytes. */
    public static void setMyself(byte[] userSummary) {
        try {
            // On a parse error myself keeps its previous value and only a log line is written.
            myself = Common.user_summary.parseFrom(userSummary);
        } catch (Exception e) {
            Log.e(TAG, "bad user summary", e);
        }
    }

    /** The bubble style suffix ("_christmas") of each skin type, a JSON object by type id. */
    public static void setSkinBubbles(String json) {
        try {
            skinBubbles = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "bad skin bubbles", e);
        }
    }

    // ---- state

    public static boolean isInit() {
        return inited;
    }

    /** Moves to the next of the game's servers. */
    public static void getNextHttpLogin() {
        // With no servers (before init) or only one there is nothing to move to, so HttpHost stays
        // as it is and nothing is reported.
        if (httpHosts.length < 2) return;
        // Wraps around: with three servers, index 2 moves back to 0.
        httpHostIndex = (httpHostIndex + 1) % httpHosts.length;
        HttpHost = httpHosts[httpHostIndex].trim();
        bHttpHostChanged = true;
        // The new host is reported to the game's getNextHttpLogin method.
        send("getNextHttpLogin", HttpHost);
    }

    public static String getChannelName() {
        return getChannelName(context());
    }

    /** The store channel this package is built for (string channel_name); "" when none. */
    public static String getChannelName(Context context) {
        return Utility.getString(context, "channel_name");
    }

    /** 1 when the game runs on a PC (Google Play Games for PC). */
    public static int IsPC(Context context) {
        return context.getPackageManager().hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE") ? 1 : 0;
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String GetFacebookId() {
        return Utility.getString(context(), "facebook_app_id");
    }

    public static String GetSohaAccessToken() {
        return sohaAccessToken;
    }

    /** The game's text of this key; the key itself when the game has none. */
    public static String getLanguage(String key) {
        // A key with no text comes back unchanged, so a missing entry shows the key itself rather
        // than an empty string.
        return texts.optString(key, key);
    }

    public static String getUserLanguageForGoogle() {
        return language;
    }

    /** The name of a language, in the player's language. */
    public static String getGoogleLanguageName(String code) {
        // Locale names the code's language in the player's locale, so for code "fr" and player
        // language "en" this gives "French". A code that yields no name, such as an ill-formed
        // tag, gives an empty string, and the code itself is returned instead.
        String name = Locale.forLanguageTag(code).getDisplayLanguage(Locale.forLanguageTag(language));
        return name.isEmpty() ? code : name;
    }

    public static String SkinBubbleName(int skinTypeId) {
        // Type ids are looked up as strings because JSON names are strings; a type with no entry
        // gets "".
        return skinBubbles.optString(String.valueOf(skinTypeId), "");
    }

    public static boolean isAvatarFrameOpen() {
        return avatarFrameOpen;
    }

    public static boolean isGeneralSublimeOpen() {
        return generalSublimeOpen;
    }

    public static boolean isPurpleGeneralSublimeOpen() {
        return purpleGeneralSublimeOpen;
    }

    // ---- reports to the game

    /** A channel's sign-in; empty values when it failed. */
    public static void notifyThirdPardLogin(Enum<?> thirdPart, String userId, String token, String name) {
        // The enum constant's name identifies the sign-in channel. Any of the other values may be
        // null and then goes as JSON null.
        send("notifyThirdPardLogin", json("thirdPart", thirdPart.name(), "userId", userId, "token", token, "name", name));
    }

    public static void notifyFacebookLogin(String userId, String name, String extra) {
        send("notifyFacebookLogin", json("userId", userId, "name", name, "extra", extra));
    }

    public static void notifyPaySuccess(String itemId, String remark) {
        send("notifyPaySuccess", json("itemId", itemId, "remark", remark));
    }

    public static void onGetSkuDetailPrice(HashMap<String, String> skuPrices) {
        // The map becomes one JSON object with the map's keys and values.
        send("onGetSkuDetailPrice", new JSONObject(skuPrices).toString());
    }

    public static void ReportShareResult(String platform, String result) {
        send("ReportShareResult", json("platform", platform, "result", result));
    }

    public static void sendGeTuiClientId(String clientId) {
        send("sendGeTuiClientId", clientId);
    }

    public static void UpdateAdjustInfo(String json) {
        send("UpdateAdjustInfo", json);
    }

    public static void OnDeferredDeeplinkFinish(String uri) {
        send("OnDeferredDeeplinkFinish", uri);
    }

    public static void OnInstallReferrerFinish(String url) {
        send("OnInstallReferrerFinish", url);
    }

    public static void OnRequestPermissionsResult(String json) {
        send("OnRequestPermissionsResult", json);
    }

    public static void sendNotificationCompatSystemState(boolean granted) {
        send("sendNotificationCompatSystemState", String.valueOf(granted));
    }

    public static void ShowZendeskTicket(String customerServiceInfo) {
        send("ShowZendeskTicket", customerServiceInfo);
    }

    /** Lets the player pick a photo; it is reported with OnPhotoPicked (a file path, "" if none). */
    public static void OpenPhotoPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The result comes back to the current activity, which has to pass it to activityResult
        // for the photo to be reported.
        UnityPlayer.currentActivity.startActivityForResult(intent, PHOTO_PICKER_REQUEST);
    }

    public static void activityResult(int requestCode, int resultCode, Intent data) {
        // Results of other requests are ignored, so every activity result can be passed here.
        if (requestCode != PHOTO_PICKER_REQUEST) return;
        String path = "";
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The photo is copied into the image cache under a name made unique by the current
            // time, so each pick gets its own file.
            File file = new File(UnityApplication.getImageCachePath(), "picked_" + System.currentTimeMillis() + ".jpg");
            // mkdirs creates the cache folder on first use and does nothing when the folder
            // already exists.
            file.getParentFile().mkdirs();
            try (InputStream in = context().getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The path is set only after the whole copy has succeeded; any failure leaves it
                // as "".
                path = file.getAbsolutePath();
            } catch (Exception e) {
                Log.e(TAG, "picked photo unreadable", e);
            }
        }
        // This report goes out on every outcome, so a cancelled or failed pick reaches the game as
        // an empty path.
        send("OnPhotoPicked", path);
    }

    public static void stopBGM() {
        send("stopBGM", "");
    }

    public static void resumeBGM() {
        send("resumeBGM", "");
    }

    public static void showFriendsListView() {
        send("showFriendsListView", "");
    }

    public static void showJoinGuid() {
        send("showJoinGuid", "");
    }

    public static void showUserSummaryView(Common.user_summary user) {
        send("showUserSummaryView", bytes(user));
    }

    public static void showGeneral(Chatmessage.general_message general) {
        send("showGeneral", bytes(general));
    }

    public static void showEquip(Chatmessage.equip_message equip) {
        send("showEquip", bytes(equip));
    }

    public static void showFame(Chatmessage.fame_message fame) {
        send("showFame", bytes(fame));
    }

    public static void showMail(long mailId, String title, int senderId) {
        // mailId and senderId stay JSON numbers, and title becomes a JSON string or null.
        send("showMail", json("mailId", mailId, "title", title, "senderId", senderId));
    }

    public static void showCoord(int serverId, int x, int y, int specialType) {
        send("showCoord", json("serverId", serverId, "x", x, "y", y, "specialType", specialType));
    }

    public static void onJoinUnionWar(String massId) {
        send("onJoinUnionWar", massId);
    }

    public static void showLuckyGuy(int senderId) {
        // senderId goes as plain decimal text, not as JSON.
        send("showLuckyGuy", String.valueOf(senderId));
    }

    public static void OnShowExpedition(String json) {
        send("OnShowExpedition", json);
    }

    public static void OnShowFriendGift(String info) {
        send("OnShowFriendGift", info);
    }

    public static void OnShowGoldRush(String info, String date, Context context) {
        send("OnShowGoldRush", json("info", info, "date", date));
    }

    public static void OnShowLimitDiscount(String storeId) {
        send("OnShowLimitDiscount", storeId);
    }

    // ---- chat messages sent through the game, as Chatmessage.send_*_message bytes

    private static Chatmessage.send_common_message common(int channel, int senderType, int session, String clientId) {
        // The header shared by every send_* message. A null clientId becomes "", so the field
        // always holds a string.
        Chatmessage.send_common_message common = new Chatmessage.send_common_message();
        common.Channel = channel;
        common.SenderType = senderType;
        common.SessionId = session;
        common.ClientId = text(clientId);
        return common;
    }

    private static Chatmessage.multi_lan_text multiLanText(String sourceLanguage, HashMap<String, String> translations) {
        // The translations map is stored as JSON text, e.g. {"fr":"Bonjour"}, next to the source
        // language code.
        Chatmessage.multi_lan_text multi = new Chatmessage.multi_lan_text();
        multi.OriLanType = text(sourceLanguage);
        multi.MultiLanText = new JSONObject(translations).toString();
        return multi;
    }

    /**
     * Text messages are the only kind whose sender type the caller chooses; every other send
     * method below passes 0.
     */
    public static void sendTextChatMessage(int channel, int senderType, int session, String text, String clientId,
                                           String sourceLanguage, HashMap<String, String> translations) {
        Chatmessage.send_text_message m = new Chatmessage.send_text_message();
        m.CommonMessage = common(channel, senderType, session, clientId);
        // A null text becomes "", so the field always holds a string.
        m.Text = text(text);
        m.MultiLanText = multiLanText(sourceLanguage, translations);
        send("sendTextChatMessage", bytes(m));
    }

    public static void sendVoiceChatMessage(int channel, int session, String text, String hashId, float seconds,
                                            String clientId, String sourceLanguage, HashMap<String, String> translations) {
        Chatmessage.send_voice_message m = new Chatmessage.send_voice_message();
        m.CommonMessage = common(channel, 0, session, clientId);
        m.Text = text(text);
        m.Hashid = text(hashId);
        // PlayTime takes the seconds as given, with no rounding.
        m.PlayTime = seconds;
        m.MultiLanText = multiLanText(sourceLanguage, translations);
        send("sendVoiceChatMessage", bytes(m));
    }

    public static void sendPhotoChatMessage(int channel, int session, String clientId, String hashId, int width, int height) {
        Chatmessage.send_photo_message m = new Chatmessage.send_photo_message();
        m.CommonMessage = common(channel, 0, session, clientId);
        m.Hashid = text(hashId);
        m.Width = width;
        m.Height = height;
        send("sendPhotoChatMessage", bytes(m));
    }

    public static void sendMailChatMessage(int channel, int session, String clientId, long mailId, String title,
                                           String summary, String titleFormat, String summaryFormat,
                                           String targetIcon, String targetId, String targetType) {
        Chatmessage.send_mail_message m = new Chatmessage.send_mail_message();
        m.CommonMessage = common(channel, 0, session, clientId);
        m.MailId = mailId;
        m.MailTitle = text(title);
        m.MailSummary = text(summary);
        m.MailTitleFormat = text(titleFormat);
        m.MailSummaryFormat = text(summaryFormat);
        m.TargetIcon = text(targetIcon);
        m.TargetId = text(targetId);
        m.TargetType = text(targetType);
        send("sendMailChatMessage", bytes(m));
    }

    /**
     * Copies the coord's fields one by one into a new send message; only the two text fields pass
     * through text().
     */
    public static void sendCoordChatMessage(int channel, int session, String clientId, Chatmessage.coord_message coord) {
        Chatmessage.send_coord_message m = new Chatmessage.send_coord_message();
        m.CommonMessage = common(channel, 0, session, clientId);
        m.coordX = coord.coordX;
        m.coordY = coord.coordY;
        m.Type = coord.Type;
        m.Level = coord.Level;
        m.Des = text(coord.Des);
        m.Format = text(coord.Format);
        m.serverId = coord.serverId;
        m.SpecialType = coord.SpecialType;
        m.MassId = coord.MassId;
        send("sendCoordChatMessage", bytes(m));
    }

    public static void sendEquipChatMessage(int channel, int session, String clientId, Chatmessage.equip_message equip) {
        Chatmessage.send_equip_message m = new Chatmessage.send_equip_message();
        m.CommonMessage = common(channel, 0, session, clientId);
        // Copies the equip's item and refine values unchanged.
        m.itemId = equip.itemId;
        m.refineAttribute = equip.refineAttribute;
        m.Type = equip.Type;
        m.advancedRefineAttribute = equip.advancedRefineAttribute;
        m.advancedRefineLevel = equip.advancedRefineLevel;
        send("sendEquipChatMessage", bytes(m));
    }

    public static void sendGeneralChatMessage(int channel, int session, String clientId, Chatmessage.general_message general) {
        Chatmessage.send_general_message m = new Chatmessage.send_general_message();
        m.CommonMessage = common(channel, 0, session, clientId);
        m.generalId = general.generalId;
        // The general's name field maps to Name, with null replaced by "", while the numeric
        // fields are copied unchanged.
        m.Name = text(general.name);
        m.StarLevel = general.starLevel;
        m.QualityLevel = general.qualityLevel;
        m.generalFamousId = general.generalFamousId;
        m.NewStar = general.NewStar;
        m.SkinId = general.SkinId;
        send("sendGeneralChatMessage", bytes(m));
    }

    public static void sendFameTaskChatMessage(int channel, int session, String clientId, Chatmessage.fame_message fame) {
        Chatmessage.send_fame_message m = new Chatmessage.send_fame_message();
        m.CommonMessage = common(channel, 0, session, clientId);
        // Copies the fame entry: its strings pass through text(), and its ids, flags, times and
        // VIP level are copied as they are.
        m.FameId = fame.FameId;
        m.IsComplete = fame.IsComplete;
        m.UserId = fame.UserId;
        m.CompleteTime = fame.CompleteTime;
        m.EmblemPath = text(fame.EmblemPath);
        m.FameName = text(fame.FameName);
        m.FameSummary = text(fame.FameSummary);
        m.UserIcon = text(fame.UserIcon);
        m.UserAllience = text(fame.UserAllience);
        m.UserVip = fame.UserVip;
        m.UserName = text(fame.UserName);
        send("sendFameTaskChatMessage", bytes(m));
    }

    public static void sendAnswerChatMessage(int channel, int session, String clientId, Chatmessage.seek_help help) {
        Chatmessage.send_seek_help_message m = new Chatmessage.send_seek_help_message();
        m.CommonMessage = common(channel, 0, session, clientId);
        // Copies the question, its four options and the answer data from the seek_help message.
        // Strings pass through text() and numbers are copied unchanged.
        m.Title = text(help.Title);
        m.Determine = text(help.Determine);
        m.Cancel = text(help.Cancel);
        m.Question = text(help.Question);
        m.OptionA = text(help.OptionA);
        m.OptionB = text(help.OptionB);
        m.OptionC = text(help.OptionC);
        m.OptionD = text(help.OptionD);
        m.AnswerIndex = help.AnswerIndex;
        m.AnswerId = help.AnswerId;
        m.AnswerTime = help.AnswerTime;
        m.AnswerCustom = text(help.AnswerCustom);
        m.AnswerMsg = text(help.AnswerMsg);
        m.ShareMsg = text(help.ShareMsg);
        m.Result = help.Result;
        m.UserId = help.UserId;
        send("sendAnswerChatMessage", bytes(m));
    }
}
