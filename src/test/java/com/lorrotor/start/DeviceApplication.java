package com.lorrotor.start;

import static org.robolectric.Shadows.shadowOf;

import com.lorrotor.androidplugin.UnityApplication;

/**
 * The app as the tests and the start run it: UnityApplication on an emulated device without
 * Google Play services. There, binding to the advertising-id service fails at once, as on such a
 * device; under Robolectric the bind would otherwise never connect and the Facebook SDK's install
 * report would wait for it forever, one background thread per app start.
 */
public class DeviceApplication extends UnityApplication {
    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
