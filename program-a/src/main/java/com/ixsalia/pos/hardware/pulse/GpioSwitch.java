/*
 * Switch that drives a board GPIO line by writing 1 or 0 into its sysfs data file through a root
 * shell.
 */
package com.ixsalia.pos.hardware.pulse;

import eu.chainfire.libsuperuser.Shell;

import java.io.IOException;

/**
 * 控制主板中GPIO
 */
public class GpioSwitch implements Switch {
    /**
     * 设置GPIO开启/关闭
     */
    @Override
    public void setEnabled(boolean enable) throws IOException {
        // Each call simply rewrites the value; the current state is never read back first.
        if (enable) {
            //使用shell命令，将GPIO置为1
            Shell.SU.run("echo 1 > /sys/class/gpio/gpio56/data");
        } else {
            //使用shell命令，将GPIO置为0
            Shell.SU.run("echo 0 > /sys/class/gpio/gpio56/data");
        }
    }
}
