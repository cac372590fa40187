package com.lorrotor.thirdpart;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test device has no Google Play services, so the Facebook SDK's binding to their advertising
 * id service fails at once, as on such a device. (Robolectric would accept the binding and never
 * connect it, which leaves the SDK's background threads waiting for ever.) Set for every test in
 * robolectric.properties.
 */
@Implements(className = "com.facebook.internal.AttributionIdentifiers$Companion", isInAndroidSdk = false)
public class DeviceWithoutAdIdService {
    @Implementation
    protected Object getAndroidIdViaService(Context context) {
        return null;
    }
}
