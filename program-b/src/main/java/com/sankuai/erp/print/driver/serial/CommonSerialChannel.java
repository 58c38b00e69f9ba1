/*
 * Drives a serial-port printer through a native library. The constructor reads the port's settings
 * from SerialDeviceManager, falling back to 512-byte blocks, a 500 ms flow interval and 9600 baud.
 * onConnect makes the device node readable and writable, opens it natively and wraps the returned
 * descriptor in one input and one output stream. onTransmit then writes each job in blocks, either
 * back to back or pausing between blocks for XON/XOFF bytes read on the single-thread executor.
 * The streams and descriptor are shared state set by onConnect, so connect must come before
 * transmit, and onRelease closes the streams, the executor and the native port.
 */
package com.sankuai.erp.print.driver.serial;

import android.support.annotation.Keep;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.device.PrintDriverStatus;
import com.sankuai.erp.print.driver.BasePrintDriver;
import com.sankuai.erp.print.utils.IoUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Keep
public class CommonSerialChannel extends BasePrintDriver {
    private static final String TAG = "CommonSerialChannel";

    static {
        // If the native library cannot be loaded, class initialization fails with
        // UnsatisfiedLinkError, so no instance can be built.
        System.loadLibrary("common_serial_port");
    }

    private final String mSerialPath;
    private final boolean mCrts;
    private final int mBaudRate;
    private final int mFlowSize;
    private final int mFlowInterval;
    private final ThreadPoolExecutor mExecutor;

    private FileInputStream mFileInputStream;
    private FileOutputStream mFileOutputStream;
    private FileDescriptor mFd;

    public CommonSerialChannel(String deviceId, boolean crts) {
        super(deviceId);
        SerialDevice.Serial serial = SerialDeviceManager.getInstance().findSerial(deviceId);
        mCrts = crts;
        // These defaults apply when findSerial finds no entry for deviceId; mSerialPath is then
        // the empty string that getSerialPath returns for a null entry.
        mFlowSize = serial != null ? serial.getFlowSize() : 512;
        mFlowInterval = serial != null ? serial.getFlowInterval() : 500;
        mSerialPath = SerialUtils.getSerialPath(serial);
        mBaudRate = serial != null ? serial.getBaudRate() : 9600;
        // One worker and a queue of one: innerTransmit cancels each status read before it submits
        // the next, so at most one read is pending.
        mExecutor = new ThreadPoolExecutor(1, 1, 1,
                TimeUnit.MINUTES, new LinkedBlockingDeque<Runnable>(1));
    }

    @Override
    protected boolean onConnect() {
        Logger.debugAlt(TAG, "CommonSerialChannel onConnect()");
        try {
            File device = new File(mSerialPath);
            // A missing node fails the connect without a log line, unlike the later checks.
            if (!device.exists()) {
                return false;
            }
            if (!SerialUtils.acquirePermission(device)) {
                Logger.error(TAG, "onConnect() error -> acquire permission -> "
                        + device.getAbsolutePath());
                return false;
            }
            // The crts flag is handed to the native open and also selects the transmit path in
            // onTransmit.
            mFd = open(device.getAbsolutePath(), mBaudRate, mCrts);
            if (mFd == null) {
                Logger.error(TAG, "onConnect() error -> fileDescriptor is null -> "
                        + device.getAbsolutePath());
                return false;
            }
            // Both streams share mFd, so the XON/XOFF reads and the data writes go through the
            // same port.
            mFileInputStream = new FileInputStream(mFd);
            mFileOutputStream = new FileOutputStream(mFd);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "onConnect() Exception", e);
            // On an exception the method reports false whether or not the streams were built.
            IoUtils.closeQuietly(mFileInputStream);
            IoUtils.closeQuietly(mFileOutputStream);
            return false;
        }
    }


    @Override
    protected void onRelease() {
        IoUtils.closeQuietly(mFileInputStream);
        IoUtils.closeQuietly(mFileOutputStream);

        // shutdownNow interrupts a status read still sleeping in readStatus. The executor is final
        // and is not rebuilt, so on this instance a later innerTransmit gets a rejected submit and
        // takes its flow-control failure path.
        mExecutor.shutdownNow();
        try {
            if (mFd != null) {
                // close takes no descriptor argument; it runs only if a connect got as far as
                // obtaining mFd.
                close();
            }
        } catch (Exception e) {
            Logger.error(TAG, "onRelease() Exception", e);
        }
    }

    @Override
    protected boolean onTransmit(byte[] data) {
        // The CRTSCTS path is chosen only when crts is set and both streams exist; otherwise
        // innerTransmit runs.
        return mFileOutputStream != null && mFileInputStream != null && mCrts ?
                innerCRTSCTSTransmit(data) : innerTransmit(data);
    }

    @Override
    protected PrintDriverStatus onMonitor() {
        // Reports OK on every poll without reading from the port.
        return PrintDriverStatus.OK;
    }

    /**
     * 软件流控 (XON/XOFF)
     *
     * @param data data
     * @return result
     */
    private boolean innerTransmit(byte[] data) {
        try {

            // lastSentIndex is the offset of the next unsent byte and lastReceivedIndex is the
            // count of bytes still unsent.
            int lastSentIndex = 0;
            int lastReceivedIndex = data.length;
            boolean contentTransmitted = true;
            boolean flowControlFailed = false;
            Future<Boolean> flowActFuture = null;
            byte[] readResp = new byte[1];
            // Example with 1200 bytes and mFlowSize 512: blocks of 512, 512 and 176 leave 688, 176
            // and 0 unsent. A status byte is awaited after the first two writes only, because the
            // check needs bytes still unsent.
            while (lastReceivedIndex > 0) {
                int blockSize = lastReceivedIndex > this.mFlowSize ? this.mFlowSize : lastReceivedIndex;

                Arrays.fill(readResp, (byte) 0);
                if (contentTransmitted) {
                    // Java evaluates the copyOfRange arguments left to right, so the range starts
                    // at the old offset and ends at the advanced one. While contentTransmitted is
                    // false nothing is written, and the loop only waits for the next status byte.
                    mFileOutputStream.write(Arrays.copyOfRange(data, lastSentIndex, lastSentIndex += blockSize));
                    lastReceivedIndex -= blockSize;
                }

                // Once flow control has failed, the loop writes the remaining blocks back to back
                // without reading.
                if (lastReceivedIndex > 0 && !flowControlFailed) {
                    try {
                        flowActFuture = null;
                        flowActFuture = this.mExecutor.submit(new Callable<Boolean>() {
                            // 19 (XOFF) 暂停发送, 17 (XON) 继续发送
                            public Boolean readStatus() throws Exception {
                                // The read starts only once a byte is available, so cancelling
                                // the future with interrupt ends the wait in sleep.
                                while (mFileInputStream.available() < 1) {
                                    Thread.sleep(1);
                                }
                                // Only byte 19 pauses sending; 17, any other byte, or a read that
                                // does not return exactly one byte all count as permission to
                                // continue.
                                return 1 == mFileInputStream.read(readResp, 0, 1) ?
                                        (19 == readResp[0] ? false : 17 == readResp[0] ? true : true) : true;
                            }

                            @Override
                            public Boolean call() throws Exception {
                                return readStatus();
                            }
                        });
                        // While sending, a 19 switches to paused; while paused, any non-19 byte
                        // resumes. If no byte arrives within mFlowInterval, get throws
                        // TimeoutException into the catch below, so a single silent interval turns
                        // flow control off for the rest of the job.
                        if (contentTransmitted && !flowActFuture.get(this.mFlowInterval, TimeUnit.MILLISECONDS)) {
                            contentTransmitted = false;
                        } else if (!contentTransmitted && flowActFuture.get(this.mFlowInterval, TimeUnit.MILLISECONDS)) {
                            contentTransmitted = true;
                        }
                    } catch (Exception ex) {
                        Logger.error(TAG, "innerTransmit() Exception", ex);
                        flowControlFailed = true;
                        // 流控不可用后不再等待 XON, 继续发送剩余数据
                        contentTransmitted = true;
                    } finally {
                        if (null != flowActFuture) {
                            // Cancelling with interrupt stops a read that is still waiting, which
                            // keeps the one-slot executor free for the next submit.
                            flowActFuture.cancel(true);
                        }
                    }

                }
            }
            // Only an IOException from a write or this flush returns false; errors in flow control
            // never do.
            mFileOutputStream.flush();
        } catch (IOException e) {
            Logger.error(TAG, "innerTransmit() IOException", e);
            return false;
        }
        return true;
    }

    /**
     * 硬件流控 (CRTSCTS) 下按块写入
     *
     * @param data data
     * @return result
     */
    private boolean innerCRTSCTSTransmit(byte[] data) {
        // Uses the same block split as innerTransmit but does no reads or pauses between writes.
        try {
            int lastSentIndex = 0;
            int lastReceivedIndex = data.length;
            byte[] readResp = new byte[1];
            while (lastReceivedIndex > 0) {
                int blockSize = lastReceivedIndex > this.mFlowSize ? this.mFlowSize : lastReceivedIndex;
                Arrays.fill(readResp, (byte) 0);
                mFileOutputStream.write(Arrays.copyOfRange(data, lastSentIndex, lastSentIndex += blockSize));
                lastReceivedIndex -= blockSize;
            }
            mFileOutputStream.flush();
        } catch (IOException e) {
            Logger.error(TAG, "innerCRTSCTSTransmit() IOException", e);
            return false;
        }
        return true;
    }

    /**
     * onConnect treats a null result as a failed connect.
     */
    private native FileDescriptor open(String path, int baudRate, boolean crts);

    private native void close();
}
