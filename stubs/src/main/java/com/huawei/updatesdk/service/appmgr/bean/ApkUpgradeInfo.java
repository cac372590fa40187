/* Stand-in for Huawei Mobile Services (not served by any registry reachable here): upgrade info. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
