/*
 * Runs one shell command by starting an interpreter process, writing the command to its standard
 * input, and then draining its output and error streams into strings. execCommand drives the
 * process, readLines drains each stream, and CommandResult carries the exit code and both texts
 * back to the caller.
 */
package com.sankuai.erp.base.platform.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 执行shell命令
 */
public final class ShellUtils {

    private ShellUtils() {
    }

    /**
     * Runs the command in sh (su when isRoot) and waits for it; the output and error text are
     * collected line by line.
     */
    public static CommandResult execCommand(String command, boolean isRoot) {
        // Stays -1 whenever starting, writing, reading or waiting throws, because waitFor is the
        // only later assignment.
        int result = -1;
        StringBuilder successMsg = new StringBuilder();
        StringBuilder errorMsg = new StringBuilder();
        java.lang.Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write(command.getBytes());
            // The newline ends the command line, and "exit" makes the shell quit afterwards, so
            // the reads reach end of stream and waitFor can return.
            os.writeBytes("\n");
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            // Standard output is read to its end before standard error, and each reader closes its
            // own stream.
            readLines(new BufferedReader(new InputStreamReader(process.getInputStream())), successMsg);
            readLines(new BufferedReader(new InputStreamReader(process.getErrorStream())), errorMsg);
            result = process.waitFor();
        } catch (IOException e) {
            // The exception message is appended after any text already collected, and result stays
            // -1.
            errorMsg.append(e.getMessage());
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption after this
            // method returns normally.
            Thread.currentThread().interrupt();
            errorMsg.append(e.getMessage());
        } finally {
            if (process != null) {
                // Runs once the process has started, whether the command succeeded or failed.
                process.destroy();
            }
        }
        return new CommandResult(result, successMsg.toString(), errorMsg.toString());
    }

    private static void readLines(BufferedReader reader, StringBuilder out) throws IOException {
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Line terminators are stripped by readLine and replaced with '\n', so the output
                // "a\r\nb" becomes "a\nb\n".
                out.append(line).append('\n');
            }
        } finally {
            // Closing in finally releases the stream even when readLine throws.
            reader.close();
        }
    }

    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
