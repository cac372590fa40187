package com.navercorp.nng.android.sdk.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.navercorp.nng.android.sdk.R

/**
 * The error shown in place of a screen's content: a message and a retry button (wired by the
 * screen).
 */
class CommonApiErrorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.common_view_api_error, this, true)
    }
}
