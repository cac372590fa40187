/* Stand-in for the Tencent YSDK (not served by any registry reachable here): the login platforms. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ(1, "com.tencent.mobileqq"), WX(2, "com.tencent.mm");

    /** The platform number of a login record; the package (and account type) of its app. */
    public final int id;
    public final String pkg;

    ePlatform(int id, String pkg) {
        this.id = id;
        this.pkg = pkg;
    }
}
