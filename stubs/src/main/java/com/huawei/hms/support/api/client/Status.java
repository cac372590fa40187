/* Stand-in for Huawei Mobile Services (not served by any registry reachable here): a call status; one that needs the user carries the intent of its screen. */
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;

public class Status {
    private final int code;
    private final String message;
    private final Intent resolution;

    public Status(int code, String message, Intent resolution) {
        this.code = code;
        this.message = message;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return code;
    }

    public String getStatusMessage() {
        return message;
    }

    /** Opens the screen that resolves this status; its answer comes back to the activity's onActivityResult. */
    public void startResolutionForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(resolution, requestCode);
    }
}
