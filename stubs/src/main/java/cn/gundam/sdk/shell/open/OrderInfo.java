/* Stand-in for the UC game SDK (not served by any registry reachable here): an order, as the pay request gave it. */
package cn.gundam.sdk.shell.open;

import cn.gundam.sdk.shell.param.SDKParams;

public class OrderInfo {
    private final SDKParams params;

    public OrderInfo(SDKParams params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "OrderInfo" + params;
    }
}
