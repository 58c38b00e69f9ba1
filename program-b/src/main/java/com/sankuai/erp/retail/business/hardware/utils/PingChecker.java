/*
 * Checks whether a host answers a single ping by running the system ping command and waiting for
 * it to exit.
 */
package com.sankuai.erp.retail.business.hardware.utils;

import java.io.IOException;

public final class PingChecker {

    public static boolean ping(String ipAddress) {
        Process process = null;
        boolean result = false;
        try {
            // address passed as a single argument so it cannot add extra ping options
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", ipAddress});
            int exitValue = process.waitFor();
            // ping exits with 0 only when a reply came back. Any other exit code, or an I/O or
            // interrupt failure, leaves the result false.
            result = exitValue == 0;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // The child process is destroyed on every path, including after a failure.
                process.destroy();
            }
        }
        return result;
    }
}
