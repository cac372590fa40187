/*
 * Turns QQ SDK share callbacks into a log entry, a long toast and a result string sent to
 * UnityChatPlugin.ReportShareResult, with the caller's tag used as both log tag and toast prefix.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.lorrotor.androidplugin.UnityChatPlugin;

public class BaseUiListener implements IUiListener {
    private String shareFrom;
    private Activity localActivity;

    public BaseUiListener(Activity activity, String from){
        this.shareFrom = from;
        this.localActivity = activity;
    }

    @Override
    public void onComplete(Object o) {
        Log.d(this.shareFrom, "onComplete: ");
        // Without an activity there is no context for the toast, so only the log line is written
        // and Unity gets no result.
        if(localActivity != null) {
            Toast.makeText(this.localActivity, this.shareFrom + ":onComplete: ", Toast.LENGTH_LONG).show();
            UnityChatPlugin.ReportShareResult("QQ","succeed");
        }
    }

    @Override
    public void onError(UiError uiError) {
        Log.d(this.shareFrom, "onError: ");
        if(localActivity != null) {
            Toast.makeText(this.localActivity, this.shareFrom + ":onError: ", Toast.LENGTH_LONG).show();
            UnityChatPlugin.ReportShareResult("QQ","error");
        }
    }

    @Override
    public void onCancel() {
        Log.d(this.shareFrom, "onCancel: ");
        if(localActivity != null) {
            Toast.makeText(this.localActivity, this.shareFrom + ":onCancel: ", Toast.LENGTH_LONG).show();
            // A cancel is reported as "failed", separate from the "error" sent by onError.
            UnityChatPlugin.ReportShareResult("QQ","failed");
        }
    }

    @Override
    public void onWarning(int i) {
        // Warnings are only logged; Unity is never told about them.
        Log.d(this.shareFrom, "onWarning: ");
    }
}
