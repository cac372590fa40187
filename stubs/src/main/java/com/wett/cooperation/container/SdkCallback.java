/* Stand-in for the TT (wett) game SDK (not served by any registry reachable here): a result callback; code 0 is success. */
package com.wett.cooperation.container;

public abstract class SdkCallback<T> {
    protected abstract boolean onResult(int code, T data);
}
