/*
 * Builds one manager per third-party SDK listed in the ThirdPart enum and fans Android application
 * and activity callbacks out to them. The singleton's constructor creates each manager class by
 * reflection and keeps it in the slot matching its constant's ordinal only when the manager
 * reports support. Failed or unsupported slots stay null, and every dispatcher skips them.
 * Lifecycle, permission and reporting calls go to all live managers in declaration order, while
 * login, relogin and the Facebook helpers target one slot. Purchase and price queries go to the
 * first live manager whose constant allows payment, and channel names from UnityChatPlugin reroute
 * login, action logging and permission results to the Changyou manager.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorrotor.androidplugin.UnityApplication;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class ThirdPartManager {

    /**
     * Indexed by ThirdPart ordinal, one slot per constant. A slot holds a manager only if it was
     * created and reported isSupport() true; otherwise it is null.
     */
    private IThirdPart[] thirdPartList;
    /**
     * Created on the first getInstance call and then kept in this static field, so every caller
     * shares the same manager slots.
     */
    private static ThirdPartManager instance = null;

    /**
     * Declaration order fixes each array slot. It also sets the priority in purchaseItem,
     * getItemPrice and moveGameToBack, where the first matching manager wins.
     */
    public enum ThirdPart {Facebook(FacebookManager.class, false, 0), Adjust(AdjustManager.class, false, 1), GoogleAdwords(GoogleAdwordsManager.class, false, 2)
        , GoogleAnalytics(GoogleAnalyticsManager.class, false, 3), GooglePlay(GooglePlayManager.class, true, 4), Qihu360(Qihu360Manager.class, true, 5)
        , Xiaomi(XiaomiManager.class, true, 6), Baidu(BaiduGameSdkManager.class, true, 7), Huawei(HuaweiManager.class, true, 8), QQ(TencentQQWrapper.class, true, 9)
        , WeiXin(TencentWeixinWrapper.class, false, 10), DownJoy(DownJoyManager.class, true, 11), UC(UCManager.class, true, 12)
        , Letv(LetvManager.class, true, 13), Oppo(OppoManager.class, true, 16)
        , M4399(M4399Manager.class, true, 17), Amazon(AmazonManager.class, true, 18), Lenovo(LenovoManager.class, true, 19)
        , Coolpad(CoolpadManager.class, true, 20), GetTuiPush(GetTuiPushManager.class, false, 21), Gionee(GioneeManager.class, true, 22)
        , Changyou(ChangyouManager.class, true, 23),Pyw(PywManager.class, true, 24),Ry(RyManager.class, false, 25)
        , youmi(youmiManager.class, true, 28),TT(TTManager.class, true, 29),Mena(MenaManager.class, false, 30)
            ,Aptoide(AptoideManager.class, true, 31);

        public Class<? extends IThirdPart> managerClass;
        /**
         * Mutable: the constructor may clear it for GooglePlay, and that change sticks to the
         * shared enum constant for the rest of the process.
         */
        public boolean supportPayment;
        /**
         * Slot lookups in this class use ordinal(), not this number, and the two differ from Oppo
         * onward: Oppo is ordinal 14 but index 16, and Aptoide is ordinal 27 but index 31.
         */
        public int index;

        private ThirdPart(Class<? extends IThirdPart> managerClass, boolean supportPayment, int index) {
            this.managerClass = managerClass;
            this.supportPayment = supportPayment;
            this.index = index;
        }
    };

    /**
     * The first call runs the constructor, which creates every supported manager, so it has to
     * happen before any dispatch; later calls return the same object.
     */
    public static ThirdPartManager getInstance() {
        if (instance == null) {
            instance = new ThirdPartManager();
        }
        return instance;
    }

    private ThirdPartManager() {
        // The array length equals the constant count (28), so every ordinal has a slot to look up.
        ThirdPart[] array = ThirdPart.values();
        thirdPartList = new IThirdPart[array.length];
        for (int i = 0; i < array.length; ++i) {
            ThirdPart third = array[i];
            try {
                // newInstance needs a public no-argument constructor. An Exception thrown while
                // creating the manager or from isSupport() is caught below and leaves the slot
                // null, so one failing SDK does not stop the others from loading.
                IThirdPart part = third.managerClass.newInstance();
                // Unsupported managers are dropped here, so later calls treat them exactly like
                // ones that failed to load.
                if (part.isSupport()) {
                    // On the aptoide channel Google Play must not handle payments
                    if(third.ordinal() == ThirdPart.GooglePlay.ordinal()){
                        if(Utility.getString(UnityApplication.application, "channel_name").equals("aptoide")){
                            // This writes to the enum constant, so purchaseItem and getItemPrice
                            // skip GooglePlay from now on and fall through to the next
                            // payment-capable slot, for example Qihu360 at slot 5 if it was
                            // created.
                            third.supportPayment = false;
                        }
                    }
                    Log.d("tttt","ThirdPartManager " + third + " OK " + third.supportPayment);
                    thirdPartList[i] = part;
                }
            } catch (Exception e) {
                // The explicit null keeps a failed manager out of every dispatch loop and every
                // single-slot lookup.
                thirdPartList[i] = null;
            }
        }
    }

    /**
     * This and the other fan-out methods call every created manager in declaration order, Facebook
     * first and Aptoide last, and skip null slots. With no supported managers they do nothing.
     */
    public void applicationInit(Application application) {
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                third.applicationInit(application);
            }
        }
    }

    public void init(Activity activity) {
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                third.init(activity);
            }
        }
    }

    public void activityCreate(Activity activity) {
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                third.activityCreate(activity);
            }
        }
    }

    public void activityResume(Activity activity) {
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                third.activityResume(activity);
            }
        }
    }

    public void activityPause(Activity activity) {
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                third.activityPause(activity);
            }
        }
    }

    public void activityStart(Activity activity) {
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                third.activityStart(activity);
            }
        }
    }

    public void activityStop(Activity activity) {
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                third.activityStop(activity);
            }
        }
    }

    public void activityDestroy(Activity activity) {
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                third.activityDestroy(activity);
            }
        }
    }

    public void activityNewIntent(Activity activity, Intent intent) {
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                third.activityNewIntent(activity, intent);
            }
        }
    }

    public void activityRestart(Activity activity) {
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                third.activityRestart(activity);
            }
        }
    }

    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                third.activityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    public void autoBind() {
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                third.autoBind();
            }
        }
    }

    /**
     * On the changyoufun and yeshen channels only WeiXin and QQ have an effect, and both are
     * routed to the Changyou slot (ordinal 21). Any other argument, or a missing Changyou manager,
     * returns without a call. On other channels the manager in the argument's own slot logs in.
     */
    public void login(ThirdPart thirdPart) {
        if(UnityChatPlugin.getChannelName().equals("changyoufun") || UnityChatPlugin.getChannelName().equals("yeshen")){
            IThirdPart manager = thirdPartList[ThirdPart.Changyou.ordinal()];
            if (manager == null) {
                return;
            }
            if(thirdPart.ordinal() == ThirdPart.WeiXin.ordinal()){
                ((ChangyouManager)manager).loginWeiXin();
            }
            if(thirdPart.ordinal() == ThirdPart.QQ.ordinal()){
                ((ChangyouManager)manager).loginQQ();
            }
        }
        else {
            IThirdPart manager = thirdPartList[thirdPart.ordinal()];
            if (manager == null) {
                return;
            }
            manager.login();
        }
    }

    /**
     * There is no channel routing here: relogin always goes to the argument's own slot and is
     * silently ignored when that manager was not created.
     */
    public void relogin(ThirdPart thirdPart) {
        IThirdPart manager = thirdPartList[thirdPart.ordinal()];
        if (manager == null) {
            return;
        }
        manager.relogin();
    }

    /**
     * Only the first created manager whose constant has supportPayment true receives the purchase.
     * For example, with Facebook, Adjust and GooglePlay created, slots 0 and 1 have supportPayment
     * false, so GooglePlay at slot 4 handles it. If no slot qualifies, nothing is called and
     * nothing reports it.
     */
    public void purchaseItem(String uin, String serverId, String itemId, String itemName, String itemPrice, String remark) {
        ThirdPart[] array = ThirdPart.values();
        // array[i] is the constant for slot i because both arrays were built from
        // ThirdPart.values().
        for (int i = 0; i < thirdPartList.length; ++i) {
            IThirdPart manager = thirdPartList[i];
            Log.d("tttt","payment " + array[i].name() +"  " + array[i].supportPayment);
            if (manager != null && array[i].supportPayment) {
                manager.purchaseItem(uin, serverId, itemId, itemName, itemPrice, remark);
                break;
            }
        }
    }

    /**
     * This uses the same first-match rule as purchaseItem, so price queries reach the same manager
     * that would take a purchase.
     */
    public void getItemPrice(ArrayList<String> skus) {
        ThirdPart[] array = ThirdPart.values();
        for (int i = 0; i < thirdPartList.length; ++i) {
            IThirdPart manager = thirdPartList[i];
            if (manager != null && array[i].supportPayment) {
                manager.getItemPrice(skus);
                break;
            }
        }
    }

    /**
     * Returns false for a failed or dropped slot. For a live slot it asks the manager again
     * instead of reusing the constructor's answer.
     */
    public boolean isSupport(ThirdPart thirdPart) {
        IThirdPart manager = thirdPartList[thirdPart.ordinal()];
        if (manager == null) {
            return false;
        }
        return manager.isSupport();
    }

    public void applicationAttachBaseContext(Application application, Context base){
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                third.applicationAttachBaseContext(application, base);
            }
        }
    }

    /**
     * Every created manager gets OngetUserSummary.
     */
    public void submitExtendData(){
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                third.OngetUserSummary();
            }
        }
    }

    /**
     * As with the overload above, every created manager receives the report.
     */
    public void submitExtendData(int key,String value){
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                third.OnReportData(key,value);
            }
        }
    }

    /**
     * Managers are asked in declaration order, and the first one that returns true from
     * OnMoveTaskToBack takes over and stops the loop. If none does, the current Unity activity is
     * finished and the process exits with status 0, so in that case this call never returns.
     */
    public void moveGameToBack() {
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                Log.d("tttt","moveGameToBack: " + third.toString());
                if(third.OnMoveTaskToBack()){
                    return;
                }
            }
        }
        Log.d("tttt","moveGameToBack: " + thirdPartList.length);
        UnityPlayer.currentActivity.finish();
        System.exit(0);
    }

    /**
     * Merges every created manager's permission array, skipping null arrays and keeping the
     * first-seen order without duplicates. For example, [A, B] followed by [B, C] yields [A, B,
     * C]. With no managers the result is an empty array.
     */
    public String[] PermissionsList(Context context) {
        ArrayList<String> permissions = new ArrayList<String>();
        for (IThirdPart third : thirdPartList) {
            if (third != null) {
                String[] managerPermissions = third.PermissionsList(context);
                if(managerPermissions != null)
                {
                    for (int i=0; i < managerPermissions.length; ++i){
                        boolean listed = false;
                        // This linear scan covers everything collected so far, so duplicates
                        // inside a single manager's own array are dropped as well.
                        for(String permission : permissions)
                        {
                            if(permission.equals(managerPermissions[i])) {
                                listed = true;
                            }
                        }
                        if(!listed)
                        {
                            permissions.add(managerPermissions[i]);
                        }
                    }
                }
            }
        }
        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * The thirdPart argument must name the Facebook slot. The manager found is cast to
     * FacebookManager, so any other created manager throws ClassCastException, while a missing one
     * makes the call do nothing.
     */
    public void shareToFacebook(ThirdPart thirdPart, String url, String content, int shareType, String videoName){
        IThirdPart manager = thirdPartList[thirdPart.ordinal()];
        if (manager == null) {
            return;
        }
        ((FacebookManager)manager).shareToFacebook(url,content,shareType, videoName);
    }

    /**
     * The WeChat, QQ and SMS share calls bypass thirdPartList and go straight to their own
     * singletons, so they are called even when the matching manager was not created.
     */
    public void shareToWeChat(String title, String description, String shareURL, int shareType, int dialogType, String msg, String platforms, int shareFailPopType, int shareSuccessPopType, String failMsg, String imageFile){
        WeChatShareManager.getInstance().shareToWeChat(title,description,shareURL,shareType,dialogType,msg,platforms,shareFailPopType,shareSuccessPopType,failMsg,imageFile);
    }
    public void shareToWeChatMember(String title, String description, String shareURL, int shareType, int dialogType, String msg, String platforms, int shareFailPopType, int shareSuccessPopType, String failMsg, String imageFile){
        WeChatShareManager.getInstance().shareToWeChatMember(title,description,shareURL,shareType,dialogType,msg,platforms,shareFailPopType,shareSuccessPopType,failMsg,imageFile);
    }
    public void shareToQQFriend( String title, String description,String shareURL,int shareType,
            int dialogType, String msg,String platforms,int shareFailPopType,int shareSuccessPopType,String imageUrl, String imageFile) {
        QQShareManager.getInstance().ShareImageAndText(title,description,shareURL,shareType,
                dialogType,msg,platforms,shareFailPopType,shareSuccessPopType,imageUrl,imageFile);
    }

    public void SendShareFromSMS(String word){
        SMSShareManager.getInstance().Send_Share_From_SMS(word);
    }

    /**
     * Same cast rule as shareToFacebook. An out_type of 0, 1 or 2 calls
     * OutPutLogToFaceBookViewContent, OutPutLogToFaceBookAddToChart or OutPutLogToFaceBookPurchase
     * respectively; any other value calls nothing.
     */
    public void FaceBookTrackEvent(ThirdPart thirdPart, int out_type){
        IThirdPart manager = thirdPartList[thirdPart.ordinal()];
        if (manager == null) {
            return;
        }
        FacebookManager fb = (FacebookManager)manager;

        if(out_type == 0){
            fb.OutPutLogToFaceBookViewContent();
        }
        if(out_type == 1){
            fb.OutPutLogToFaceBookAddToChart();
        }
        if(out_type == 2){
            fb.OutPutLogToFaceBookPurchase();
        }
    }

    /**
     * Only the changyoufun and yeshen channels forward this call, to the Changyou manager; on any
     * other channel it is dropped.
     */
    public void LogAction(String param,String payway){
        if(UnityChatPlugin.getChannelName().equals("changyoufun") || UnityChatPlugin.getChannelName().equals("yeshen")) {
            IThirdPart manager = thirdPartList[ThirdPart.Changyou.ordinal()];
            if (manager == null) {
                return;
            }
            ChangyouManager changyouManager = (ChangyouManager) manager;
            changyouManager.LogAction( param, payway);
        }

    }

    /**
     * Runs only when the channel is googleplay and the GooglePlay slot holds a manager; otherwise
     * nothing happens.
     */
    public void TriggerGPGInAppOffer(){
        if(UnityChatPlugin.getChannelName().equals("googleplay")){
            IThirdPart manager = thirdPartList[ThirdPart.GooglePlay.ordinal()];
            if (manager == null) {
                return;
            }
            GooglePlayManager googlePlayManager = (GooglePlayManager)manager;
            googlePlayManager.TriggerGPGInAppOffer();
        }
    }

    /**
     * Permission results reach only the Changyou manager, and only on the changyoufun or yeshen
     * channels; other managers never receive them through this class.
     */
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults){
        if(UnityChatPlugin.getChannelName().equals("changyoufun") || UnityChatPlugin.getChannelName().equals("yeshen")) {
            IThirdPart manager = thirdPartList[ThirdPart.Changyou.ordinal()];
            if (manager == null) {
                return;
            }
            ChangyouManager changyouManager = (ChangyouManager) manager;
            changyouManager.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }
}
