/*
 * Hosts the Unity player activity and relays Android lifecycle calls, activity results and
 * permission results to the third-party share and SDK managers and to the UnityChatPlugin bridge.
 * On creation it may first show a privacy consent dialog, then requests permissions, initializes
 * the share managers, records the launch deep link, starts a Facebook deferred app-link fetch and,
 * when IsPC returns 1, queries the Play install referrer. Results land in static UnityChatPlugin
 * fields and are also pushed to Unity through its callbacks. onStart turns push-launch extras into
 * UnityChatPlugin.IsOpenFromPush, and permission results become JSON strings for Unity plus calls
 * on an optional static listener.
 */
package com.lorrotor.androidplugin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.applinks.AppLinkData;
import com.lorrotor.plugin.R;
import com.lorrotor.thirdpart.QQShareManager;
import com.lorrotor.thirdpart.SMSShareManager;
import com.lorrotor.thirdpart.ThirdPartManager;
import com.lorrotor.thirdpart.WeChatShareManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityActivity extends UnityPlayerActivity {

    public static boolean thirdparty_create = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The consent dialog is shown only for one fixed channel name, and only until the user has
        // agreed (see PrivacyCheck).
        if (UnityChatPlugin.getChannelName(UnityApplication.application).equals("changyoufun")) {
            PrivacyCheck();
        }
        //桥接权限申请的类
        UnityPlugin.RequestPermission(this);

        ThirdPartManager.getInstance().activityCreate(this);

        WeChatShareManager.getInstance().ActivityInit(this);

        QQShareManager.getInstance().ActivityInit(this);

        SMSShareManager.getInstance().ActivityInit(this);

        // Wrapping both lookups means any Throwable from the deep link or referrer setup is only
        // logged, so onCreate still finishes after the managers above are initialized.
        try {
            //DeepLink
            ProcessDeeplink();

            // The install referrer is queried only when IsPC reports 1; the deferred deep link
            // fetch above runs in every case.
            if(UnityChatPlugin.IsPC(this) == 1){
                GetInstallReferrer();
            }

        } catch (final Throwable e) {
            Log.d("Deeplink", e.toString());
        }

    }

    /**
     * Treats the shorter screen side as the width. When that width exceeds 720, it scales the
     * height to keep the aspect ratio and resizes Unity's surface by calling the private
     * UnityPlayer methods setScreenSize and nativeResize through reflection. For example,
     * 1080x2340 gives a height of 1560. If a method is missing or the call fails, the exception is
     * only logged and the size stays unchanged.
     */
    private void LimitResolution() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int nScreenWidth = 0;
        int nScreenHeight = 0;
        // Normalizes to portrait, so a 2340x1080 landscape reading becomes width 1080 and height
        // 2340.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            nScreenWidth = displayMetrics.heightPixels;
            nScreenHeight = displayMetrics.widthPixels;
        } else {
            nScreenWidth = displayMetrics.widthPixels;
            nScreenHeight = displayMetrics.heightPixels;
        }
        Log.d("tttt", "LimitResolution screenWidth=" + nScreenWidth + " screenHeight=" + nScreenHeight);

        if (nScreenWidth > 720) {
            // Keeps the aspect ratio at a width of 720: for a 1080x2340 screen, (2340 / 1080) *
            // 720 = 1560.
            int nHeight = (int) (((float) nScreenHeight / (float) nScreenWidth) * 720.0F);
            Log.d("tttt", "LimitResolution width=720 height=" + nHeight);

            try {
                Method setScreenSize = UnityPlayer.class.getDeclaredMethod("setScreenSize", int.class, int.class, boolean.class);
                Method nativeResize = UnityPlayer.class.getDeclaredMethod("nativeResize", int.class, int.class, int.class, int.class);
                setScreenSize.setAccessible(true);
                nativeResize.setAccessible(true);
                // setScreenSize gets one pixel more than nativeResize in each dimension (721 by
                // nHeight + 1), and it runs first. nativeResize also receives the real screen size
                // as its last two arguments.
                setScreenSize.invoke(mUnityPlayer, 721, nHeight + 1, true);
                nativeResize.invoke(mUnityPlayer, 720, nHeight, nScreenWidth, nScreenHeight);
                Log.d("tttt", "test 777");
            } catch (Exception e) {
                Log.e("tttt", "", e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ThirdPartManager.getInstance().activityResume(this);

        // Each time the activity resumes, every pending push notification is cleared.
        EvonyNotificationManager.cancelAllPushNotifications(this);

        // The orientation is applied again on every resume: it is free when IsPC reports 1 and
        // locked to portrait otherwise.
        if(UnityChatPlugin.IsPC(this) == 1){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        ThirdPartManager.getInstance().activityPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        ThirdPartManager.getInstance().activityStart(this);

        // getIntent still returns the launch intent here, because onNewIntent does not call
        // setIntent. "open_type" wins over "gttask". Removing the extras makes a later onStart on
        // the same intent set IsOpenFromPush to "false".
        Intent intent = getIntent();
        if (intent != null) {
            String intent_str = intent.getStringExtra("open_type");
            String task_str = intent.getStringExtra("gttask");

            if (intent_str == null && task_str == null) {
                UnityChatPlugin.IsOpenFromPush = "false";

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Log.d("tttt", "bundle " + bundle.toString());
                }
            } else {
                Log.d("tttt", "App launched by " + intent_str);

                if (intent_str != null) {
                    UnityChatPlugin.IsOpenFromPush = intent_str;
                } else {
                    UnityChatPlugin.IsOpenFromPush = task_str;
                }

                intent.removeExtra("open_type");
                intent.removeExtra("gttask");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        ThirdPartManager.getInstance().activityStop(this);
    }

    @Override
    protected void onDestroy() {

        // The managers are torn down before super.onDestroy, while the activity is still fully
        // valid.
        ThirdPartManager.getInstance().activityDestroy(this);

        SMSShareManager.getInstance().ActivityDestroy();

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        ThirdPartManager.getInstance().activityNewIntent(this, intent);

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        ThirdPartManager.getInstance().activityRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to all three handlers, in this order, whatever the request code is.
        ThirdPartManager.getInstance().activityResult(this, requestCode, resultCode, data);
        SMSShareManager.getInstance().activityResult(this, requestCode, resultCode, data);
        UnityChatPlugin.activityResult(requestCode, resultCode, data);

    }

    //动态获取权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both managers see the raw arrays before this activity does its own per-permission
        // handling.
        SMSShareManager.getInstance().RequestPermissionsResult(requestCode, permissions, grantResults);

        ThirdPartManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Indices beyond grantResults are skipped, so an empty grantResults array (an interrupted
        // request) produces no callbacks. Each granted entry sends Unity JSON such as
        // {"permissionName":"...","grantResult":"PERMISSION_GRANTED"}.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults.length > i) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("permissionName", permissions[i]);
                        result.put("grantResult", "PERMISSION_GRANTED");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UnityChatPlugin.OnRequestPermissionsResult(result.toString());
                    if (UnityActivity.permissionsResultListener != null) {
                        UnityActivity.permissionsResultListener.OnPermissionGranted(permissions[i]);
                    }

                    // Request code 10000 opens the photo picker only for the storage or
                    // media-image read permission. Request code 77327 shows the customer-service
                    // ticket with sCustomerServiceInfo for any granted permission.
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])
                            && requestCode == 10000) {
                        UnityChatPlugin.OpenPhotoPicker();
                    } else if (Manifest.permission.READ_MEDIA_IMAGES.equals(permissions[i])
                            && requestCode == 10000) {
                        UnityChatPlugin.OpenPhotoPicker();
                    } else if (requestCode == 77327) {
                        UnityChatPlugin.ShowZendeskTicket(UnityChatPlugin.sCustomerServiceInfo);
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //判断是否勾选禁止后不再询问
                    if (requestCode == 77327) {
                        // For request 77327, the rationale check depends on the API level, not on
                        // the permission that was denied. API 33 and above checks
                        // READ_MEDIA_IMAGES; older versions check READ_EXTERNAL_STORAGE.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(UnityPlayer.currentActivity, Manifest.permission.READ_MEDIA_IMAGES);
                            if (!showRequestPermission) {
                                // The dialog is built on this activity, but the settings screen
                                // and the toast use UnityPlayer.currentActivity. The texts come
                                // from UnityChatPlugin.getLanguage keys.
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(UnityChatPlugin.getLanguage("permission_request_4"));
                                builder.setPositiveButton(UnityChatPlugin.getLanguage("settings"), (dialog, which) -> {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The "package:" URI opens this app's own details page in the
                                    // system settings, where the user can grant the permission by
                                    // hand.
                                    intent.setData(Uri.parse("package:" + UnityChatPlugin.getPackageName()));
                                    UnityPlayer.currentActivity.startActivity(intent);
                                    dialog.dismiss();
                                });
                                builder.setNegativeButton(UnityChatPlugin.getLanguage("cancel"), (dialog, which) -> dialog.dismiss());
                                builder.create().show();
                            }else {
                                Toast.makeText(UnityPlayer.currentActivity, UnityChatPlugin.getLanguage("permission_request_3"), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(UnityPlayer.currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (!showRequestPermission) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(UnityChatPlugin.getLanguage("permission_request_4"));
                                builder.setPositiveButton(UnityChatPlugin.getLanguage("settings"), (dialog, which) -> {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + UnityChatPlugin.getPackageName()));
                                    UnityPlayer.currentActivity.startActivity(intent);
                                    dialog.dismiss();
                                });
                                builder.setNegativeButton(UnityChatPlugin.getLanguage("cancel"), (dialog, which) -> dialog.dismiss());
                                builder.create().show();
                            }else {
                                Toast.makeText(UnityPlayer.currentActivity, UnityChatPlugin.getLanguage("permission_request_3"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    //如果没权限执行该方法
                    if (UnityActivity.permissionsResultListener != null) {
                        // On denial the listener is called before Unity gets its JSON, the reverse
                        // of the order used in the granted branch.
                        UnityActivity.permissionsResultListener.OnPermissionDenied(permissions[i]);
                    }
                    JSONObject result = new JSONObject();
                    try {
                        result.put("permissionName", permissions[i]);
                        result.put("grantResult", "PERMISSION_DENIED");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UnityChatPlugin.OnRequestPermissionsResult(result.toString());
                }
            }
        }
        // Request code 30000 looks only at the first result. An empty grantResults array reports
        // false.
        if (requestCode == 30000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 授权成功
                UnityChatPlugin.sendNotificationCompatSystemState(true);
            } else {
                UnityChatPlugin.sendNotificationCompatSystemState(false);
            }
        }
    }

    // 权限请求回调接口
    public interface RequestPermissionsResultListener {
        public void OnPermissionDenied(String permission);

        public void OnPermissionGranted(String permission);
    }

    /**
     * There is a single static slot: assigning a new listener replaces the previous one, and null
     * means no listener is called.
     */
    public static RequestPermissionsResultListener permissionsResultListener = null;

    /**
     * The launch URI, if present, is stored at once in deeplinkData. The Facebook deferred lookup
     * answers later through the callback. Only a non-null target URI updates deeplinkDeferredData
     * and notifies Unity; otherwise the callback just logs an empty string.
     */
    public void ProcessDeeplink() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            UnityChatPlugin.deeplinkData = data.toString();
            Log.d("Deeplink", "DeepLink: " + "Data: " + data.toString());
        }

        Log.d("Deeplink", "Init facebook DeepLink with app id: " + UnityChatPlugin.GetFacebookId());
        AppLinkData.fetchDeferredAppLinkData(this, UnityChatPlugin.GetFacebookId(),
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        String deeplinkDeferredData = "";
                        if (appLinkData != null && appLinkData.getTargetUri() != null) {
                            deeplinkDeferredData = appLinkData.getTargetUri().toString();
                            UnityChatPlugin.deeplinkDeferredData = deeplinkDeferredData;
                            UnityChatPlugin.OnDeferredDeeplinkFinish(deeplinkDeferredData);
                        }
                        Log.d("Deeplink", "DeepLink: " + "Deferred Data: " + deeplinkDeferredData);
                    }
                });
    }

    /**
     * Set only by showPrivacy. onClickAgree depends on it having run.
     */
    AlertDialog dialog;

    public void PrivacyCheck() {

        // Consent is stored as the boolean "AGREE" in the private preferences file "file". It is
        // false until onClickAgree writes true.
        boolean checked = getSharedPreferences("file", MODE_PRIVATE).getBoolean("AGREE", false);
        if (!checked) {
            showPrivacy();
        }
    }

    /**
     * The (View) signature matches the form used by android:onClick layout handlers. Agreeing
     * dismisses the dialog and saves the flag, so PrivacyCheck skips the dialog on later launches.
     */
    public void onClickAgree(View v) {
        dialog.dismiss();
        getSharedPreferences("file", MODE_PRIVATE).edit().putBoolean("AGREE", true).apply();
    }

    public void onClickDisagree(View v) {
        // Declining ends the whole process, and no consent is saved, so the dialog appears again
        // on the next launch.
        System.exit(0);
    }

    public void showPrivacy() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);
        TextView textView = dialogView.findViewById(R.id.tv_content);
        // LinkMovementMethod makes the links in the content text clickable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .show();

        // The window is sized after show(): for a 1080x2340 display it becomes 972 wide (9/10) and
        // 1170 high (1/2). Because the dialog is not cancelable, only the layout's handlers can
        // close it.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (displayMetrics.widthPixels) * 9 / 10;
        params.height = (displayMetrics.heightPixels) / 2;
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * The referrer client connects asynchronously. Only an OK response reads the details, and only
     * the referrer URL is stored in installReferrerUrl and passed to Unity. Other response codes
     * are only logged.
     */
    public void GetInstallReferrer() {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Log.d("InstallReferrer", "onInstallReferrerSetupFinished : " + responseCode);
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        ReferrerDetails response = null;
                        try {
                            response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();
                            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();

                            UnityChatPlugin.installReferrerUrl = referrerUrl;
                            UnityChatPlugin.OnInstallReferrerFinish(referrerUrl);
                            Log.d("InstallReferrer", "Deferred Data: " + referrerUrl);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        break;
                }
                // The connection is closed after every setup result, including failures and the OK
                // case after reading.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
}
