package com.tencent.mm.opensdk.modelbiz;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's official-account profile request, which the served SDK
 * (wechat-sdk-android 6.8.0) no longer has. It is sent like every other request of that SDK.
 */
public class JumpToBizProfile {
    public static final int JUMP_TO_NORMAL_PROFILE = 0;
    static final int TYPE = ConstantsAPI.COMMAND_JUMP_TO_BIZ_PROFILE;

    public static class Req extends BaseReq {
        public String toUserName;
        public String extMsg;
        public int profileType = JUMP_TO_NORMAL_PROFILE;

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public boolean checkArgs() {
            return toUserName != null && toUserName.length() > 0;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_wxapi_jumptobizprofile_to_user_name", toUserName);
            bundle.putString("_wxapi_jumptobizprofile_ext_msg", extMsg);
            bundle.putInt("_wxapi_jumptobizprofile_profile_type", profileType);
        }
    }
}
