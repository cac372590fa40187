/*
 * When aspectType is 0, the height spec is replaced by an exact height taken from the measured
 * width. Any other type, or a horizontalRatio of zero or less, measures as a plain FrameLayout.
 */
package com.navercorp.nng.android.sdk.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A frame whose height follows its width at horizontalRatio:verticalRatio (aspectType 0).
 */
class AspectRatioFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var aspectType = 0
    var horizontalRatio = 1
    var verticalRatio = 1

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectType == 0 && horizontalRatio > 0) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            // Integer math: a width of 1080 at 16:9 gives 1080 * 9 / 16 = 607 (607.5 truncated).
            // The horizontalRatio check above keeps the divisor above zero.
            val height = width * verticalRatio / horizontalRatio
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
