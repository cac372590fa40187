/* Stand-in for the Youmi (ymfx) game SDK (not served by any registry reachable here): an order handed to the pay screen. */
package net.ymfx.android.base.model;

public class YMPayInfo {
    public final int amount;
    public final String productName, ext, itemId;

    public YMPayInfo(int amount, String productName, int count, YMGameRoleInfo role, String ext, String itemId) {
        this.amount = amount;
        this.productName = productName;
        this.ext = ext;
        this.itemId = itemId;
    }
}
