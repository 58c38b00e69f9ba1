/*
 * Switch for the flashing light, turned on or off by writing 1 or 0 into a root-level file through
 * a superuser shell.
 */
package com.ixsalia.pos.hardware.pulse;

import eu.chainfire.libsuperuser.Shell;

import java.io.IOException;

/**
 * 控制灯
 */
public class LightSwitch implements Switch {
    /**
     * 设置闪烁灯开启/关闭
     */
    @Override
    public void setEnabled(boolean enable) throws IOException {
        if (enable) {
            Shell.SU.run("echo 1 > /twinkling_light");
        } else {
            Shell.SU.run("echo 0 > /twinkling_light");
        }
    }
}
