/*
 * Runs one command in a shell. It starts sh, writes the command and then exit to the shell's
 * standard input, and waits for the shell to end.
 */
package com.sankuai.erp.print.utils;

import com.sankuai.erp.platform.component.log.Logger;

import java.io.DataOutputStream;
import java.io.IOException;

public class RootUtils {

    private static boolean rootGranted = false;

    public static int execRootCommand(String command) {
        // Stays -1 if the shell cannot start or the wait fails; otherwise it is the shell's exit
        // status, which plain exit takes from the command.
        int ret = -1;
        DataOutputStream dos = null;

        try {
            Process process = Runtime.getRuntime().exec("sh");
            dos = new DataOutputStream(process.getOutputStream());
            Logger.info("RootCmd", command);
            dos.writeBytes(command + "\n");
            dos.flush();
            dos.writeBytes("exit\n");
            dos.flush();
            process.waitFor();
            ret = process.exitValue();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

}
