/* Stand-in for the Getui push SDK (not served by any registry reachable here): the result of command 10011. */
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {
    private final String sn, code;

    public UnBindAliasCmdMessage(String sn, String code) {
        super(10011);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
