/* Stand-in for the Tencent YSDK (not served by any registry reachable here): one person of a friends list. */
package com.tencent.ysdk.module.user;

public class PersonInfo {
    public String nickName, openId, userId, gender, pictureSmall, pictureMiddle, pictureLarge, province, city, country;
}
