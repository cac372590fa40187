package com.navercorp.nng.android.sdk.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import app.base.PagerCallback
import com.navercorp.nng.android.sdk.R

/**
 * A row of page dots; the selected dot marks the current page.
 */
class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), PagerCallback {

    var dotCount = 0

    /** A state list: the selected dot stands out. */
    var dotBackground = R.drawable.nng_indicator_dot

    val count: Int get() = dotCount

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }
}
