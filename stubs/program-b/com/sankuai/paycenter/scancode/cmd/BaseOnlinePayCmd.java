// Stand-in for the pay SDK's command base: a chain of steps; a step that can't finish hands the
// payment on to the next one.
package com.sankuai.paycenter.scancode.cmd;

import android.content.Context;

import com.sankuai.paycenter.scancode.param.OnlinePaySdkParam;

import java.io.IOException;

public abstract class BaseOnlinePayCmd {
    private final BaseOnlinePayCmd nextCmd;

    public BaseOnlinePayCmd(BaseOnlinePayCmd nextCmd) {
        this.nextCmd = nextCmd;
    }

    public BaseOnlinePayCmd getNextCmd() {
        return nextCmd;
    }

    public OnlinePaySdkParam execute(OnlinePaySdkParam param, Context context) throws IOException {
        return nextCmd != null ? nextCmd.execute(param, context) : param;
    }
}
