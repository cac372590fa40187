/* Stand-in for the Amazon Appstore SDK (not served by any registry reachable here): the answer to a product data request. */
package com.amazon.device.iap.model;

import java.util.Map;

public class ProductDataResponse {
    private final Map<String, Product> productData;

    public ProductDataResponse(Map<String, Product> productData) {
        this.productData = productData;
    }

    public Map<String, Product> getProductData() {
        return productData;
    }
}
