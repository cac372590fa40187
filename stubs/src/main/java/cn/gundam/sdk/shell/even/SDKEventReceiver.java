/* Stand-in for the UC game SDK (not served by any registry reachable here): a receiver of SDK events; its @Subscribe methods are called for their events. */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
