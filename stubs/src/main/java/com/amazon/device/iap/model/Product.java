/* Stand-in for the Amazon Appstore SDK (not served by any registry reachable here): a product of the catalogue. */
package com.amazon.device.iap.model;

public class Product {
    private final String sku, price;

    public Product(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
