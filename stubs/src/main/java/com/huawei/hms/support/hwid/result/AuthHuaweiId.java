/* Stand-in for Huawei Mobile Services (not served by any registry reachable here): a signed-in HUAWEI ID. */
package com.huawei.hms.support.hwid.result;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthHuaweiId {
    private final String uid;
    private final String accessToken;

    public AuthHuaweiId(String uid, String accessToken) {
        this.uid = uid;
        this.accessToken = accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getOpenId() {
        return uid;
    }

    public String getDisplayName() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("uid", uid);
    }
}
