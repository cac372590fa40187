package com.navercorp.nng.android.glideadapter

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.navercorp.nng.android.sdk.R

/**
 * Loads the SDK's images (banners, thumbnails, photos) through Glide.
 */
object GlideAdapter {
    /** withPlaceholder: banners show a grey shape while loading and when they have no image. */
    fun loadImage(activity: Activity?, url: String?, view: ImageView, withPlaceholder: Boolean) {
        if (activity?.isFinishing == true) return
        var request = Glide.with(activity ?: view.context).load(url)
        if (withPlaceholder) {
            request = request.placeholder(R.drawable.nng_shape_radius_8_g_d8).fallback(R.drawable.nng_shape_radius_8_g_d8)
                .error(R.drawable.nng_shape_radius_8_g_d8)
        }
        request.into(view)
    }
}
