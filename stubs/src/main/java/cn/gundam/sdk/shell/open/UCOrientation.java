/* Stand-in for the UC game SDK (not served by any registry reachable here): screen orientation. */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT, LANDSCAPE
}
