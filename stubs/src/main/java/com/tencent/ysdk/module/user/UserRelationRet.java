/* Stand-in for the Tencent YSDK (not served by any registry reachable here): a friends-list result. */
package com.tencent.ysdk.module.user;

import java.util.Vector;

public class UserRelationRet {
    public int flag;
    public int platform;
    public String msg;
    public Vector<PersonInfo> persons;
}
