/* Stand-in for the Youmi (ymfx) game SDK (not served by any registry reachable here): the user callbacks. */
package net.ymfx.android.base.interfaces;

import net.ymfx.android.base.model.YMUser;

public interface YMUserListener {
    void onLoginSuccess(YMUser user, Object extra);

    void onLoginFailed(String error, Object extra);

    void onLogout(Object extra);
}
