/*
 * Reports facts about the running process, mostly from its /proc/<pid> entries. Five methods run a
 * shell command through ShellUtils on the process's fd directory or its net/tcp, udp, tcp6 and
 * udp6 tables, and return the error text when there is any, otherwise the output. Others count fd
 * entries or read thread names and counts from Thread.getAllStackTraces. currentProcessName
 * resolves the process name, first from ActivityManager and then from /proc/<pid>/cmdline, and
 * caches it in the volatile processName field; isMainProcess relies on it. Every method, and the
 * static initializer, first offers the call to PatchProxy through quickRedirect.
 */
package com.sankuai.erp.base.platform.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * 进程工具类 提供一些进程信息查询
 */
public final class ProcessUtils {
    /**
     * Redirect target shared by the PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Cached process name; null means not yet resolved, and volatile makes a name stored by one
     * thread visible to the others.
     */
    private volatile static String processName;

    static {
        // If PatchProxy handles the initializer, the else branch is skipped and processName keeps
        // its default null, the same state the else branch sets.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "7598f3fa71068aad98128c7e96982100", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "7598f3fa71068aad98128c7e96982100", new Class[0], Void.TYPE);
        } else {
            processName = null;
        }
    }

    public static String listOpenFds() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "6dd67c5ae221c80cf8669b40e98835f0", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "6dd67c5ae221c80cf8669b40e98835f0", new Class[0], String.class);
        }
        // ls -ll lists each fd entry with its link target, so the text shows which files, sockets
        // and pipes are open.
        ShellUtils.CommandResult result = ShellUtils.execCommand("ls -ll /proc/" + Process.myPid() + "/fd", false);

        // Error text takes precedence over output, so callers get a single string and tell a
        // failure from a listing only by its content.
        if (!TextUtils.isEmpty(result.errorMsg)) {
            return result.errorMsg;
        }

        return result.successMsg;
    }

    public static String readTcpConnections() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "e0be962686969c5c0675424d585d37ac", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "e0be962686969c5c0675424d585d37ac", new Class[0], String.class);
        }
        // The kernel table lists IPv4 TCP sockets of the process's network namespace, one per line
        // with hexadecimal addresses and ports; the udp, tcp6 and udp6 readers below follow the
        // same error-first rule.
        ShellUtils.CommandResult result = ShellUtils.execCommand("cat /proc/" + Process.myPid() + "/net/tcp", false);

        if (!TextUtils.isEmpty(result.errorMsg)) {
            return result.errorMsg;
        }

        return result.successMsg;
    }

    public static String readUdpConnections() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "d6c4688a0c99b8a1b9c5d3f2b5bd9d60", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "d6c4688a0c99b8a1b9c5d3f2b5bd9d60", new Class[0], String.class);
        }
        ShellUtils.CommandResult result = ShellUtils.execCommand("cat /proc/" + Process.myPid() + "/net/udp", false);

        if (!TextUtils.isEmpty(result.errorMsg)) {
            return result.errorMsg;
        }

        return result.successMsg;
    }

    public static String readTcp6Connections() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "16472ffb535e087297ba9ee6a53aa232", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "16472ffb535e087297ba9ee6a53aa232", new Class[0], String.class);
        }
        // tcp6 and udp6 are the IPv6 counterparts of the tcp and udp tables.
        ShellUtils.CommandResult result = ShellUtils.execCommand("cat /proc/" + Process.myPid() + "/net/tcp6", false);

        if (!TextUtils.isEmpty(result.errorMsg)) {
            return result.errorMsg;
        }

        return result.successMsg;
    }

    public static String readUdp6Connections() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "90a49da8fe6e5f69afaf087360bbdfa0", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "90a49da8fe6e5f69afaf087360bbdfa0", new Class[0], String.class);
        }
        ShellUtils.CommandResult result = ShellUtils.execCommand("cat /proc/" + Process.myPid() + "/net/udp6", false);

        if (!TextUtils.isEmpty(result.errorMsg)) {
            return result.errorMsg;
        }

        return result.successMsg;
    }

    public static int openFdCount() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "e8521de3f648acad4c6875d1a6b26a98", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "e8521de3f648acad4c6875d1a6b26a98", new Class[0], Integer.TYPE)).intValue();
        }
        // Counts fd entries directly, without a shell, unlike listOpenFds.
        File dir = new File("/proc/" + Process.myPid() + "/fd");

        if (dir == null) {
            return 0;
        }

        // listFiles returns null when the directory cannot be read, which is reported as 0 open
        // descriptors.
        File[] files = dir.listFiles();

        if (files != null) {
            return files.length;
        }

        return 0;
    }

    public static int threadCount() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "7e5a36545f6bd57e6150b3e3c3b68f9a", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "7e5a36545f6bd57e6150b3e3c3b68f9a", new Class[0], Integer.TYPE)).intValue();
        }
        // Counts only live threads known to the Java runtime; each call takes a fresh snapshot,
        // which also captures every thread's stack.
        return Thread.getAllStackTraces().size();
    }

    public static String threadNames() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "7d6a573096a3ed23cb03b441c5d5b58e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "7d6a573096a3ed23cb03b441c5d5b58e", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        // Map key order is unspecified, so names come in no fixed order, each followed by CRLF.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            sb.append(t.getName()).append("\r\n");
        }

        return sb.toString();
    }

    public static boolean isMainProcess(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "b0b4ca097ef4bae0bc374db94558822e", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "b0b4ca097ef4bae0bc374db94558822e", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // An app's default process is named after its package, while processes declared with
        // android:process get other names, so equality marks the main process; a null name gives
        // false.
        return TextUtils.equals(context.getPackageName(), currentProcessName(context));
    }

    public static String currentProcessName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "e6937443662a65b08c95b9658353628d", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "e6937443662a65b08c95b9658353628d", new Class[]{Context.class}, String.class);
        }
        // The system service is fetched on every call, though it is only used while the cache is
        // empty.
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (processName == null && mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> list = mActivityManager.getRunningAppProcesses();
            if (list != null && list.size() > 0) {
                // The scan covers the whole list without breaking, storing the name of any entry
                // whose pid matches this process.
                for (ActivityManager.RunningAppProcessInfo apps : list) {
                    if (apps.pid == Process.myPid()) {
                        processName = apps.processName;
                    }
                }
            }
        }
        // Falls back to /proc/<pid>/cmdline when ActivityManager was missing or listed no matching
        // pid.
        if (processName == null) {
            try {
                File file = new File("/proc/" + Process.myPid() + "/cmdline");
                BufferedReader reader = new BufferedReader(new FileReader(file));
                // cmdline separates arguments with NUL characters and has no newline, so readLine
                // returns the whole buffer and trim strips trailing NULs, which sort below a
                // space; an empty file makes readLine return null and the resulting exception
                // lands in the catch.
                String processName = reader.readLine().trim();
                reader.close();
                // The local variable shadows the field, so the class name is needed to store the
                // name into the cache.
                ProcessUtils.processName = processName;
            } catch (Exception e) {
                // On failure the name stays null and null is returned, so the next call tries both
                // lookups again.
                e.printStackTrace();
            }
        }
        return processName;
    }
}
