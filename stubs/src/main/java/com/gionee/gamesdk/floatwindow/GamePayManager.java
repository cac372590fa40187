/*
 * Stand-in for the Gionee (Amigo) game SDK (not served by any registry reachable here): the pay
 * screen for an order created at the store; the player leaves it unpaid unless
 * standin.StoreUser.pays.
 */
package com.gionee.gamesdk.floatwindow;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StoreUser;

public class GamePayManager {
    private static final GamePayManager instance = new GamePayManager();

    public static GamePayManager getInstance() {
        return instance;
    }

    public void pay(Activity activity, String orderJson, GamePayCallBack callback) {
        if (!StoreUser.pays) {
            callback.onPayFail(new Exception("pay cancelled"));
            return;
        }
        try {
            callback.onCreateOrderSuccess(new JSONObject(orderJson).getString("order_no"));
            callback.onPaySuccess();
        } catch (JSONException e) {
            callback.onPayFail(e);
        }
    }
}
