/*
 * Stand-in for Huawei Mobile Services (not served by any registry reachable here): the players
 * client. The current player is the device's HUAWEI ID account (standin.StoreUser).
 */
package com.huawei.hms.jos.games.player;

import android.accounts.Account;
import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import standin.StoreUser;

public class PlayersClientImpl {
    private final Activity activity;

    public PlayersClientImpl(Activity activity) {
        this.activity = activity;
    }

    public Task<Player> getCurrentPlayer() {
        Account account = StoreUser.account(activity, HuaweiIdAuthManager.ACCOUNT_TYPE);
        if (account == null) {
            return new Task<>(null, new ApiException(new Status(7018, "not signed in", null)));
        }
        return new Task<>(new Player(account.name, StoreUser.token(activity, account)), null);
    }

    /** Answers the event with its own request id as the transaction id. */
    public Task<String> submitPlayerEvent(String playerId, String requestId, String eventType) {
        return new Task<>("{\"transactionId\":\"" + requestId + "\"}", null);
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String sessionId) {
        return new Task<>(null, new ApiException(new Status(7006, "no extra info", null)));
    }

    public Task<Void> savePlayerInfo(AppPlayerInfo info) {
        return new Task<>(null, null);
    }
}
