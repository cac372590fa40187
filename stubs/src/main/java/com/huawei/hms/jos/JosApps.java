/* Stand-in for Huawei Mobile Services (not served by any registry reachable here): app init and the update check (no newer version is known here). */
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class JosApps {
    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }

    public static class JosAppsClient {
        public void init() {
        }
    }

    public static class AppUpdateClient {
        /** Answers with no upgrade info. */
        public void checkAppUpdate(Activity activity, CheckUpdateCallBack callback) {
            callback.onUpdateInfo(new Intent());
        }

        public void showUpdateDialog(Activity activity, ApkUpgradeInfo info, boolean forceUpdate) {
        }
    }
}
