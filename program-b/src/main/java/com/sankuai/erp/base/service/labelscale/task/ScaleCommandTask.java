/*
 * Sends one LabelCommand to a scale over TCP and returns the first chunk of its reply as text,
 * packaged as a Callable for an executor. call delegates to sendCommand, which opens a new Socket
 * on each call, writes command.toBytes(), and reads a reply only when command.isSendable() is
 * true. One timeout value bounds both the connect and the read. Any IOException, a command that
 * awaits no reply, or a stream closed without data all produce the same empty string. The
 * two-argument constructor uses port 4001 and 3000 ms.
 */
package com.sankuai.erp.base.service.labelscale.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.command.LabelCommand;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

/**
 * 向标签秤发送指令并读取响应的任务
 */
public class ScaleCommandTask implements Callable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String host;
    private int port;
    private LabelCommand command;
    /**
     * Milliseconds; used both as the socket read timeout and as the connect timeout.
     */
    private int timeout;

    @Override
    public Object call() throws Exception {
        return sendCommand();
    }

    public ScaleCommandTask(LabelCommand command, String host) {
        // Defaults: port 4001 and a 3000 ms timeout.
        this(command, host, 4001, 3000);
        if (PatchProxy.isSupport(new Object[]{command, host}, this, changeQuickRedirect, false, "64b02797825155dc7c22822f18d1b896", 6917529027641081856L, new Class[]{LabelCommand.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{command, host}, this, changeQuickRedirect, false, "64b02797825155dc7c22822f18d1b896", new Class[]{LabelCommand.class, String.class}, Void.TYPE);
            return;
        }
    }

    public ScaleCommandTask(LabelCommand command, String host, int port, int timeout) {
        if (PatchProxy.isSupport(new Object[]{command, host, new Integer(port), new Integer(timeout)}, this, changeQuickRedirect, false, "03197a4c0569a0d9c5a5df875fcd185a", 6917529027641081856L, new Class[]{LabelCommand.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{command, host, new Integer(port), new Integer(timeout)}, this, changeQuickRedirect, false, "03197a4c0569a0d9c5a5df875fcd185a", new Class[]{LabelCommand.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.host = host;
        this.port = port;
        this.timeout = timeout;
        this.command = command;
    }

    public String sendCommand() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2cb6f24cf08d93cfe17597f63d1a8f55", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2cb6f24cf08d93cfe17597f63d1a8f55", new Class[0], String.class);
        }
        InputStream in = null;
        OutputStream out = null;
        Socket client = null;
        try {
            client = new Socket();
            // Set before connecting so the single read below throws SocketTimeoutException, which
            // is an IOException and is caught, instead of blocking indefinitely.
            client.setSoTimeout(timeout);

            client.connect(new InetSocketAddress(host, port), timeout);

            in = client.getInputStream();
            out = client.getOutputStream();
            // A null command throws NullPointerException here, which the IOException catch does
            // not handle, so it propagates to the caller.
            out.write(command.toBytes());
            out.flush();

            // The command is still written in full; only the wait for a reply is skipped.
            if (!command.isSendable()) {
                return "";
            }
            // Only one read of at most 128 bytes is made. A longer reply, or one that arrives
            // split across segments, is cut to whatever came in first.
            byte[] buff = new byte[128];
            int size = in.read(buff);
            // A value of -1 means the peer closed the stream without sending anything.
            if (size < 0) {
                return "";
            }
            // Decoded as UTF-8. A multi-byte character cut off at the 128-byte limit becomes a
            // replacement character.
            return new String(buff, 0, size, "utf-8");
        } catch (IOException e) {
            return "";
        } finally {
            // Closes output, then input, then the socket. closeQuietly ignores null, so a failure
            // before the streams were obtained is still cleaned up.
            closeQuietly(out);
            closeQuietly(in);
            closeQuietly(client);
        }
    }


    /**
     * Same quiet close as in the probe task: null is skipped and exceptions from close are
     * discarded.
     */
    private static void closeQuietly(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, null, changeQuickRedirect, true, "9a0227245ad8e8b7f5d0de687fb7af3c", 4611686018427387904L, new Class[]{Closeable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{closeable}, null, changeQuickRedirect, true, "9a0227245ad8e8b7f5d0de687fb7af3c", new Class[]{Closeable.class}, Void.TYPE);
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
}
