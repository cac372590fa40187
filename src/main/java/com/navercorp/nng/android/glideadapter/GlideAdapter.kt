package com.navercorp.nng.android.glideadapter

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads the SDK's images (banners, thumbnails, photos) through Glide.
 */
object GlideAdapter {
    /** crossFade: banners fade in; thumbnails and photos show at once. */
    fun loadImage(activity: Activity?, url: String?, view: ImageView, crossFade: Boolean) {
        if (activity?.isFinishing == true) return
        val request = Glide.with(activity ?: view.context).load(url)
        if (!crossFade) request.dontAnimate()
        request.into(view)
    }
}
