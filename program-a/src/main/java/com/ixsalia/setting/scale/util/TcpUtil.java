/*
 * Sends text commands to a TCP peer line by line and gathers the reply text, keeping one socket
 * per calling thread in a ThreadLocal held by the enum singleton. clientSendMessage reuses or
 * opens the thread's socket with up to times attempts, splits the message on CRLF and passes the
 * lines to sendLines, which writes each one GB2312-encoded and polls for replies for up to 350 ms.
 * For messages of more than two lines, findUnacknowledged matches replies against the commands and
 * the unmatched lines are sent once more. Each call closes its socket in finally and then calls
 * the optional SendCallback: onSuccess only when sending succeeded, then onFinish, then onFail.
 */
package com.ixsalia.setting.scale.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.log.TrackLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public enum TcpUtil {
    INSTANCE;

    private static final String TAG = TcpUtil.class.getSimpleName();

    /**
     * Each thread sees only the socket it stored itself, so concurrent callers of the shared
     * INSTANCE never share a connection.
     */
    private ThreadLocal<Socket> socketThreadLocal = new ThreadLocal<>();

    /**
     * 逐行发送指令，需要时每行最多等待350毫秒读取返回数据
     * @param arrayMessage
     * @param writer
     * @param isOnlineMessage
     * @param connectedSocket
     * @return 最后一行是否发送成功
     */
    private boolean sendLines(String[] arrayMessage, OutputStream writer, boolean isOnlineMessage, Socket
            connectedSocket, StringBuilder response, String ip) {
        // Each line overwrites this flag, so the return value reflects only the last line; an
        // empty array leaves it false.
        boolean result = false;
        for (int i = 0; i < arrayMessage.length; i++) {
            String message = arrayMessage[i];
            TrackLogger.INSTANCE.trackBarcodeLog(TAG, ip + "send:" + message);
            try {
                // Every line is terminated with CRLF, the same separator clientSendMessage split
                // on and that findUnacknowledged splits replies on.
                String lastMessage = message + "\r\n";
                //按最多1024字节分块写入
                byte[] bytes = lastMessage.getBytes("GB2312");
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                while (byteArrayInputStream.available() > 0) {
                    // Chunk sizes follow the remaining byte count, so a 2500-byte line is written
                    // as 1024, 1024 and 452 bytes.
                    byte writeByte[] = new byte[Math.min(1024, byteArrayInputStream.available())];
                    byteArrayInputStream.read(writeByte);
                    writer.write(writeByte);
                }
                writer.flush();
                // Replies are awaited only for online messages or batches of more than two lines;
                // otherwise the line is written and the next one follows at once.
                if (isOnlineMessage || arrayMessage.length > 2) {
                    long start = System.currentTimeMillis();
                    StringBuilder receivedList = new StringBuilder();
                    boolean isLoop = true;
                    // The loop polls available() without pausing, so it spins for as long as it
                    // waits.
                    while (isLoop) {
                        long end = System.currentTimeMillis();
                        String data = null;
                        InputStream inputStream = connectedSocket.getInputStream();
                        // available() reports only bytes already buffered, so the read below
                        // returns at once and never blocks the loop.
                        int count = inputStream.available();
                        if (count > 0) {
                            TrackLogger.INSTANCE.trackBarcodeLog(TAG, ip + "read:start" + count);
                            byte[] bytes1 = new byte[count];
                            inputStream.read(bytes1);
                            data = new String(bytes1, "GB2312");
                            // response collects reply text across all lines and is later split by
                            // findUnacknowledged; receivedList holds only this line's replies, for
                            // the length check.
                            response.append(data);
                            receivedList.append(data);
                        }
                        if (!TextUtils.isEmpty(data)) {
                            if (arrayMessage.length > 2) {

                                // With 10 lines, indexes 0 to 5 wait until at least 11 characters
                                // of reply have arrived for that line, while the last four lines,
                                // 6 to 9, stop at the first non-empty read, matching the four
                                // lines findUnacknowledged skips.
                                if (i< arrayMessage.length-4 ) {
                                    int value = 11;
                                    if (receivedList.length()>= value) {
                                        TrackLogger.INSTANCE.trackBarcodeLog(TAG, ip + "sendMessage :+" + i + " response " + receivedList);
                                        isLoop = false;
                                    }
                                }else{
                                    isLoop = false;
                                }
                            } else {
                                isLoop = false;
                            }
                        }
                        // The 350 ms limit is checked on every pass, whether or not data arrived,
                        // so a silent peer costs at most about 350 ms per line.
                        if (end - start > 350) {
                            TrackLogger.INSTANCE.trackBarcodeLog(TAG, "(" + end + "-" + start + ")" + ip + i + " " + "receivedList " + message);
                            isLoop = false;
                        }
                    }
                    result = true;
                }else{
                    TrackLogger.INSTANCE.trackBarcodeLog("sendMessage", "getData || arrayMessage.length > 2 false");
                    result = true;
                }

            } catch (IOException e) {
                // An IOException only marks this line as failed; the for loop still goes on to the
                // next line on the same stream.
                TrackLogger.INSTANCE.reportException(e);
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    @NonNull
    private List<String> findUnacknowledged(String[] arrayMessage, String data) {
        List<String> failedList = new ArrayList<>();
        // The last four lines are never checked. Each earlier line counts as acknowledged when its
        // characters 1 to 8, lowercased, equal a trimmed reply line. A line shorter than 9
        // characters cannot match and counts as unacknowledged.
        for (int i=0;i<arrayMessage.length-4;i++){
            boolean find = false;
            // Replies are split again for each command line; comparison is against trimmed reply
            // lines, while only the command side is lowercased.
            String[] everyReceived = data.split("\r\n");
            for (String receivedMessage:everyReceived){
                if (arrayMessage[i].length() >= 9 && arrayMessage[i].substring(1,9).toLowerCase().equals(receivedMessage.trim())) {
                    find = true;
                    break;
                }
            }
            if (!find) {
                failedList.add(arrayMessage[i]);
            }
        }
        return failedList;
    }

    /**
     * Takes the third CRLF line, drops "MAC", splits on tabs and skips the first field. For
     * "MAC\t0\t17\t255" the fields after it are 0, 17 and 255, giving "0" + "0" + "-11" + "-ff" =
     * "00-11-ff". Returns "" for null or fewer than three lines, and "0" when the third line has
     * no tab.
     */
    public static String formatMAC(String data) {
        TrackLogger.INSTANCE.trackBarcodeLog("formatMAC", data+"");
        if (data != null) {
            String[] divideData = data.split("\r\n");
            if (divideData.length > 2) {
                data = divideData[2 // 内容包含在3行中
                ];
                data = data.replace("MAC", "");
                String MAC = "0";
                String[] split = data.split("\t");
                for (int i = 1; i < split.length; i++) {
                    if (i == split.length - 1) {
                        // Each field is parsed as decimal and written as unpadded hex, so 5
                        // becomes "5"; a non-numeric field throws NumberFormatException, which is
                        // not caught here.
                        MAC += Integer.toHexString(Integer.parseInt(split[i])).toLowerCase();
                    } else {
                        MAC += Integer.toHexString(Integer.parseInt(split[i])).toLowerCase();
                        MAC += "-";
                    }
                }
                return MAC;
            }
        }
        return "";
    }

    /**
     * 连接（最多尝试times次）后逐行发送message，返回收到的数据；未连接或出错时返回null
     */
    public String clientSendMessage(final int position, final String ip, final int port, final String message, int
            connectTimeOut, @Nullable SendCallback sendCallback, boolean isOnLineMessage, int times) {
        OutputStream writer = null;
        Socket connectedSocket = null;
        String data = null;
        String[] arrayMessage = null;
        boolean result = false;
        StringBuilder response = new StringBuilder();
        List<String> failedList = null;
        try {
            // A socket stored by an earlier call on this thread is reused only if it is still
            // connected, open and writable.
            connectedSocket = socketThreadLocal.get();
            if (connectedSocket == null || !connectedSocket.isConnected() || connectedSocket.isClosed() || connectedSocket.isOutputShutdown()) {
                // With times of zero or less no attempt is made, and the check further down then
                // finds no usable socket, so null is returned.
                for (int i = 0; i < times; i++) {
                    try {
                        TrackLogger.INSTANCE.trackBarcodeLog("SCO","TcpUtiltry "+i);
                        connectedSocket = new Socket();
                        connectedSocket.connect(new InetSocketAddress(ip, port), connectTimeOut);
                        TrackLogger.INSTANCE.trackBarcodeLog("SCO",TAG + "ip" + ip + ":" + port + "connect success");
                    } catch (SocketTimeoutException e) {
                        TrackLogger.INSTANCE.reportException(e);
                        if (i == times - 1 && sendCallback != null) {
                            sendCallback.onError(position);
                        }
                        e.printStackTrace();
                    } catch (ConnectException e) {
                        TrackLogger.INSTANCE.reportException(e);
                        TrackLogger.INSTANCE.trackBarcodeLog("SCO",TAG + "connect failed");
                        if (i == times - 1 && sendCallback != null) {
                            sendCallback.onError(position);
                        }
                    }
                    // A failed attempt leaves the new socket unconnected, so the loop tries again;
                    // IOExceptions other than a timeout or ConnectException leave the loop and
                    // reach the outer catch.
                    if (connectedSocket.isConnected()) {
                        TrackLogger.INSTANCE.trackBarcodeLog("SCO",TAG + "isConnected");
                        break;
                    }
                }
            }
            if (connectedSocket != null && connectedSocket.isConnected() && !connectedSocket.isClosed() && !connectedSocket.isOutputShutdown()) {
                socketThreadLocal.set(connectedSocket);
                connectedSocket.setReceiveBufferSize(1024);
                connectedSocket.setSendBufferSize(1024);
                connectedSocket.setTcpNoDelay(true);
                writer = connectedSocket.getOutputStream();
                // A message without CRLF is sent as one line; trailing empty pieces are dropped by
                // split, so "a\r\nb\r\n" gives two lines.
                boolean hasRN = message.contains("\r\n");
                if (hasRN) {
                    arrayMessage = message.split("\r\n");
                } else {
                    arrayMessage = new String[]{message};
                }
                response = new StringBuilder();
                TrackLogger.INSTANCE.trackBarcodeLog("SCO","TcpUtil" + ip + "arrayMessage:length" + arrayMessage.length);
                result = sendLines(arrayMessage, writer, isOnLineMessage, connectedSocket, response, ip);
                TrackLogger.INSTANCE.trackBarcodeLog("SCO","TcpUtil" + ip + "response:" + response.toString());
                // Acknowledgement checking and resending apply only to messages of more than two
                // lines; otherwise failedList stays null.
                if (arrayMessage.length > 2) {
                    failedList = findUnacknowledged(arrayMessage, response.toString());
                    TrackLogger.INSTANCE.trackBarcodeLog(TAG,ip + "failedList:" + failedList.toString());
                    if (failedList.size() > 0) {
                        String[] resend = failedList.toArray(new String[failedList.size()]);
                        // The resend batch is judged by its own length in sendLines, so a resend
                        // of one or two lines with isOnLineMessage false is written without
                        // waiting for any reply.
                        result = sendLines(resend, writer, isOnLineMessage, connectedSocket, response, ip);
                    }
                    // The check is repeated against the full original array and the accumulated
                    // response, so replies from both rounds count and failedList holds what is
                    // still unmatched.
                    failedList = findUnacknowledged(arrayMessage, response.toString());
                }

                data = response.toString();
            }
        } catch (UnknownHostException e) {
            TrackLogger.INSTANCE.reportException(e);
            e.printStackTrace();
            if (sendCallback != null) {
                sendCallback.onError(position);
            }
        } catch (IOException e) {
            TrackLogger.INSTANCE.reportException(e);
            e.printStackTrace();
            if (sendCallback != null) {
                sendCallback.onError(position);
            }
        } finally {
            try {
                if (connectedSocket != null) {
                    // The socket is closed even though it was stored in the ThreadLocal, so the
                    // next call on this thread sees it closed and connects anew.
                    connectedSocket.close();
                    TrackLogger.INSTANCE.trackBarcodeLog("SCO","TcpUtilClient:" + "Socket closed");
                }
                TrackLogger.INSTANCE.trackBarcodeLog("SCO",result+" "+position);
                if (writer != null) {
                    writer.close();
                }
                // onError may already have fired during connecting or in a catch block; onSuccess
                // is skipped unless the last sent line succeeded, while onFinish and onFail always
                // follow when a callback is given.
                if (sendCallback != null && result) {
                    sendCallback.onSuccess(position);
                }
                if (sendCallback != null) {
                    sendCallback.onFinish(position);
                }
                if (sendCallback != null) {
                    // failedList is null when no socket was usable or the message had two lines or
                    // fewer, and empty when every checked line was acknowledged.
                    sendCallback.onFail(failedList);
                }
            } catch (IOException e) {
                TrackLogger.INSTANCE.reportException(e);
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Returns true at once if this thread already has a usable socket; otherwise reports whether a
     * fresh connection within connectTimeOut succeeded.
     */
    public boolean connect(String ip, int port, int connectTimeOut) {
        Socket connectedSocket;
        connectedSocket = socketThreadLocal.get();
        if (connectedSocket == null || !connectedSocket.isConnected() || connectedSocket.isClosed() || connectedSocket.isOutputShutdown()) {
            connectedSocket = new Socket();
            try {
                connectedSocket.connect(new InetSocketAddress(ip, port), connectTimeOut);
                socketThreadLocal.set(connectedSocket);
                return true;
            } catch (IOException e) {
                TrackLogger.INSTANCE.reportException(e);
                return false;
            } finally {
                try {
                    // This finally runs after the return above as well, so the socket stored on
                    // success is already closed when connect returns.
                    connectedSocket.close();
                } catch (IOException e) {
                    TrackLogger.INSTANCE.reportException(e);
                    e.printStackTrace();
                }
            }
        }else{
            //当前连接正常
            return true;
        }
    }

    /**
     * 发送完成后回调，尝试次数用尽后触发onError(), 随后触发 onFinish()
     */
    public interface SendCallback {

        /**
         * 发送成功时调用，早于onFinish()
         */
        void onSuccess(int position);

        /**
         * 在onFinish()之后调用，参数为未得到应答的指令，可能为null
         */
        void onFail(List<String> failedList);

        /**
         * 每次发送结束后都会触发
         */
        void onFinish(int position);

        /**
         * 尝试次数用尽或发生异常时触发
         * 随后触发 onFinish()
         */
        void onError(int position);

    }
}
