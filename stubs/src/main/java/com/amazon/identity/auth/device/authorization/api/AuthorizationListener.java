/* Stand-in for Login with Amazon (not served by any registry reachable here): the answer of the authorization screen. */
package com.amazon.identity.auth.device.authorization.api;

import android.os.Bundle;

import com.amazon.identity.auth.device.shared.APIListener;

public interface AuthorizationListener extends APIListener {
    void onCancel(Bundle cause);
}
