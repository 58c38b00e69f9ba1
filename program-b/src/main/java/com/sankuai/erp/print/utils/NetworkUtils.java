package com.sankuai.erp.print.utils;

import android.util.Log;

import com.sankuai.erp.platform.component.log.Logger;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 进行连通性验证的工具类
 */
public class NetworkUtils {

    private static final String TAG = "NetworkMonitorUtil";

    /**
     * 网络连通性验证：ping 或者 端口验证
     *
     * @param ip   ip地址
     * @param port 端口号
     * @return boolean
     */
    public static boolean isHostAvailable(String ip, int port) {
        // Ping is tried first. The port is probed only if ping fails, which adds up to 2 s.
        return pingHost(ip) || isPortOpen(ip, port);
    }

    /**
     * 使用Ping进行网络连通性验证
     * @param ip ip地址
     * @return boolean
     */
    public static boolean pingHost(String ip) {
        boolean status = false;
        Process process = null;
        try {
            // Sends a single packet. Exit code 0 means a reply arrived. The -w deadline makes ping
            // exit after 2 s, so waitFor does not block longer than that.
            process = Runtime.getRuntime().exec("/system/bin/ping -c 1 -w 2 " + ip);
            status = process.waitFor() == 0;
        } catch (InterruptedException | IOException e) {
            Logger.error(e);
        } finally {
            if (process != null) {
                closeQuietly(process.getInputStream());
                closeQuietly(process.getErrorStream());
                closeQuietly(process.getOutputStream());
                process.destroy();
            }
        }
        return status;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    /**
     * 默认连接时长是2s钟
     * 端口验证
     * @param ip ip地址
     * @param port 端口号
     * @return boolean
     */
    public static boolean isPortOpen(String ip, int port) {
        // 2000 is the connect timeout in milliseconds.
        return isSocketConnectable(ip, port, 2000);
    }

    /**
     * 验证网络连通性：指定连接时间
     *
     * @param ip 要验证的 ip
     * @param port ip对应的端口
     * @param timeout 连接时长
     * @return boolean
     */
    public static boolean isSocketConnectable(String ip, int port, int timeout) {
        // Only tests that a TCP connect succeeds within timeout milliseconds. Any exception gives
        // false.
        boolean connected = false;
        Socket socket = null;
        try {
            InetSocketAddress socketAddress = new InetSocketAddress(ip, port);
            socket = new Socket();
            socket.connect(socketAddress, timeout);
            connected = true;
        } catch (Exception e) {
            Logger.info(TAG, Log.getStackTraceString(e));
        } finally {
            // The socket is closed on success too, so this is a probe only.
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ex) {
                    Logger.info(TAG, Log.getStackTraceString(ex));
                }
            }
        }
        return connected;
    }
}
