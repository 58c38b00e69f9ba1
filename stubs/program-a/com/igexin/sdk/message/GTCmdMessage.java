// Stand-in for the GeTui push SDK (com.igexin.sdk, not served by any registry): the result of a
// push command; action names the command.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
