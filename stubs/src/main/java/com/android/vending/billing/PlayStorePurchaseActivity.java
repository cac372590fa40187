package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Play Store's purchase screen (see PlayStoreBillingService): it asks the
 * stand-in store for the outcome and finishes with it, for the billing library's proxy activity.
 */
public class PlayStorePurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Bundle outcome = PlayStoreBillingService.purchase(request.getStringExtra("packageName"),
                request.getStringExtra("sku"), request.getStringExtra("accountId"));
        int code = outcome.getInt("RESPONSE_CODE");
        setResult(code == PlayStoreBillingService.OK ? RESULT_OK : RESULT_CANCELED, new Intent().putExtras(outcome));
        finish();
    }
}
