package com.lorrotor.thirdpart;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lorrotor.androidplugin.UnityApplication;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.bill.PaymentManagerGooglePlay;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Google Play billing in ThirdPartManager's table: hands the game's purchases and price queries to
 * PaymentManagerGooglePlay. It takes part only on the googleplay channel, where it is the first
 * manager that takes payments.
 */
public class GooglePlayManager implements IThirdPart {
    private static final String TAG = "GooglePlayManager";

    @Override
    public boolean isSupport() {
        return "googleplay".equals(UnityChatPlugin.getChannelName(UnityApplication.application));
    }

    @Override
    public void init(Activity activity) {
        PaymentManagerGooglePlay.getSingleton().init(activity);
    }

    /** Billing is set up with the game activity, so owned purchases are delivered at start. */
    @Override
    public void activityCreate(Activity activity) {
        PaymentManagerGooglePlay.getSingleton().init(activity);
    }

    @Override
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PaymentManagerGooglePlay.getSingleton().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void purchaseItem(String uin, String serverId, String itemId, String itemName, String itemPrice, String remark) {
        JSONObject order = new JSONObject();
        try {
            order.put("uin", Integer.parseInt(uin));
            order.put("serverId", serverId);
            order.put("transactionType", itemId);
            order.put("remark", remark);
        } catch (JSONException | NumberFormatException e) {
            Log.e(TAG, "bad purchase " + itemId, e);
            return;
        }
        PaymentManagerGooglePlay.getSingleton().setPayItemInfo(itemId, itemName, itemPrice);
        PaymentManagerGooglePlay.getSingleton().doPayment(order.toString(), false);
    }

    @Override
    public void getItemPrice(ArrayList<String> skus) {
        PaymentManagerGooglePlay.getSingleton().getSkuDetail(skus);
    }

    public void TriggerGPGInAppOffer() {
        PaymentManagerGooglePlay.getSingleton().TriggerGPGInAppOffer();
    }
}
