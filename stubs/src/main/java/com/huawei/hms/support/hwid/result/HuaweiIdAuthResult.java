/* Stand-in for Huawei Mobile Services (not served by any registry reachable here): the answer of the sign-in screen, as the JSON text it returns. */
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiIdAuthResult {
    private Status status;

    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        status = new Status(new JSONObject(json).getInt("status"), "", null);
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public String toJson() throws JSONException {
        return new JSONObject().put("status", status.getStatusCode()).toString();
    }
}
