package com.navercorp.nng.android.sdk

import com.navercorp.nng.android.sdk.api.entity.community.SimpleLounge

/** After joining the lounge: runs the action that needed the membership. */
class ConfirmClickListener(private val action: () -> Unit) : (SimpleLounge) -> Unit {
    override fun invoke(lounge: SimpleLounge) {
        action()
    }
}
