/*
 * Stand-in for the Getui push SDK (not served by any registry reachable here). initialize
 * registers this device: it hands the client id (made from the package name and the device's
 * ANDROID_ID) to the app's GTIntentService, found in the manifest. No push server is reached.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String clientId = UUID.nameUUIDFromBytes((context.getPackageName() + device).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
                if (GTIntentService.class.isAssignableFrom(Class.forName(service.name))) {
                    log("clientid " + clientId + " to " + service.name);
                    context.startService(new Intent().setClassName(context, service.name)
                            .putExtra("action", 10002).putExtra("clientid", clientId));
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            log("initialize: " + e);
        }
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    /** The receipt of a message; no push server is reached, so it is only logged. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        log("feedback " + taskId + " " + messageId + " " + actionId);
        return true;
    }

    private void log(String s) {
        if (logger != null) {
            logger.log(s);
        }
    }
}
