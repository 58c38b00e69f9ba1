/*
 * Drives a sysfs GPIO line through root shell commands: pulseGpio exports pin 29 as an output,
 * drives it low, waits 500 ms and then drives it high. Each batch of commands goes to a fresh su
 * process. That process is fed the commands, told to exit, drained of its output and error text,
 * and then destroyed. runRootCommands is synchronized, so batches from different threads run one
 * at a time.
 */
package com.sankuai.erp.print.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import com.sankuai.erp.platform.component.log.Logger;

public class GpioController {
    /**
     * Writes the given number into the pin's value file, so 0 drives the line low and 1 drives it
     * high once the pin is an output.
     */
    private static void writeGpioValue(String gpioNumber, int value) {
        String[] commands = {
                "echo " + value + " > /sys/class/gpio/gpio" + gpioNumber + "/value",
        };
        runRootCommands(commands);
    }

    private static synchronized void runRootCommands(String[] commands) {
        Process process = null;
        DataOutputStream os = null;
        BufferedReader bfr = null;
        BufferedReader ber = null;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command != null) {
                    os.write(command.getBytes());
                    os.writeBytes("\n");
                    os.flush();
                }
            }
            // The trailing exit ends the shell; without it the readLine loops below would wait on
            // output streams that never close.
            os.writeBytes("exit\n");
            os.flush();
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            bfr = new BufferedReader(new InputStreamReader(process.getInputStream()));
            ber = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line;
            // Standard output is read to its end before standard error is read, and the lines are
            // joined without separators before being passed to Logger.debugAlt.
            while ((line = bfr.readLine()) != null) {
                sb.append(line);
            }
            Logger.debugAlt(sb.toString());
            while ((line = ber.readLine()) != null) {
                sb2.append(line);
            }
            Logger.debugAlt(sb2.toString());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bfr != null) {
                    bfr.close();
                }
                if (ber != null) {
                    ber.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs even after a failed command write, so the su process does not outlive this
            // call.
            if (process != null) {
                process.destroy();
            }
        }
    }

    public static void pulseGpio() {
        exportGpio(false, "29");
        try {
            writeGpioValue("29", 0);
            Thread.sleep(500);
            writeGpioValue("29", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void exportGpio(Boolean type, String port) {
        String[] commands;
        commands = new String[]{
                "echo " + port + " > /sys/class/gpio/export",
                type ? "echo in >  /sys/class/gpio/gpio" + port + "/direction" : "echo out >  /sys/class/gpio/gpio" + port + "/direction",
                "chmod 0777 /sys/class/gpio/gpio" + port + "/value",
        };
        runRootCommands(commands);
    }
}
