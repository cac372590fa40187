/*
 * Connects the Facebook Android SDK to the Unity side. It initialises the SDK, runs a login asking
 * for the public_profile permission, shares a link or a local video through a share dialog, and
 * logs three standard app events. Its state lives in instance fields, so calls must come in order:
 * applicationInit stores the Application, activityCreate builds the callback manager, share dialog
 * and event logger, and activityResult passes each activity result to that manager so the login
 * and share callbacks run. Results reach Unity through UnityChatPlugin calls, not through return
 * values.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class FacebookManager implements IThirdPart {

    private static final String TAG = FacebookManager.class.getName();
    /**
     * Set in applicationInit. The video branch of shareToFacebook uses it for the video folder,
     * toasts and intents, so applicationInit must run before any video share.
     */
    private Application localApplication = null;
    /**
     * Created once, on the first activityCreate call. Until then the OutPutLog methods skip
     * logging.
     */
    private AppEventsLogger logger = null;

    /**
     * Returns true only when the SDK class can be loaded, so a build without the library reports
     * false instead of failing later.
     */
    @Override
    public boolean isSupport() {
        try {
            Class.forName("com.facebook.FacebookSdk");
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    @Override
    public void applicationInit(Application application) {
        // Initialises the SDK and activates app event logging on the Application, then keeps the
        // Application for later sharing.
        FacebookSdk.sdkInitialize(application);
        localApplication = application;
        AppEventsLogger.activateApp(localApplication);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
    }


    @Override
    public String[] PermissionsList(Context context) {
        return null;
    }

    @Override
    public void init(Activity activity) {

    }

    /**
     * Login and share callbacks share this one manager. Each activityCreate call creates a new
     * manager and replaces the old one.
     */
    private CallbackManager facebookCallbackManager;
    private ShareDialog shareDialog;

    /**
     * A fixed list of content identifiers, sent as a JSON array with each logged app event.
     */
    private String[] contentIds = {"4wb7zcbekp", "r9u5v2zn01", "xdlbzkzad4", "qq26t408ck", "n2dlmw54o3", "epb93vrn5i", "79m1cfchsw", "qlj6olsjjd", "9qzrkudhhb", "q4utt2khx6", "zbaqwboavl", "uuw92ol6sr", "w6ntjqgd10", "5bg1vasfmc", "tdt25chc5j", "yufzy3vzqg", "ogpdi3gyem", "8lm7aboa57", "neiptdjxs2", "cfka140ndk", "9kborkjxsy", "xlgybwqrjb", "arin2m693g", "vaok0trubx", "jub9dmovj7", "5qc344c4e8", "1wbevsdb5x", "jbd3oy0rs0", "15ckzyjqmp", "kacw2lkazp", "0dapzf5pnc", "9xkudf92an", "7bf4fjtsix", "pfmmfs2dm5", "8m7zq9qis0", "rvjoolxv9z", "oqm0i4gs06", "giwy92zq21", "6wt8rf4sgn", "i7jed7f0k9", "vzi5bvm3yr", "ylj5w3uzyi", "lpgmz36h6c", "dlhms4c5o9", "0i11o0z0q3", "ya7f5lhdnp", "4xiuyzb0fd", "x0dngbbbos", "3mfjlbkmtr", "dsca3n8af9"};

    @Override
    public void activityCreate(Activity activity) {
        // Exceptions thrown during setup are caught, which leaves set only the fields that were
        // assigned before the failure.
        try {
            if (logger == null) {
                logger = AppEventsLogger.newLogger(activity);
            }
            facebookCallbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(facebookCallbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            Log.d("Facebook", "onSuccess: " + loginResult.toString());
                            // On success, a Graph "me" request for id, name and email runs
                            // asynchronously, and Unity is notified from that request's callback
                            // with the current user ID and the name.
                            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                    (object, response) -> {
                                Log.v("LoginActivity", response.toString());
                                try {
                                    String name = object.getString("name");
                                    UnityChatPlugin.notifyFacebookLogin(AccessToken.getCurrentAccessToken().getUserId(), name, "");
                                } catch (JSONException | NullPointerException e) {
                                    Log.d("JSonExceptioin", e.toString());
                                    // If the name field cannot be read (a failed request has no
                                    // user object), the user ID is sent in the name slot as well.
                                    // The third argument is always empty.
                                    UnityChatPlugin.notifyFacebookLogin(AccessToken.getCurrentAccessToken().getUserId(), AccessToken.getCurrentAccessToken().getUserId(), "");
                                }
                            });
                            Bundle parameters = new Bundle();
                            parameters.putString("fields", "id,name,email");
                            request.setParameters(parameters);
                            request.executeAsync();

                        }

                        @Override
                        public void onCancel() {
                            Log.d("Facebook", "onCancel");
                            // Cancel and error both send three empty strings, so the receiver can
                            // treat an empty user ID as "not logged in".
                            UnityChatPlugin.notifyFacebookLogin("", "", "");
                        }

                        @Override
                        public void onError(FacebookException error) {
                            Log.d("Facebook", "onError: " + error.toString());
                            UnityChatPlugin.notifyFacebookLogin("", "", "");
                        }
                    });
            // The dialog is bound to the Unity player's current activity. The video branch of
            // shareToFacebook shows through this instance, so its outcome reaches the callback
            // registered below, while the link branch uses the static show method instead.
            shareDialog = new ShareDialog(UnityPlayer.currentActivity);
            // Each share outcome maps to one status string, reported under the key "facebook".
            FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    UnityChatPlugin.ReportShareResult("facebook", "succeed");
                }

                @Override
                public void onCancel() {
                    UnityChatPlugin.ReportShareResult("facebook", "cancelled");
                }

                @Override
                public void onError(FacebookException error) {
                    UnityChatPlugin.ReportShareResult("facebook", "failed");
                }
            };
            shareDialog.registerCallback(facebookCallbackManager, callback);

        } catch (Exception e) {

        }


    }

    @Override
    public void activityResume(Activity activity) {

    }

    @Override
    public void activityStart(Activity activity) {

    }

    @Override
    public void activityPause(Activity activity) {

    }

    @Override
    public void activityStop(Activity activity) {

    }

    @Override
    public void activityDestroy(Activity activity) {

    }

    @Override
    public void activityRestart(Activity activity) {

    }

    @Override
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Delivers login and share outcomes to their callbacks. The manager is created in
        // activityCreate, so that call must come first.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void activityNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public boolean OnMoveTaskToBack() {
        return false;
    }

    @Override
    public void OnReportData(int type, String data) {

    }

    @Override
    public void OngetUserSummary() {

    }

    @Override
    public void autoBind() {

    }

    @Override
    public void login() {
        Log.d("Facebook", "FacebookOnError0");
        try {
            // Logging out first means each login call starts a new session; a failure here is only
            // logged, and the login still goes ahead.
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            Log.d("Facebook", "FacebookOnError1");
        }
        Log.d("Facebook", "FacebookOnError2");

        // Asks only for public_profile, from Unity's current activity. The result comes back
        // through activityResult to the callback registered in activityCreate.
        LoginManager.getInstance().logInWithReadPermissions(UnityPlayer.currentActivity, Arrays.asList("public_profile"));
    }

    @Override
    public void relogin() {
    }

    /**
     * A shareType of 0 shares url as a link. Any other value shares the file named videoName from
     * the app's external DCIM/Camera folder, with content and url joined into the hashtag text:
     * content "Play" and url "game" give "Play\n#game".
     */
    public void shareToFacebook(String url, String content, int shareType, String videoName) {

        if (shareType == 0) {
            // If the link dialog cannot be shown, nothing is opened and no result is sent to
            // Unity.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                Log.d(TAG, "shareToFacebook: ture");
                ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
                ShareDialog.show(UnityPlayer.currentActivity, linkContent);
            }
        } else {

            if (ShareDialog.canShow(ShareVideoContent.class)) {
                Log.d(TAG, localApplication.getExternalFilesDir("/DCIM/Camera").getAbsolutePath() + "/" + videoName);
                File file = new File(localApplication.getExternalFilesDir("/DCIM/Camera").getAbsolutePath() + "/" + videoName);
                // A missing video file is reported to Unity as "no_video" and no dialog opens.
                if (file.exists()) {
                    Uri videoURL = Uri.fromFile(file);
                    Log.d(TAG, "存在视频文件");
                    ShareVideo shareVideo = new ShareVideo.Builder()
                            .setLocalUrl(videoURL)
                            .build();
                    ShareVideoContent shareVideoContent = new ShareVideoContent.Builder()
                            .setVideo(shareVideo).setShareHashtag(new ShareHashtag.Builder().setHashtag(content + "\n#" + url).build())
                            .build();
                    shareDialog.show(shareVideoContent, ShareDialog.Mode.AUTOMATIC);
                } else {
                    Log.d(TAG, "不存在视频文件无法分享");
                    UnityChatPlugin.ReportShareResult("facebook", "no_video");
                }
            } else {
                // When the video dialog cannot be shown, the user sees a toast and the Facebook
                // app's launch intent is started if the package is installed. If the package is
                // not found, the Facebook web page is opened in its place.
                Toast.makeText(localApplication, "FaceBook App needs to be installed or updated", Toast.LENGTH_LONG).show();
                Uri webPageUri;
                try {
                    int versionCode = localApplication.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
                    if (versionCode >= 3002850) { //newer versions of fb app
                        webPageUri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/");
                    } else { //older versions of fb app
                        webPageUri = Uri.parse("fb://page/");
                    }
                    Intent intent = localApplication.getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
                    if (intent != null) localApplication.startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    try {
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"));
                        // started from the application context, so it needs its own task
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localApplication.startActivity(viewIntent);

                    } catch (Exception e2) {
                        // Reached when starting the web page view throws, for example when no
                        // activity handles it.
                        Toast.makeText(localApplication, "Facebook is disabled", Toast.LENGTH_LONG).show();

                    }
                }
            }

        }

    }

    @Override
    public void purchaseItem(String uin, String serverId, String itemId, String itemName, String itemPrice, String remark) {

    }

    @Override
    public void getItemPrice(ArrayList<String> productList) {

    }


    /**
     * The three event methods differ only in the event name. Each sets USD as currency, "product"
     * as content type and the full identifier list as content ID, and does nothing before
     * activityCreate has created the logger.
     */
    public void OutPutLogToFaceBookViewContent() {
        if (logger != null) {
            Bundle parameters = new Bundle();
            parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentIdsJson().toString());
            logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, parameters);
        }
    }

    public void OutPutLogToFaceBookAddToChart() {
        if (logger != null) {
            Bundle parameters = new Bundle();
            parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentIdsJson().toString());
            logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, parameters);
        }
    }

    public void OutPutLogToFaceBookPurchase() {
        if (logger != null) {
            Bundle parameters = new Bundle();
            parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentIdsJson().toString());
            logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, parameters);
        }
    }

    /**
     * Builds a new array in list order on each call. Its toString gives the JSON text stored in
     * the content ID parameter.
     */
    private JSONArray contentIdsJson() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < contentIds.length; i++) {
            jsonArray.put(contentIds[i]);
        }
        return jsonArray;
    }

}
