/*
 * Checks whether one host accepts a TCP connection on one port, packaged as a Callable so many
 * checks can run on an executor. call delegates to detect, which asks isPortOpen and wraps host,
 * port and the outcome in a ConnectionInfo whose fourth argument is empty. isPortOpen opens a
 * fresh Socket, waits at most 2000 ms to connect, counts any IOException as closed, and closes the
 * socket in its finally block. The port defaults to 4001 when only a host is given.
 */
package com.sankuai.erp.base.service.labelscale.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectionInfo;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

public class HostProbeTask implements Callable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int port;
    private String host;

    @Override
    public Object call() throws Exception {
        return detect();
    }

    public HostProbeTask(String host) {
        // Delegates with port 4001, so both fields are already set before the check below runs.
        this(host, 4001);
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, "88ee51aa546b25657f072e16e9a3ca27", 6917529027641081856L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, "88ee51aa546b25657f072e16e9a3ca27", new Class[]{String.class}, Void.TYPE);
        }
    }

    public HostProbeTask(String host, int port) {
        if (PatchProxy.isSupport(new Object[]{host, new Integer(port)}, this, changeQuickRedirect, false, "ea9c5b616aa058a4d5df98ffdd0ade52", 6917529027641081856L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host, new Integer(port)}, this, changeQuickRedirect, false, "ea9c5b616aa058a4d5df98ffdd0ade52", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.port = port;
        this.host = host;
    }

    public ConnectionInfo detect() throws Exception {
        // If PatchProxy reports support for this method, its dispatched result is returned and no
        // probe is made.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3c6f25a30f66c6daa319b7407e8c2da", 4611686018427387904L, new Class[0], ConnectionInfo.class)) {
            return (ConnectionInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3c6f25a30f66c6daa319b7407e8c2da", new Class[0], ConnectionInfo.class);
        }
        // Only the connect step is tested; no bytes are written or read on the socket.
        boolean isLive = isPortOpen(host);
        return new ConnectionInfo(host, port, isLive, "");
    }


    /**
     * Ignores null and swallows any exception from close, so cleanup in a finally block cannot
     * replace the probe result with an exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, null, changeQuickRedirect, true, "4d4468984d73eec035e366d64300981c", 4611686018427387904L, new Class[]{Closeable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{closeable}, null, changeQuickRedirect, true, "4d4468984d73eec035e366d64300981c", new Class[]{Closeable.class}, Void.TYPE);
            return;
        }
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }

    private boolean isPortOpen(String ip) {
        if (PatchProxy.isSupport(new Object[]{ip}, this, changeQuickRedirect, false, "8d1a49d558b0dc783ade42ded024f27e", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ip}, this, changeQuickRedirect, false, "8d1a49d558b0dc783ade42ded024f27e", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        Socket socket = null;
        boolean isopen;
        try {
            socket = new Socket();

            // A refused, unreachable or slow host throws IOException, and SocketTimeoutException
            // is a subclass, so all of these give false. A port outside 0 to 65535 or a null host
            // makes InetSocketAddress throw IllegalArgumentException, which is not caught and
            // leaves detect.
            socket.connect(new InetSocketAddress(ip, port), 2000);

            isopen = true;
        } catch (IOException e) {
            isopen = false;
        } finally {
            // Runs after both success and failure.
            closeQuietly(socket);
        }
        return isopen;
    }
}
