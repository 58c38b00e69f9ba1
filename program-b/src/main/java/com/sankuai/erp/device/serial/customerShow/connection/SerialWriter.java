/*
 * Turns a display request into two frames, mode then text, and writes each to a serial port's
 * output stream on a private executor. The pool has one thread, allowed to end after 60 s idle,
 * and an unbounded queue, so writes run in call order without blocking the caller.
 */
package com.sankuai.erp.device.serial.customerShow.connection;

import com.sankuai.erp.device.serial.customerShow.CommandBuilder;
import com.sankuai.erp.device.serial.customerShow.DisplayDataTypeEnum;
import com.sankuai.erp.device.serial.driver.SerialPort;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *@desc 使用串口方式的客显设备处理
 */
public class SerialWriter {

    private SerialPort serialPort;

    /**
     * Protected so a subclass that overrides send can queue its writes on the same single thread
     * and keep frame order.
     */
    protected ExecutorService executor;

    public SerialWriter(SerialPort serialPort) {
        this.serialPort = serialPort;
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public void display(DisplayDataTypeEnum displayType, String content) {
        // The mode frame is queued before the text frame on the same single-thread executor, so
        // the device receives them in that order.
        send(CommandBuilder.modeCommand(displayType.getType()));
        // Empty content still queues a zero-length write, because textCommand returns an empty
        // array.
        send(CommandBuilder.textCommand(content));
    }

    public void send(final byte[] data) {
        if (executor.isShutdown() || executor.isTerminated()) {
            // Frames sent after the executor is shut down are dropped without notice.
            return;
        }
        // The stream is fetched on the caller's thread when the frame is queued, not when the task
        // runs.
        final OutputStream outputStream = serialPort.getOutputStream();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    outputStream.write(data);
                } catch (IOException e) {
                    // Write failures are only printed, and the caller is never told.
                    e.printStackTrace();
                }
            }
        });
    }
}
