/*
 * Blinks device LEDs by writing brightness values to sysfs through a root shell. startLedBlink
 * resets both cashbox LED groups and starts LedBlinkThread, which toggles them on a 500 ms tick.
 * Every write goes through execAsRoot, which starts its own thread and process for each command.
 * So writes are not ordered relative to each other or to the caller.
 */
package com.sankuai.erp.printer.utils;

import java.io.DataOutputStream;
import java.io.File;

/**
 * 执行root权限shell
 *
 */
public final class ShellUtils {

    /**
     * 打印机指示灯闪烁
     */
    public static void startLedBlink() {
        LedBlinkThread ledBlinkThread = new LedBlinkThread();
        // Both setters write 255 here, and because the writes run asynchronously they may still be
        // in flight when the thread starts.
        ledBlinkThread.setCashbox1Led(false);
        ledBlinkThread.setCashbox2Led(false);
        ledBlinkThread.start();
    }


    /**
     * 每 500 毫秒切换一次，先闪 cashbox1 指示灯，再闪 cashbox2 指示灯
     */
    private static class LedBlinkThread extends Thread {

        private boolean isOn = true;
        /**
         * Counts completed on-off cycles: 0 and 1 blink cashbox1, 2 and 3 blink cashbox2, and 4
         * stops the thread.
         */
        private int state = 0;

        private void setCashbox1Led(boolean ledOn) {
            // Each call also writes the shared printer LED, so that LED follows whichever cashbox
            // is blinking.
            if (ledOn) {
                execAsRoot("echo 0 > /sys/class/leds/printer/brightness");
                execAsRoot("echo 0 > /sys/class/leds/cashbox1/brightness");
            } else {
                execAsRoot("echo 255 > /sys/class/leds/printer/brightness");
                execAsRoot("echo 255 > /sys/class/leds/cashbox1/brightness");
            }
        }

        private void setCashbox2Led(boolean ledOn) {
            if (ledOn) {
                execAsRoot("echo 0 > /sys/class/leds/printer/brightness");
                execAsRoot("echo 0 > /sys/class/leds/cashbox2/brightness");
            } else {
                execAsRoot("echo 255 > /sys/class/leds/printer/brightness");
                execAsRoot("echo 255 > /sys/class/leds/cashbox2/brightness");
            }
        }

        @Override
        public void run() {
            while (!this.isInterrupted()) {
                try {
                    sleep(500);
                    // Trace: ticks 1 to 4 pass true, false, true, false to cashbox1, ticks 5 to 8
                    // do the same for cashbox2, and tick 9 exits, about 4.5 seconds in all.
                    if (state < 2) {
                        if (isOn) {
                            setCashbox1Led(true);
                            isOn = false;
                        } else {
                            setCashbox1Led(false);
                            isOn = true;
                            state++;
                        }
                    } else if ((state >= 2) && (state < 4)) {
                        if (isOn) {
                            setCashbox2Led(true);
                            isOn = false;
                        } else {
                            setCashbox2Led(false);
                            isOn = true;
                            state++;
                        }
                    } else if (state >= 4) {
                        break;
                    }
                } catch (InterruptedException e) {
                    // An interrupt during sleep clears the interrupt flag, so the loop condition
                    // would not see it; breaking here is what ends the thread.
                    e.printStackTrace();
                    break;
                }
            }
        }
    }


    /**
     * Shell命令执行接口
     */
    static void execAsRoot(final String command) {
        // Runs on a fresh thread so the caller never blocks on process start or waitFor. Failures
        // are printed and never reported back to the caller.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 申请su权限
                    File file = new File("/system/xbin/su");
                    String path = "anichips";
                    // Uses su when that binary exists at this path; otherwise the fixed name
                    // assigned above is used.
                    if (file.exists()) {
                        path = "su";
                    }
                    Process process = Runtime.getRuntime().exec(path);
                    try {
                        // 获取输出流
                        DataOutputStream outputStream = new DataOutputStream(
                                process.getOutputStream());
                        // The command goes to the shell's standard input without a newline.
                        // Closing the stream signals end of input, so the shell runs the command
                        // and exits, which lets waitFor return.
                        outputStream.writeBytes(command);
                        outputStream.flush();
                        outputStream.close();
                        process.waitFor();
                    } finally {
                        // This cleanup runs even if writing or waiting fails.
                        process.destroy();
                        process.getOutputStream().close();
                        process.getInputStream().close();
                        process.getErrorStream().close();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
        thread.start();
    }
}
