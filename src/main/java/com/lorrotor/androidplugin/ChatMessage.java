/*
 * Wraps one decoded chat message content object, exposes sender, avatar, title and bubble data for
 * display, and drives translation. The constructor seeds a per-language cache from any
 * multi-language JSON a subclass supplies, decides whether translated text should show, and may
 * request a translation at once. Outgoing messages go through sendMessage, which requests a
 * translation for each pre-translate language and sends once all results are cached or a timeout
 * task fires. onTranslateFinish is the shared callback that fills the cache and completes both the
 * send and the display paths. buildFromMessageContent picks the concrete subclass from the message
 * type.
 */
package com.lorrotor.androidplugin;

import ChatMessage.nano.Chatmessage;

import Msg.nano.Common;

import android.content.Context;
import android.text.TextUtils;

import com.lorrotor.androidplugin.chat.msg.ChatMessageAnswerChat;
import com.lorrotor.androidplugin.chat.msg.ChatMessageCoord;
import com.lorrotor.androidplugin.chat.msg.ChatMessageEquip;
import com.lorrotor.androidplugin.chat.msg.ChatMessageExpedition;
import com.lorrotor.androidplugin.chat.msg.ChatMessageFame;
import com.lorrotor.androidplugin.chat.msg.ChatMessageFriendGift;
import com.lorrotor.androidplugin.chat.msg.ChatMessageGeneral;
import com.lorrotor.androidplugin.chat.msg.ChatMessageGoldRush;
import com.lorrotor.androidplugin.chat.msg.ChatMessageLuckyGuy;
import com.lorrotor.androidplugin.chat.msg.ChatMessageMail;
import com.lorrotor.androidplugin.chat.msg.ChatMessagePhoto;
import com.lorrotor.androidplugin.chat.msg.ChatMessageText;
import com.lorrotor.androidplugin.chat.msg.ChatMessageTimeDiscount;
import com.lorrotor.androidplugin.chat.msg.ChatMessageVoice;
import com.lorrotor.androidplugin.network.HttpTask;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Equality and hashing are keyed on client id and message id, and natural order puts messages with
 * id 0 after all others, so a sorted list ends with them.
 */
public abstract class ChatMessage implements Comparable<ChatMessage>, HttpTask.TranslateCallback{
    private int channelType;
    private int sessionId;
    
    /**
     * The constructor already reads this content, so it cannot be null; setMessageId writes into
     * it directly.
     */
    public Chatmessage.message_content message;

    /**
     * Translations keyed by language code, filled from multi-language JSON at construction and by
     * onTranslateFinish; a key being present marks that language as done.
     */
    protected HashMap<String,String> translateCache = new HashMap<String, String>();
    private boolean isShowTranslate = false;
    /**
     * Set by doSendMessage; checked before every send so the timeout and the last translation
     * result cannot both send.
     */
    private boolean isSend = false;


    // for async process
    public static interface MessageTranslateCallback{
        public void onMessageTranslated(ChatMessage msg);
    }
    /**
     * Listener for translation results; doSendMessage clears it, and so does delivery of a result
     * for another user's message.
     */
    private MessageTranslateCallback translateCallback;

    protected ChatMessage(int channelType,int sessionId,Chatmessage.message_content msg){
        this.channelType = channelType;
        this.sessionId = sessionId;
        this.message = msg;
        
        // Each language and text pair from the subclass JSON is cached, so those languages count
        // as already translated. Malformed JSON is swallowed, keeping whatever pairs were added
        // before the failure; an empty object has no names, and the resulting error is swallowed
        // the same way.
        String jsonData = getMultiLanTextJsonData();
        if (jsonData != null){
            try {
                JSONObject json = new JSONObject(jsonData);
                JSONArray jsonArray = json.names();
                for(int i=0;i<jsonArray.length();i++){
                    String lang = jsonArray.getString(i);
                    String multiLanText = json.getString(lang);
                    this.translateCache.put(lang, multiLanText);
                }
            }
            catch (Exception e){

            }
        }
        
        // Guild channels use the guild auto-translate flag, and every other channel type uses the
        // world flag.
        boolean enable =false;
        if (channelType == Chatmessage.chat_channel_type.guild_channel){
            enable = UnityChatPlugin.enableGuildChannelAutoTranslate;
        }
        else{
            enable = UnityChatPlugin.enableWorldChannelAutoTranslate;
        }
        
        // Translated text is shown only when the user's language differs from the message's source
        // language, the channel flag is on, and someone else sent the message.
        isShowTranslate = !UnityChatPlugin.getUserLanguageForGoogle().equals(getSourceLanguage())
                && enable
                && !isMyMessage();
        // This runs inside the base constructor, so translate and getText execute before any
        // subclass constructor body assigns its own fields.
        if(AutoTranslate()){
           translate();
        }
    }

    /**
     * True only for another user's non-system message that is translatable and has no cached text
     * for the user's current language.
     */
    public boolean AutoTranslate(){
        return !isTranslateFinished() && !isMyMessage() && message.Type != Chatmessage.message_type.message_type_sys_text && isTranslateable();
    }

    /**
     * Own messages take the name from the local user record instead of the sender.
     */
    public String getName(){
        if (isMyMessage()){
            return UnityChatPlugin.myself.Name;
        }
        if (message.Sender == null)
            return "";
        return message.Sender.Name;
    }
    
    /**
     * Returns 0 when no sender is attached.
     */
    public int getSenderId(){
        return message.Sender==null?0:message.Sender.UserId;
    }

    public int getSenderServerId(){
        return message.Sender==null?0:message.Sender.ServerId;
    }

    /**
     * Returns the bubble name of the first skin with status 1 whose end time is still in the
     * future, even if that name is empty. It returns an empty string when no skin qualifies or
     * there is no sender.
     */
    public String firstActiveSkinBubbleName()
    {

        Common.user_summary sendUser = message.Sender;
        if(isMyMessage())
        {
            sendUser = UnityChatPlugin.myself;
        }
        if (sendUser == null) {
            return "";
        }

        String bubbleName="";
        if(sendUser.SkinData!= null && sendUser.SkinData.length > 0)
        {
            for(int i=0;i<sendUser.SkinData.length;i++)
            {
                // EndTime is compared in epoch seconds, hence the millisecond clock divided by
                // 1000.
                if(sendUser.SkinData[i].Status==1 && sendUser.SkinData[i].EndTime>(System.currentTimeMillis()/1000l))
                {
                    bubbleName=UnityChatPlugin.SkinBubbleName(sendUser.SkinData[i].TypeId);
                    return  bubbleName;
                }
            }
        }
        return bubbleName;
    }

    /**
     * Returns -1 when there is no sender, which getTitleTypeImage maps the same way as type 1.
     */
    public int getTitleType(){

        if (message.Sender == null)
            return -1;
        return message.Sender.JobTitleType;
    }
    /**
     * Types 2 to 20 map to the drawable p followed by the type minus one, so type 5 gives p4.
     * Types -1 and 1 both give p0, and 0 or any other value gives p20.
     */
    public int getTitleTypeImage(Context context){
        switch(getTitleType()){
            case -1:
                return Utility.getDrawableId(context, "p0");
            case 1:
                return  Utility.getDrawableId(context, "p0");
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                return Utility.getDrawableId(context, "p"+(getTitleType()-1));
            case 0:
            default:
                return Utility.getDrawableId(context, "p20");
        }
    }

    public int getAvatarFrameId(){
        if (isMyMessage()){
            return UnityChatPlugin.myself.AvatarFrame;
        }
        return message.Sender==null?0:message.Sender.AvatarFrame;
    }
    public String getAvatarUrl(){
        if (isMyMessage()){
            return UnityChatPlugin.myself.AvatarUrl;
        }
        if (message.Sender == null)
            return "";
        return message.Sender.AvatarUrl;
    }
    /**
     * Keeps the avatar URL up to the first roleavatar segment, or the whole URL if that segment is
     * absent, and appends the frame file name. The extension is .png when isAvatarFrameOpen is
     * false and .webp otherwise, so frame 3 with the flag false ends in
     * roleavatar/frame_base_3.png.
     */
    public String getAvatarFrameUrl(){
        if (isMyMessage()){
            return UnityChatPlugin.myself.AvatarUrl.split("roleavatar")[0] + "roleavatar/frame_base_" + UnityChatPlugin.myself.AvatarFrame + (!UnityChatPlugin.isAvatarFrameOpen()?".png":".webp");
        }
        if (message.Sender == null)
            return "";
        return message.Sender.AvatarUrl.split("roleavatar")[0] + "roleavatar/frame_base_"+message.Sender.AvatarFrame+ (!UnityChatPlugin.isAvatarFrameOpen()?".png":".webp");
    }
    /**
     * Uses the same URL scheme as getAvatarFrameUrl with the frame_graph_ prefix, but frame 0
     * yields an empty string.
     */
    public String getAvatarGraphUrl(){
        if (isMyMessage()){
            if(UnityChatPlugin.myself.AvatarFrame!= 0)
            {
                return UnityChatPlugin.myself.AvatarUrl.split("roleavatar")[0]+ "roleavatar/frame_graph_" + UnityChatPlugin.myself.AvatarFrame + (!UnityChatPlugin.isAvatarFrameOpen()?".png":".webp");
            }
            else{
                return "";
            }
        }
        if (message.Sender == null)
            return "";

        if(message.Sender.AvatarFrame!=0){
            return message.Sender.AvatarUrl.split("roleavatar")[0]+ "roleavatar/frame_graph_"+message.Sender.AvatarFrame+ (!UnityChatPlugin.isAvatarFrameOpen()?".png":".webp");
        }
        else{
            return "";
        }
    }
    /**
     * Title images always use .png under roleavatar/title, whatever the frame flag.
     */
    public String getTitleUrl(int titleType){
        if (isMyMessage()){
            return UnityChatPlugin.myself.AvatarUrl.split("roleavatar")[0] + "roleavatar/title/p"+titleType+".png";
        }
        if (message.Sender == null)
            return "";
        return message.Sender.AvatarUrl.split("roleavatar")[0] + "roleavatar/title/p"+titleType+".png";
    }

    public String getGuildName(){
        if (isMyMessage()){
            return UnityChatPlugin.myself.GuildBaseName;
        }
        if (message.Sender == null)
            return "";
        return message.Sender.GuildBaseName;
    }
    /**
     * A guild id of 0 means no guild.
     */
    public boolean hasGuild(){
        if (isMyMessage()){
            return !(UnityChatPlugin.myself.GuildId == 0);
        }
        if (message.Sender == null)
            return false;
        return !(message.Sender.GuildId == 0);
    }

    public int getVipLevel(){
        if (isMyMessage()){
            return UnityChatPlugin.myself.Vip;
        }
        return message.Sender==null?0:message.Sender.Vip;
    }
    /**
     * Identity is by user id alone; with no sender or no local user record, the message counts as
     * someone else's.
     */
    public boolean isMyMessage(){
        if (message.Sender == null)
            return false;
        if (UnityChatPlugin.myself == null)
            return false;
        return message.Sender.UserId == UnityChatPlugin.myself.UserId;
    }
    /**
     * Returns true for own messages and false for others, with both values inverted when arab is
     * set; no sender or no local user gives false.
     */
    public boolean getSide(){
        if (message.Sender == null)
            return false;
        if (UnityChatPlugin.myself == null)
            return false;
        if (message.Sender.UserId == UnityChatPlugin.myself.UserId){
            return !UnityChatPlugin.arab;
        }
        else{
            return UnityChatPlugin.arab;
        }
    }
    /**
     * Uses the same active-skin test as firstActiveSkinBubbleName. If no active skin has a
     * non-empty name, the result is whatever the last lookup returned, or an empty string when no
     * lookup was made.
     */
    public String bubbleName(){
        Common.user_summary sendUser = message.Sender;
        if(isMyMessage())
        {
            sendUser = UnityChatPlugin.myself;
        }
        if (sendUser == null) {
            return "";
        }

        String bubbleName="";
        if(sendUser.SkinData!= null && sendUser.SkinData.length > 0)
        {
            for(int i=0;i<sendUser.SkinData.length;i++)
            {
                if(sendUser.SkinData[i].Status==1 && sendUser.SkinData[i].EndTime>(System.currentTimeMillis()/1000l))
                {
                    bubbleName=UnityChatPlugin.SkinBubbleName(sendUser.SkinData[i].TypeId);
                    // Unlike firstActiveSkinBubbleName, a skin with an empty bubble name is skipped and the
                    // next skin is tried.
                    if(!TextUtils.isEmpty(bubbleName))
                    {
                        return  bubbleName;
                    }
                }
            }
        }
        return bubbleName;
    }

    public int getChannelType(){
        return channelType;
    }
    public int getSessionId(){return sessionId;}
    /**
     * A share message reports its inner share type instead of the outer share type; a share
     * without share data falls back to the outer type.
     */
    public int getMessageType(){
        if (message.Type == Chatmessage.message_type.message_type_share && message.shareMessage != null){
            return message.shareMessage.ShareType;
        }
        return message.Type;
    }
    public long getTime(){
        return message.CreateTime;
    }

    public long getMessageId(){
        return message.MessageId;
    }

    public String getClientId() {
        return message.ClientId;
    }

    public int getMessageSenderType() {
        return message.SenderType;
    }

    public abstract CharSequence getText();

    /**
     * Changes equals, hashCode and ordering for messages without a client id, and ends the
     * pre-translation wait in isAsyncMessageProcessFinish once nonzero.
     */
    public void setMessageId(long messageId){
        this.message.MessageId = messageId;
    }
    
    /**
     * Sends at once only if every required language is already cached; otherwise onTranslateFinish
     * or the timeout sends later. Calling this again issues the translation requests again.
     */
    public void sendMessage(){
        if (isTranslateable()){
            preTranslate();
        }
        if (isAsyncMessageProcessFinish() && !isSend){
            doSendMessage();
        }
    }
    
    /**
     * Only a message with id 0 that is translatable waits, and it finishes once every language in
     * preTranslateLanguage is cached. Any other message, or an empty language list, counts as
     * finished.
     */
    public boolean isAsyncMessageProcessFinish(){
        boolean isFinish = true;
        if (message.MessageId == 0 && isTranslateable()){
            for (String s : UnityChatPlugin.preTranslateLanguage){
                isFinish &= translateCache.containsKey(s);
            }
        }

        return isFinish;
    }

    /**
     * Marks the message as sent and drops the listener, so later results still fill the cache but
     * no longer notify for own messages.
     */
    protected void doSendMessage(){
        isSend = true;
        translateCallback = null;
    }
    
    public void setTranslateCallback(MessageTranslateCallback callback){

        this.translateCallback = callback;
    }
    /**
     * Issues one request per pre-translate language, tagged with message id 0 and all reporting to
     * onTranslateFinish. It also starts a timeout task with 5000 as its delay that sends the
     * message if the translations have not already done so.
     */
    protected void preTranslate(){

         for (String s : UnityChatPlugin.preTranslateLanguage){
             HttpTask.getInstance().translateTextByGoogle(0,s,getText().toString(),this);
         }
        HttpTask.getInstance().startTimeoutTask(5000, new HttpTask.TimeoutCallback() {
            @Override
            public void onTimeout() {
                // Without this check, the timeout would send a second time after the last
                // translation result had already sent the message.
                if (!isSend){
                    doSendMessage();
                }
            }
        });
       
    }
    /**
     * Requests only the user's current language, tagged with this message's id; the result arrives
     * through onTranslateFinish.
     */
    public void translate(){
        String lang = UnityChatPlugin.getUserLanguageForGoogle();
        HttpTask.getInstance().translateTextByGoogle(getMessageId(),lang,getText().toString(),this);
    }


    @Override
    public void onTranslateFinish(String transText, String detectedLanguage, String targetLanguage) {
        String srcLanguage = getSourceLanguage();
        // The detected language is taken as the source only when no source is set. The base class
        // stores nothing here.
        if ("".equals(srcLanguage) || srcLanguage == null){
            setSourceLanguage(detectedLanguage);
        }
        
        // The cache is keyed by the language asked for, not by the detected one.
        translateCache.put(targetLanguage,transText);
        
        // For own messages, the listener and the send wait until every pre-translate language is
        // cached; earlier results only fill the cache.
        if (isMyMessage()) {
            if (isAsyncMessageProcessFinish()){
                if (translateCallback != null){
                    translateCallback.onMessageTranslated(this);
                }
                if (!isSend){
                    doSendMessage();
                }
            }
        }
        else{
            // For others' messages, the first result notifies and then drops the listener, so
            // later results for the same message are silent.
            if (translateCallback != null){
                translateCallback.onMessageTranslated(this);
            }
            translateCallback = null;
        }
        

    }
    
    public boolean isShowTranslate(){
        return isShowTranslate;
    }
    public void setShowTranslate(boolean show){
        isShowTranslate = show;
    }
    
    /**
     * Returns cached text for the user's current language, or an empty string when there is none;
     * changing the user language changes which entry is read.
     */
    public CharSequence getTranslateText(){
        String lang = UnityChatPlugin.getUserLanguageForGoogle();

        String result = translateCache.get(lang);
        return (result == null)?"":result;
    }
    
    public boolean isTranslateFinished(){
        String lang = UnityChatPlugin.getUserLanguageForGoogle();
        
        return translateCache.containsKey(lang);
    }

    /**
     * The base value is empty, which onTranslateFinish treats as unknown and answers by passing
     * the detected language to setSourceLanguage, a no-op here.
     */
    public String getSourceLanguage(){
        return "";
    }

    public void setSourceLanguage(String lang){
        
    }

    @Override
    public int hashCode() {
        String clientId = getClientId();
        // The message id counts only where equals compares it: when there is no client id.
        long msgId = TextUtils.isEmpty(clientId) ? getMessageId() : 0;
        // With a client id the message-id term is 0, so the hash stays the same when setMessageId
        // assigns a new id.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((clientId == null) ? 0 : clientId.hashCode());
        result = prime * result + (int) (msgId ^ (msgId >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        String clientId = getClientId();
        long msgId = getMessageId();

        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ChatMessage other = (ChatMessage) obj;
        // Objects of different classes or client ids are never equal. A matching non-empty client
        // id means equal, so a sent copy matches its server echo. Without a client id, objects are
        // equal only when the message id is nonzero and the same on both.
        if (!TextUtils.equals(clientId, other.message.ClientId)) {
            return false;
        }

        return !TextUtils.isEmpty(clientId) || msgId != 0 && (msgId == other.message.MessageId);

    }

    /**
     * Orders by ascending message id, with id 0 after every nonzero id and two zeros comparing
     * equal; ids 5, 0 and 3 sort to 3, 5, 0.
     */
    @Override
    public int compareTo(ChatMessage another) {
        long mine = this.getMessageId();
        long hers = another.getMessageId();
        if (mine == 0 || hers == 0){
            if (mine == 0 && hers == 0){
                return 0;
            }
            else if (mine == 0){
                return 1;
            }
            else {
                return -1;
            }
        }
        if(mine > hers){
            return 1;
        }
        else if (mine < hers){
            return -1;
        }
        return 0;
    }

    /**
     * Chooses the subclass from msg.Type, and for share messages from the inner ShareType;
     * unlisted types and unlisted share types become ChatMessageText. Every subclass runs the base
     * constructor, so building a message may already start a translation request.
     */
    public static ChatMessage buildFromMessageContent(int channelType,int sessionId,Chatmessage.message_content msg){
        ChatMessage message = null;
        switch (msg.Type){

            case Chatmessage.message_type.message_type_voice:
                message = new ChatMessageVoice(channelType,sessionId,msg);
                break;
            case Chatmessage.message_type.message_type_photo:
                message = new ChatMessagePhoto(channelType,sessionId,msg);
                break;
            case Chatmessage.message_type.message_type_mail:
                message = new ChatMessageMail(channelType,sessionId,msg);
                break;
            case Chatmessage.message_type.message_type_coord:
                message = new ChatMessageCoord(channelType,sessionId,msg);
                break;
            case Chatmessage.message_type.message_type_equip:
            // Both equip types share one subclass.
            case Chatmessage.message_type.message_type_soldier_equip:
                message = new ChatMessageEquip(channelType,sessionId,msg);
                break;
            case Chatmessage.message_type.message_type_general:
                message = new ChatMessageGeneral(channelType,sessionId,msg);
                break;
            case Chatmessage.message_type.message_type_fame:
                message = new ChatMessageFame(channelType,sessionId,msg);
                break;
            case Chatmessage.message_type.message_type_seek_help:
                message = new ChatMessageAnswerChat(channelType,sessionId,msg);
                break;
            case Chatmessage.message_type.message_type_share:
                switch(msg.shareMessage.ShareType){
                    case Chatmessage.message_type.message_type_share_lucky_guy:
                        message = new ChatMessageLuckyGuy(channelType,sessionId,msg);
                        break;
                    case Chatmessage.message_type.message_type_share_friend_gift:
                        message = new ChatMessageFriendGift(channelType,sessionId,msg);
                        break;
                    case Chatmessage.message_type.message_type_share_time_discount:
                        message = new ChatMessageTimeDiscount(channelType,sessionId,msg);
                        break;
                    case Chatmessage.message_type.message_type_share_expedition:
                        message = new ChatMessageExpedition(channelType,sessionId,msg);
                        break;
                    case Chatmessage.message_type.message_type_share_goldrush:
                        message = new ChatMessageGoldRush(channelType,sessionId,msg);
                        break;
                    default:
                        message = new ChatMessageText(channelType,sessionId,msg);
                        break;
                }
                break;

            default:
                message = new ChatMessageText(channelType,sessionId,msg);
                break;

        }
        
        return message;
    }


    //是否支持自动翻译，具体为 True = 支持自动翻译，false = 手动翻译
    public boolean isTranslateable(){
        return true;
    }


    //多语言内容 JSON，key=语言，value=文本
    public String getMultiLanTextJsonData(){
        return null;
    }

}
