package app.login

import com.navercorp.nng.android.sdk.api.ApiCallbackForUiThread
import com.navercorp.nng.android.sdk.api.entity.community.SimpleUser
import com.navercorp.nng.android.sdk.ActivityHolder

class ProfileUserCallback(val callback: (Boolean) -> Unit) : ApiCallbackForUiThread<SimpleUser>() {
    override fun onSuccess(userdata: SimpleUser) {
        super.onSuccess(userdata)

        // 조회한 사용자 정보를 보관한 뒤 로그인 성공을 알린다.
        ActivityHolder.user = userdata
        // The callback receives true only after ActivityHolder.user holds the fetched profile.
        callback(true)
    }
}
