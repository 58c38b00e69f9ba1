// Stand-in for the GeTui push SDK (com.igexin.sdk, not served by any registry): the result code of
// a push command and the serial number the command was sent with.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private String code;
    private String sn;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
