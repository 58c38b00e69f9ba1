/*
 * Background reader for a serial port. It blocks on the port's input stream, reads up to 64 bytes
 * at a time, logs them as hex and hands each chunk to one ReadListener. It starts with
 * startReading. It ends when stopReading clears running, when the thread is interrupted, or when
 * the stream is missing, ends or throws.
 */
package com.sankuai.erp.device.serial.weight.connection;

import android.os.SystemClock;

import com.sankuai.erp.device.log.LogFacade;
import com.sankuai.erp.device.serial.assist.ReadListener;
import com.sankuai.erp.device.serial.driver.SerialPort;
import com.sankuai.erp.device.util.HexDump;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * 串口读取线程
 * </p>
 *
 */
public class ReadThread extends Thread {
    /**
     * 会话的端口
     */
    private SerialPort port;

    /**
     * 读取线程运行状态
     */
    protected AtomicBoolean running = new AtomicBoolean();

    /**
     * 监听器
     */
    protected ReadListener listener;

    /**
     * 最近一次读取的时间
     */
    protected long lastReadTime;

    /**
     * lastReadTime starts at construction on the uptime clock and moves forward after each
     * non-empty read.
     */
    public ReadThread(SerialPort port) {
        setName("ReadThread");
        this.port = port;
        lastReadTime = SystemClock.uptimeMillis();
    }

    /**
     * 线程是否在运行中
     */
    public boolean isRunning() {
        // True only between startReading and stopReading while the thread is alive; the monitor
        // threads use it in their own loop condition.
        return running.get() && isAlive();
    }

    /**
     * 停止读取线程
     */
    public void stopReading() {
        // The interrupt wakes the sleep between empty reads, and the cleared flag stops the loop
        // at its next check.
        interrupt();
        running.set(false);
    }

    /**
     * 开始读取线程
     */
    public void startReading() {
        // running is set before start so the loop condition is true on its first test.
        running.set(true);
        start();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[64];
        int size;

        while (!isInterrupted() && isAlive() && running.get()) {
            try {
                // Cleared on each pass, though only the first size bytes are passed on.
                Arrays.fill(buffer, (byte) 0);

                // The stream is fetched on every pass, and a null stream ends the thread.
                InputStream stream = port.getInputStream();
                if (stream == null) {
                    LogFacade.error("Serial", "input stream is null");
                    return;
                }

                // - 从输入流中读取数据, 阻塞式读取
                size = stream.read(buffer, 0, buffer.length);

                // -1 means the stream has ended, and the thread stops instead of spinning.
                if (size == -1) {
                    LogFacade.error("Serial", "input stream is broken");
                    return;
                }

                // - 没有读取到数据也是不行的
                if (size == 0) {
                    try {
                        // - 未读到数据, 稍后重试
                        Thread.sleep(100);
                    } catch (Exception e) {
                        // - 线程被中断时, 立即退出该线程
                        LogFacade.error("Serial", "thread sleep exception");
                        return;
                    }

                    continue;
                }

                LogFacade.info("Serial", MessageFormat.format("电子秤二进制数据size={0}:{1}", size, HexDump.toHexString(buffer, size)));

                lastReadTime = SystemClock.uptimeMillis();

                // The same array is reused and cleared on the next pass, so a listener must copy
                // any bytes it keeps.
                if (listener != null) {
                    listener.onReceive(buffer, size);
                }
            } catch (IOException e) {
                // A read error ends the thread as a broken stream does.
                LogFacade.exception("ReadThread", "ReadThread", e);
                return;
            }
        }

        // - 终止线程
        LogFacade.info("ReadThread", "{threadId:" + getId() + ",threadName:" + getName() + "} exit");
    }

    /**
     * 设置读取的监听器，某个读取线程只能有一个监听器
     */
    public void setListener(ReadListener listener) {
        // Replaces any earlier listener; WeightHelper.setWeightType swaps in a new one through
        // SerialDriver.
        this.listener = listener;
    }
}
