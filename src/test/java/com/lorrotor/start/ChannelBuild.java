package com.lorrotor.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import com.lorrotor.plugin.R;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The store channel the app is built for. A channel's package differs from another's in its string
 * channel_name only; this Robolectric shadow answers that string with the channel set here (from
 * -Dchannel=NAME, or by a job or a test) and leaves every other resource to the apk.
 */
@Implements(Resources.class)
public class ChannelBuild extends ShadowResources {

    /** null: the channel_name of src/main/res. */
    public static String channel = System.getProperty("channel");

    @RealObject
    private Resources resources;

    @Implementation
    protected CharSequence getText(int id) {
        if (channel != null && id == R.string.channel_name) {
            return channel;
        }
        return reflector(Real.class, resources).getText(id);
    }

    @ForType(Resources.class)
    interface Real {
        @Direct
        CharSequence getText(int id);
    }
}
