// Stand-in for libsuperuser (eu.chainfire:libsuperuser, JitPack only, not served by Maven
// Central): runs shell commands through a real "su" process where the device has one; a device
// without su (not rooted) gets null from SU.run and an Interactive with no process, as with the
// library.
package eu.chainfire.libsuperuser;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Shell {

    private static final String[] SU_PATHS = {"/system/xbin/su", "/system/bin/su", "/sbin/su", "/su/bin/su"};

    /** The su binary of the device, or null when it has none. */
    static String findSu() {
        for (String path : SU_PATHS) {
            if (new File(path).canExecute()) {
                return path;
            }
        }
        return null;
    }

    /** Runs the commands in a new shell and returns its standard output, or null on failure. */
    static List<String> run(String shell, String[] commands) {
        if (shell == null) {
            return null;
        }
        try {
            Process process = new ProcessBuilder(shell).redirectErrorStream(true).start();
            OutputStream in = process.getOutputStream();
            for (String command : commands) {
                in.write((command + "\n").getBytes(StandardCharsets.UTF_8));
            }
            in.write("exit\n".getBytes(StandardCharsets.UTF_8));
            in.flush();
            in.close();
            List<String> out = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                out.add(line);
            }
            reader.close();
            process.waitFor();
            return out;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public static class SU {
        public static List<String> run(String command) {
            return Shell.run(findSu(), new String[]{command});
        }
    }

    public static class Builder {
        private String shell = "sh";
        private Handler handler;

        public Builder useSU() {
            shell = "su";
            return this;
        }

        public Builder setHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Interactive open() {
            return new Interactive("su".equals(shell) ? findSu() : "/system/bin/sh", handler);
        }
    }

    /** A shell process kept open for commands; null process when the shell can't be started. */
    public static class Interactive {
        private final Handler handler;
        private Process process;

        Interactive(String shell, Handler handler) {
            this.handler = handler;
            if (shell != null && new File(shell).canExecute()) {
                try {
                    process = new ProcessBuilder(shell).redirectErrorStream(true).start();
                } catch (IOException e) {
                    process = null;
                }
            }
        }

        /** Ends the shell: sends exit, waits for it, then releases the process. */
        public void close() {
            if (process == null) {
                return;
            }
            try {
                OutputStream in = process.getOutputStream();
                in.write("exit\n".getBytes(StandardCharsets.UTF_8));
                in.flush();
                in.close();
                process.waitFor();
            } catch (IOException e) {
                // the shell is gone already
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                process.destroy();
                process = null;
            }
        }
    }
}
