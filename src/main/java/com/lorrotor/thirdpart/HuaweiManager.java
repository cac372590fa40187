/*
 * Connects the Unity game to Huawei Mobile Services. It signs the player in, silently first and
 * then through a sign-in activity, and reports the player to the game server through
 * UnityChatPlugin. It shows the floating buoy while the activity is visible and runs in-app
 * purchases. A purchase goes from a server order request to the purchase intent, then the activity
 * result with request code 4002, the signature check, server delivery and consume; the server's
 * order reply is kept in extReserved and persisted in SharedPreferences until delivery ends. Owned
 * purchases found later are delivered again through queryPurchases, and shared static fields plus
 * mClient, which activityCreate must set first, carry state between the callbacks.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.iap.CipherUtil;
import com.huawei.iap.ExceptionHandle;
import com.huawei.iap.IapApiCallback;
import com.huawei.iap.IapRequestHelper;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.lorrotor.androidplugin.network.Http;
import com.unity3d.player.UnityPlayer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiManager implements IThirdPart
{
    /**
     * The success callbacks of both sign-in and getCurrentPlayer write userId, openId, name and
     * token; the last one to run wins, and autoBind resends whatever is stored.
     */
    private static String userId;
    private static String openId;
    private static String name;
    private static String token;
    /**
     * The transactionId taken from the GAMEBEGIN event reply; gamePlayExtra passes it to
     * getPlayerExtraInfo, so it stays null until gameBegin's callback has succeeded.
     */
    private static String sessionId;
    /**
     * Request code for the explicit sign-in activity; activityResult routes this code to
     * handleSignInResult.
     */
    private static final int SIGN_IN_INTENT = 3000;
    /**
     * IAP client created in activityCreate; purchaseItem, deliverProduct and queryPurchases all
     * pass it to IapRequestHelper, so they depend on activityCreate having run.
     */
    private IapClient mClient;

	private static final String TAG = "HuaweiManager";

    /**
     * Key that CipherUtil.doCheck uses to verify each purchase data string against its signature
     * before anything is sent to the server.
     */
    private final static String public_key = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAlRXtodhTVfpSGH8Eenj0XGBlCHQ7vp3YSunF0qONMGLM1AgTyF7Mn72hIO/91Y0/VdpxtwKgrgjAfKSNYvlzkrIskfACqjogBz8KvCTFlm0yHc5gAAb/Z/o8+ZKhW7Iyk57tD9ecncFKIH7cUrCdGSTwlERriggptFFn9kMzBL83SSi1utN66JZcPA4IKDMIrHjTCXgJ89YxeQLmXs0ft1c3SX7Sqm5gyOp2XdqMBl5DCcfgO11r6xfKzNv6PRLMH5JS5xC8GqQXE10+SUNhti/ysVNupRyycbdu2UAn8/lfxDXFR9daEAHcOJ1rwOcheOjjc1sVKu2/qms/o/RgFyx6WblCaD8J2SOBxc21H4QLC+DfIB0sZ5oAxCnVdfDuDYBd4+ytjbnj9hNlQu68ydjEtqLjdhQSQslWgEQ9IMkGdFiODMdVxWH/iafFVqSq43cBUzikq5k3lEYbfM5B1HMPv8vTUQ96jqWr72t0/+aEIvK5+Gmi7zTX4Rnq3N8RAgMBAAE=";
    /**
     * SharedPreferences key, in the pay_request_ids file, for the last server order reply whose
     * delivery has not finished; activityCreate reads it back.
     */
    private static final String UNCHECKPAYREQUESTID = "UN_CHECK_PAY_REQUEST_IDS_NEW";
    /**
     * True while a sign-in is running, so relogin does not start a second one; cleared on silent
     * success, on a failure that is not an ApiException, or when the sign-in activity returns.
     */
    private static boolean logging;
    /**
     * Item id of the purchase in progress, set just before the payment screen opens and cleared
     * after notifyPaySuccess; when null, deliverProduct takes transactionType from extReserved
     * instead.
     */
    private static String s_itemId;

    /**
     * Passed to notifyPaySuccess together with s_itemId and cleared with it.
     */
    private static String s_specialItemId;

    /**
     * Makes OngetUserSummary start the owned-purchase check only on its first call in the process.
     */
    private static boolean queryPurchases;

    /**
     * Set before each delivery started by queryPurchases; a failed server reply then still
     * consumes the purchase. Reset after every delivery reply that parses as JSON.
     */
    private static boolean retryDeliver;

    /*
     * 应用级的初始化
    */
    @Override
    public void applicationInit(Application application)
    {
        showLog("applicationInit");

        // Hands the Application to the HMS base library during application startup, ahead of the
        // activity-level client calls.
        HuaweiMobileServicesUtil.setApplication(application);

        // In debug builds the host used for the order and delivery requests is switched to the
        // debug callback URL.
        if(PackageConfig.debug)
        {
			UnityChatPlugin.HttpHost = PackageConfig.debug_callback_url;
        }
    }

	public void showLog(String msg)
    {
	}

    /*
     * 初始化SDK并检查更新
    */
    @Override
    public void init(final Activity activity) {
        // The JOS app client is initialized before the update check runs.
        JosApps.getJosAppsClient(activity).init();
        checkUpdate(activity);
    }

    @Override
    public boolean isSupport()
    {
        // Returns false unconditionally.
        return false;
    }

	@Override
	public void getItemPrice(ArrayList<String> items_param) {
		
	}

	@Override
	public void applicationAttachBaseContext(Application application, Context base) {
		
	}
	
	@Override
	public void activityCreate(Activity activity)
    {
		// When the plugin is not initialized, nothing below runs, so mClient stays unset and no
		// sign-in starts.
		if (!UnityChatPlugin.isInit()) {
			showLog("UnityChatPlugin.isInit() = false");
			return;
		}
		
		showLog("huawei activityCreate");
		
        // Restores the pending order reply from an earlier run, so queryPurchases can use it as
        // extReserved; a missing key gives an empty string and a read error leaves the field null.
        try {
            SharedPreferences sp1 = UnityPlayer.currentActivity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
            unCheckPayRequestId = sp1.getString(UNCHECKPAYREQUESTID, "");
        } catch (Exception ex) {
        }

        // The IAP client is tied to this activity and is needed by every purchase call.
        mClient = Iap.getIapClient(activity);

        // Sign-in is asynchronous, so the buoy is shown right away, not after sign-in completes.
        login();

        Games.getBuoyClient(activity).showFloatWindow();
    }

	@Override
	public void activityNewIntent(Activity activity, Intent intent) {
		
	}

	@Override
	public void activityStart(Activity activity) {
		showLog("huawei activityStart");
		Games.getBuoyClient(activity).showFloatWindow();
	}

	@Override
	public void activityRestart(Activity activity) {
		
	}

    @Override
    public void relogin()
    {
        // Skipped while a sign-in is already running, to avoid two concurrent sign-in flows.
        if (!logging)
        {
            login();
        }
    }

	/*
    * activity继续，显示浮标
    */
	@Override
    public void activityResume(Activity activity)
    {
        showLog("activityResume");
        Games.getBuoyClient(activity).showFloatWindow();
    }

    /*
     * activity暂停，隐藏浮标
    */
	@Override
    public void activityPause(Activity activity)
    {
        showLog("activityPause");
        Games.getBuoyClient(activity).hideFloatWindow();
    }

	@Override
	public void activityStop(Activity activity) {
		
	}
	
	/*
	 * activity被销毁
	 */
	@Override
    public void activityDestroy(Activity activity)
	{
	}
	
	/*
	 * 上报数据
	 */
	@Override
	public void OnReportData(int type, String json) {
		
	}

	/*activity返回的结果
	 * Intent data 返回的数据
	*/
	@Override
    public void activityResult(Activity activity, int requestCode, int
            resultCode, Intent data)
    {

        showLog("onActivityResult");

        // 4002: 支付请求码
        if (requestCode == 4002) {
            if (data == null) {
                showLog("data is null");
                return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(UnityPlayer.currentActivity).parsePurchaseResultInfoFromIntent(data);
            showLog("PurchaseResultInfo : " + purchaseResultInfo.getReturnCode());
            switch (purchaseResultInfo.getReturnCode()) {
                case 60000: // 订单已取消
                    Toast.makeText(UnityPlayer.currentActivity, "Order has been canceled!", Toast.LENGTH_SHORT).show();
                    break;
                case 60051: // 商品已拥有
                    // An item that is already owned was never consumed, so owned purchases are
                    // queried and delivered again.
                    queryPurchases(null);
                    break;
                case -1: // 订单失败
                    showLog("ORDER_STATE_FAILED : " + purchaseResultInfo.getErrMsg());
                    // A failed order still triggers an owned-purchase check, in case payment went
                    // through anyway.
                    queryPurchases(null);
                    break;
                case 0: // 支付成功
                    showLog("ORDER_STATE_SUCCESS");
                    // The order reply is persisted again before delivery, so it survives if the
                    // process dies between payment and the server reply.
                    addRequestIdToCache(extReserved);
                    deliverProduct(purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature());
                    break;
            }
        } else if (SIGN_IN_INTENT == requestCode) {
            // logging is cleared after this whatever the outcome, so relogin can try again.
            handleSignInResult(data);
            logging = false;
        }
    }

    // 构造华为ID登录鉴权参数对象
    public HuaweiIdAuthParams getHuaweiIdParams() {
        // Default game-scope auth parameters; the silent and the explicit sign-in both use them.
        HuaweiIdAuthParams mAuthParam = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        return mAuthParam;
    }

    @Override
    public void login() {
        // Cleared again in the success and non-ApiException branches below, or in activityResult
        // after the sign-in activity.
        logging = true;

        HuaweiIdAuthManager.getService(UnityPlayer.currentActivity, getHuaweiIdParams()).silentSignIn()
                .addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            // Called after the API call is successful.
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                // The sign-in is successful, and the user's ID information and ID token are obtained.
                showLog("signIn success");
                try {
                    showLog("display:" + authHuaweiId.toJsonObject().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Fetching the player is asynchronous; if it succeeds, its callback overwrites the
                // same fields and sends the login notice again with the player's values.
                getCurrentPlayer();

                userId = authHuaweiId.getUid();
                openId = authHuaweiId.getOpenId();
                name = authHuaweiId.getDisplayName();
                token = authHuaweiId.getAccessToken();

                //华为登录成功后，上报给服务器去连接一下
                UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Huawei, userId, token, name);
                logging = false;
            }
        }).addOnFailureListener(new OnFailureListener() {
            // The sign-in failed. Try to sign in explicitly using getSignInIntent().
            @Override
            public void onFailure(Exception e) {
                // Only an ApiException falls back to the sign-in activity, and logging stays true
                // until activityResult handles SIGN_IN_INTENT.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    showLog("signIn failed:" + apiException.getStatusCode());
                    showLog("start getSignInIntent");
                    signInNewWay();
                } else {
                    logging = false;
                }
            }
        });
    }

    private void handleSignInResult(Intent data) {
        if (data == null) {
            showLog("signIn inetnt is null");
            return;
        }
        // The sign-in activity returns its result as JSON under this extra key.
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            showLog("SignIn result is empty");
            return;
        }
        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
            // Status code 0 means success; only then is the player fetched, and the server login
            // notice is sent from that callback.
            if (0 == signInResult.getStatus().getStatusCode()) {
                showLog("Sign in success.");
                showLog("Sign in result: " + signInResult.toJson());
                getCurrentPlayer();
            } else {
                showLog("Sign in failed: " + signInResult.getStatus().getStatusCode());
            }
        } catch (JSONException e) {
            showLog("Failed to convert json from signInResult.");
        }
    }

    public void signInNewWay() {
        //启动帐号登录
        Intent intent = HuaweiIdAuthManager.getService(UnityPlayer.currentActivity, getHuaweiIdParams()).getSignInIntent();
        // The result comes back through activityResult with request code SIGN_IN_INTENT.
        UnityPlayer.currentActivity.startActivityForResult(intent, SIGN_IN_INTENT);
    }

    public void getCurrentPlayer() {
        // getCurrentPlayer is called on the implementation class, so the client returned here must
        // be a PlayersClientImpl.
        Task<Player> task = ((PlayersClientImpl)Games.getPlayersClient(UnityPlayer.currentActivity)).getCurrentPlayer();

        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                String info = "display:" + player.getDisplayName() + "\nplayerId:" + player.getPlayerId()
                        + "\nplayerLevel:" + player.getLevel() + "\ntimestamp:" + player.getSignTs()
                        + "\nplayerSign:" + player.getPlayerSign();
                showLog(info);

                // Submitting GAMEBEGIN fills sessionId, which gamePlayExtra needs.
                gameBegin(player.getPlayerId());

                // These overwrite any values set by the HUAWEI ID sign-in and are what autoBind
                // sends later.
                userId = player.getPlayerId();
                openId = player.getOpenId();
                name = player.getDisplayName();
                token = player.getAccessToken();

                //华为登录成功后，上报给服务器去连接一下
                UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Huawei, userId, token, name);
            }
        })
        .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    int rtnCode = ((ApiException)e).getStatusCode();
                    String errorMsg = "rtnCode:" + rtnCode;
                    showLog(errorMsg);
                }
            }
        });
    }

    public void gamePlayExtra() {
        // userId is set by either sign-in path; without it no player has been resolved.
        if (TextUtils.isEmpty(userId)) {
            showLog("GetCurrentPlayer first.");
            return;
        }
        // sessionId can still be null here if the GAMEBEGIN reply has not arrived.
        Task<PlayerExtraInfo> task = Games.getPlayersClient(UnityPlayer.currentActivity).getPlayerExtraInfo(sessionId);

        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    showLog("IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: " + playerExtraInfo.getIsAdult()
                            + ", PlayerId: " + playerExtraInfo.getPlayerId() + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                } else {
                    showLog("Player extra info is empty.");
                }
            }
        })
        .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    int rtnCode = ((ApiException)e).getStatusCode();
                    String errorMsg = "rtnCode:" + rtnCode;
                    showLog(errorMsg);
                }
            }
        });
    }

    public void gameBegin(String playerId) {
        if (TextUtils.isEmpty(playerId)) {
            showLog("GetCurrentPlayer first.");
            return;
        }
        // Each event gets a fresh random request id.
        String requestId = UUID.randomUUID().toString();
        Task<String> task = Games.getPlayersClient(UnityPlayer.currentActivity).submitPlayerEvent(playerId, requestId, "GAMEBEGIN");

        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String jsonRequest) {
                if (jsonRequest == null) {
                    showLog("jsonRequest is null");
                    return;
                }

                try {
                    JSONObject jsons = new JSONObject(jsonRequest);
                    // getString throws when transactionId is absent; the catch returns early and
                    // leaves sessionId unchanged.
                    sessionId = jsons.getString("transactionId");
                } catch (JSONException e) {
                    showLog("parse jsonArray meet json exception");
                    return;
                }
                showLog("submitPlayerEvent traceId: " + jsonRequest);
            }
        })
        .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    int rtnCode = ((ApiException)e).getStatusCode();
                    String errorMsg = "rtnCode:" + rtnCode;
                    showLog(errorMsg);
                }
            }
        });
    }

    // 处理应用内支付的代码
    private static String extReserved;

    /**
     * Asks the game server for an order, then opens the payment screen for the product id the
     * server returns. The raw server reply becomes extReserved and is sent back with the delivery
     * request to link it to this order.
     */
    @Override
    public void purchaseItem(final String uin, final String serverId, final String itemId, final String productName, final String price, final String specialItemId) {
        try {
            showLog("purchaseItem");
            final JSONObject jo = new JSONObject();
            // uin and price must be decimal integer strings, because parseInt is applied to both.
            jo.put("uin", Integer.parseInt(uin));
            jo.put("serverId", serverId);
            jo.put("transactionType", itemId);
            jo.put("remark", specialItemId);
            // Release builds treat price as hundredths, e.g. "600" gives 600 / 100.0 = "6.00";
            // debug builds divide by 10000, so the same "600" is sent as "0.06".
            jo.put("amount", PackageConfig.debug ? String.format("%.2f", Integer.parseInt(price) / 10000.0f) : String.format("%.2f", Integer.parseInt(price) / 100.0f));
            jo.put("productName", productName);
            jo.put("productDesc", productName);

            // The order request runs on a background thread; onPostExecute returns to the UI
            // thread to launch the purchase.
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... params) {
                    String jsonStr = null;
                    try {
                        final Http.HttpBuilder builder = new Http.HttpBuilder(UnityChatPlugin.HttpHost);
                        jsonStr = builder.appendqueryString("r", "pay/huawei/getorderid").body(jo.toString().getBytes("utf-8")).post();
                        // Stored before parsing, so even a reply that is not JSON becomes
                        // extReserved.
                        extReserved = jsonStr;
                        return new JSONObject(jsonStr);
                    } catch (Exception ex) {
                       
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(final JSONObject json) {
                    // A failed request or a reply that will not parse ends the purchase here,
                    // before any payment screen.
                    if (json == null) return;
                    String retStr =  json.toString();
                    showLog("getorderreturn : " + retStr);

                    // The server's transactionType is passed to createPurchaseIntent as the
                    // product to buy.
                    String transactionType = json.optString("transactionType");
                    // 0: 商品价格类型
                    IapRequestHelper.createPurchaseIntent(mClient, transactionType, 0, new IapApiCallback<PurchaseIntentResult>() {
                        @Override
                        public void onSuccess(PurchaseIntentResult result) {
                            if (result == null) {
                                showLog("result is null");
                                return;
                            }

                            com.huawei.hms.support.api.client.Status status = result.getStatus();

                            if (status == null) {
                                showLog("status is null");
                                return;
                            }
                            showLog("startResolutionForResult");
                            // The item ids are stored only once the payment screen is about to
                            // open, so a purchase that fails earlier leaves the previous values.
                            s_itemId = itemId;
                            s_specialItemId = specialItemId;
                            // Persisting the order reply here keeps it if the process dies while
                            // the payment screen is open.
                            addRequestIdToCache(extReserved);
                            IapRequestHelper.startResolutionForResult(UnityPlayer.currentActivity, status, 4002);
                        }

                        @Override
                        public void onFail(Exception e) {
                            // Only a nonzero code from ExceptionHandle is logged; 60051 leads to a
                            // re-delivery.
                            int returnCode = ExceptionHandle.handle(UnityPlayer.currentActivity, e);
                            if (returnCode != 0) {

                                showLog("createPurchaseIntent, returnCode: " + returnCode);
                                // 60051: 商品已拥有，补发货
                                if(returnCode == 60051){
                                    queryPurchases(null);
                                }

                            }
                        }
                    });

                }
            }.execute();

        } catch (JSONException e) {
            
        }
    }

    // 验签并向服务器发货
    private void deliverProduct(String newProductStr, String newProductStrSignature) {
        // Delivery runs only for data whose signature checks out against public_key and whose
        // purchaseState is 0. Anything else returns without consuming, so the purchase stays owned
        // and queryPurchases can find it again.
        showLog("inAppPurchaseDataStr ： " + newProductStr);
        showLog("inAppPurchaseDataSignature ： " + newProductStrSignature);
        showLog("extReserved ： " + extReserved);
        if (CipherUtil.doCheck(newProductStr, newProductStrSignature, public_key)) {
            // 验签成功后，判断purchaseState，0代表支付成功
            try {
                InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(newProductStr);
                if (inAppPurchaseData.getPurchaseState() != 0) {
                    return;
                }
                // Kept final so the reply callback can consume this purchase.
                final String purchaseToken = inAppPurchaseData.getPurchaseToken();
                String productId = inAppPurchaseData.getProductId();
                showLog("purchaseToken ： " + purchaseToken);
                showLog("productId ： " + productId);
                try {

                    // jo is only logged; the request body actually sent is the form-encoded
                    // postString below.
                    final JSONObject jo = new JSONObject();
                    jo.put("version", "2.0");
                    jo.put("data", newProductStr);
                    jo.put("sign", newProductStrSignature);
                    jo.put("extReserved", extReserved);

                    // With no remembered item id, as after a restart, the order reply's
                    // transactionType is used so notifyPaySuccess can still run. A reply that is
                    // not JSON throws here, and the catch below skips delivery.
                    if (extReserved != null && extReserved.length() > 0) {
                        JSONObject jo2 = new JSONObject(extReserved);
                        if (s_itemId == null) {
                            s_itemId = jo2.optString("transactionType");
                        }
                    }

                    // Form body with the version, the URL-encoded purchase data and signature, and
                    // the order reply.
                    final String postString = "version=2.0" + "&data=" + URLEncoder.encode(newProductStr, "UTF-8") + "&sign=" + URLEncoder.encode(newProductStrSignature, "UTF-8") + "&extReserved=" + extReserved;
                    new AsyncTask<Void, Void, JSONObject>() {
                        @Override
                        protected JSONObject doInBackground(Void... params) {
                            String jsonStr = null;
                            try {
                                showLog("deliver : " + jo.toString());
                                final Http.HttpBuilder builder = new Http.HttpBuilder(UnityChatPlugin.HttpHost);
                                // A failed request or a reply that is not JSON returns null, and
                                // onPostExecute then does nothing, so the purchase stays
                                // unconsumed.
                                jsonStr = builder.appendqueryString("r", "pay/huawei/deliver").body(postString.getBytes("utf-8")).post();
                                showLog("deliver ret: " + jsonStr);
                                return new JSONObject(jsonStr);
                            } catch (Exception ex) {
                               
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(final JSONObject json) {
                            if (json == null) return;

                            String retStr =  json.toString();
                            showLog("deliver ret : " + retStr);

                            String item = json.optString("item");
                            String orderId = json.optString("orderId");
                            String sign = json.optString("sign");
                            String result = json.optString("result");

                            // result "0" means the server delivered. The game is notified once for
                            // the remembered item, the cached order reply is cleared, and the
                            // purchase is consumed so it cannot be delivered twice.
                            if (result.equals("0")) {
                                if (s_itemId != null) {
                                    showLog("notifyPaySuccess : " + s_itemId + " " + s_specialItemId);
                                    UnityChatPlugin.notifyPaySuccess(s_itemId, s_specialItemId);
                                    Toast.makeText(UnityPlayer.currentActivity, Utility.getString(UnityPlayer.currentActivity, "paymet_done_ok"), Toast.LENGTH_LONG).show(); //"充值成功"
                                    s_itemId = null;
                                    s_specialItemId = null;
                                }

                                removeCacheRequestId();
                                IapRequestHelper.consumeOwnedPurchase(mClient, purchaseToken);
                                showLog("delivery success");
                            } else {
                                // A failed reply still consumes the purchase when there is no
                                // order reply to link it to, or when this is a re-delivery from
                                // queryPurchases. Only a first attempt with an order reply leaves
                                // it owned for a later retry.
                                if (extReserved == null || retryDeliver) {
                                    removeCacheRequestId();
                                    IapRequestHelper.consumeOwnedPurchase(mClient, purchaseToken);
                                }
                                showLog("delivery failed : " + retryDeliver);
                            }

                            // Runs only when the reply parsed, so a null reply leaves retryDeliver
                            // as it was.
                            retryDeliver = false;
                        }
                    }.execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                showLog("delivery:" + e.getMessage());
            }
        } else {
            showLog("delivery: verify_signature_fail");
        }
    }

    @Override
    public String[] PermissionsList(Context context) {
        // Returns null, not an empty array, so callers must handle null.
        return null;
    }

    @Override
    public void autoBind() {
        showLog("huawei autoBind" + userId + "," + token);
        // The values are whatever the last sign-in callback stored, which may be null if sign-in
        // has not finished.
        UnityChatPlugin.notifyThirdPardLogin(ThirdPartManager.ThirdPart.Huawei, userId, token, name);
    }

    @Override
    public void OngetUserSummary() {
        showLog("game savePlayerInfo: begin");

        // Without the local player record there is nothing to save, and the owned-purchase check
        // below is also skipped.
        if (UnityChatPlugin.myself == null) {
            showLog("UnityChatPlugin.myself==null");
            return;
        }

        //playerInfo的对象，客户可以根据游戏自身需求和参数说明自行设置
        AppPlayerInfo playerInfo = new AppPlayerInfo();
        // Each field of the game's player record is converted with String.valueOf, so a null value
        // becomes the text "null".
        playerInfo.area = String.valueOf(UnityChatPlugin.myself.ServerId);
        playerInfo.rank = String.valueOf(UnityChatPlugin.myself.Level);
        playerInfo.role = String.valueOf(UnityChatPlugin.myself.Name);
        playerInfo.sociaty = String.valueOf(UnityChatPlugin.myself.GuildName);
        playerInfo.playerId = String.valueOf(UnityChatPlugin.myself.UserId);
        // openId comes from the last sign-in callback and is null if sign-in has not completed.
        playerInfo.openId = openId;

        Games.getPlayersClient(UnityPlayer.currentActivity).savePlayerInfo(playerInfo)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        showLog("save player info successfully ");
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        if (exception instanceof ApiException) {
                            ApiException apiException = (ApiException) exception;
                            String errorMsg =
                                    "rtnCode:" + apiException.getStatusCode() + " " +
                                            apiException.getStatusMessage();
                            showLog(errorMsg);
                        }
                    }
                });

        // Owned purchases are checked once per process, after the player summary is available.
        if (!queryPurchases) {
            queryPurchases = true;
            queryPurchases(null);
        }
    }

    @Override
    public boolean OnMoveTaskToBack() {

        UnityPlayer.currentActivity.finish();


        // System.exit ends the process, so the return below is never reached.
        System.exit(0);

        return true;
    }

    private void queryPurchases(String continuationToken) {
        // Type 0 is the same price type used in createPurchaseIntent; a null continuation token
        // fetches the first page.
        IapRequestHelper.obtainOwnedPurchases(mClient, 0, continuationToken, new IapApiCallback<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result == null) {
                    showLog("obtainOwnedPurchases result is null");
                    return;
                }

                showLog("obtainOwnedPurchases, success");

                if (result.getInAppPurchaseDataList() != null) {
                    List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                    List<String> inAppPurchaseSignatureList = result.getInAppSignature();
                    for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                        String inAppPurchaseData = inAppPurchaseDataList.get(i);
                        // The data list and the signature list are matched by index.
                        String purchaseSignature = inAppPurchaseSignatureList.get(i);

                        // After a restart extReserved is null, so the order reply restored from
                        // SharedPreferences is used instead.
                        if (extReserved == null) {
                            extReserved = unCheckPayRequestId;
                        }

                        // Marks this as a re-delivery, so a failed server reply still consumes the
                        // purchase.
                        retryDeliver = true;
                        deliverProduct(inAppPurchaseData, purchaseSignature);
                    }
                }

                // A non-empty continuation token means more pages, and each page is queried
                // recursively with the same handling.
                if (!TextUtils.isEmpty(result.getContinuationToken())) {
                    queryPurchases(result.getContinuationToken());
                }
            }

            @Override
            public void onFail(Exception e) {
                showLog("obtainOwnedPurchases, type=0, " + e.getMessage());
            }
        });
    }

    /**
     * In-memory copy of the persisted order reply: null until loaded, and empty after a delivery
     * finishes.
     */
    String unCheckPayRequestId = null;

    /**
     * commit writes synchronously, so the value is on disk before the payment screen opens or
     * delivery starts.
     */
    private void addRequestIdToCache(String requestId) {
        unCheckPayRequestId = requestId;

        SharedPreferences sp1 = UnityPlayer.currentActivity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp1.edit();
        ed.putString(UNCHECKPAYREQUESTID, unCheckPayRequestId);
        ed.commit();
    }

    private void removeCacheRequestId() {

        // Stores an empty string, the same value a read of an absent key returns.
        unCheckPayRequestId = "";

        SharedPreferences sp1 = UnityPlayer.currentActivity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp1.edit();
        ed.putString(UNCHECKPAYREQUESTID, unCheckPayRequestId);
        ed.commit();
    }

    public void checkUpdate(Activity activity) {
        // The result arrives in UpdateCallBack, which offers the update dialog when one is
        // available.
        JosApps.getAppUpdateClient(activity).checkAppUpdate(activity, new UpdateCallBack(activity));
    }

    /**
     * Receives the update-check result and shows the update dialog only when the intent carries an
     * ApkUpgradeInfo; the store error callbacks do nothing.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        private Activity apiActivity;

        private UpdateCallBack(Activity apiActivity) {
            this.apiActivity = apiActivity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // The update SDK puts its upgrade info under this extra key, and any other type is
                // ignored.
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    JosApps.getAppUpdateClient(apiActivity)
                            .showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            // Only logs a warning; no market install flow is started.
            Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
        }

        @Override
        public void onMarketStoreError(int responseCode) {
        }

        @Override
        public void onUpdateStoreError(int responseCode) {
        }
    }

}
