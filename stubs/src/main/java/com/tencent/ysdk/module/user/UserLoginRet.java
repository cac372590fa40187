/* Stand-in for the Tencent YSDK (not served by any registry reachable here): a login record. ret 0: signed in on platform (1 QQ, 2 WeChat). */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int ret = 1;
    public int platform;
    public String pf = "";
    public String pf_key = "";
    public String open_id = "";
    public String nick_name = "";
    public String token = "";

    public String getAccessToken() {
        return token;
    }

    public String getPayToken() {
        return token;
    }

    @Override
    public String toString() {
        return "UserLoginRet ret=" + ret + " platform=" + platform + " open_id=" + open_id;
    }
}
