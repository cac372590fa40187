/* Stand-in for Login with Amazon (not served by any registry reachable here): an authorization error. */
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public AuthError(String message) {
        super(message);
    }
}
