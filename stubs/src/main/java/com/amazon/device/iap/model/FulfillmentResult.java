/* Stand-in for the Amazon Appstore SDK (not served by any registry reachable here): how a purchase was fulfilled. */
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    FULFILLED, UNAVAILABLE
}
