package com.lorrotor.evony.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images from URLs into ImageViews through Glide. The "Anim" forms are for avatar frames,
 * which may be animated.
 */
public class ImageUtil {
    public static void setImageSrc(ImageView view, String url, int placeholderRes, int errorRes) {
        Glide.with(view).load(url).placeholder(placeholderRes).error(errorRes).into(view);
    }

    public static void setImageSrcAnim(ImageView view, String url, int placeholderRes, int errorRes) {
        // Glide plays animated GIF and WebP by itself.
        setImageSrc(view, url, placeholderRes, errorRes);
    }

    /** An empty URL clears the image. */
    public static void setImageSrcAnim(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
        } else {
            Glide.with(view).load(url).into(view);
        }
    }
}
