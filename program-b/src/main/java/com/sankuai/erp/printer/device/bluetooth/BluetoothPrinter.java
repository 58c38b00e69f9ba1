/*
 * Prints over Bluetooth. connect starts a BluetoothConnectThread, and when it reports CONNECTING
 * the overridden setState takes its socket, starts a BluetoothIoThread and moves to CONNECTED.
 * print renders the job and parses it with XmlEscParser into an EscPrintBuffer. It then queues the
 * bytes and a status query on the I/O thread and blocks, polling the job state that the I/O thread
 * sets from the printer's reply. The outcome goes to the job's callback, and when the adapter
 * turns off the printer disconnects itself.
 */
package com.sankuai.erp.printer.device.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.sankuai.erp.printer.PrintJobState;
import com.sankuai.erp.printer.biz.PrintJob2;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.DeviceState;
import com.sankuai.erp.printer.device.PrintCallback;
import com.sankuai.erp.printer.parser.instruction.EscPrintBuffer;
import com.sankuai.erp.printer.parser.instruction.PrinterConfig2;
import com.sankuai.erp.printer.parser.instruction.XmlEscParser;
import com.sankuai.erp.printer.utils.MiscUtils;
import com.sankuai.erp.printer.utils.PrintLog;

import java.io.IOException;

public class BluetoothPrinter extends AbstractPrinter {

    /**
     * Must be set before connect runs or a Bluetooth-off broadcast arrives, since both dereference
     * it.
     */
    BluetoothDevice device;

    BluetoothIoThread ioThread;
    BluetoothConnectThread connectThread;
    BluetoothSocket socket;

    PrinterConfig2 instructionSet = new PrinterConfig2(58);

    /**
     * Status query queued after each job and re-sent while polling; the first byte of the reply
     * decides the job's result.
     */
    private static final byte[] statusCommand = new byte[]{0x1D, 0x72, 0x01};

    private int waitSeconds = 10;
    /**
     * With pollStart 4 the first re-query goes out after the sixth 500 ms sleep, about 3 s into
     * the wait, then after every sleep.
     */
    private int pollStart = 4;



    /**
     * 打印未成功时是否回调失败，默认为true；为false时一律回调成功
     */
    protected boolean failOnError = true;

    /**
     * Registers with BluetoothManager, so init must have run first or getInstance returns null
     * here.
     */
    public BluetoothPrinter() {
        BluetoothManager.getInstance().addStateListener(new BluetoothManager.BluetoothStateListener() {
            @Override
            public void onAdapterStateChanged(int state) {
                if (state == BluetoothAdapter.STATE_OFF) {
                    onBluetoothOff();
                }
            }
        });
    }

    @Override
    public void print(final PrintJob2 job) {
        // Stored first so the I/O thread's getJobState and setJobState act on this job.
        this.printJob = job;

        String data = buildPrintData(job);
        EscPrintBuffer buffer = new XmlEscParser(instructionSet, data).parse();
        buffer.feedLines(getOffset());

        // START must be set before the writes, because the I/O thread ignores replies while the
        // job is in any other state.
        printJob.state = PrintJobState.START;
        // A missing connect thread or any state other than CONNECTED fails the job at once, before
        // any bytes are queued.
        if (connectThread == null || getState() != DeviceState.CONNECTED) {
            invokeResult(job.deviceRef.get(), false, "PrintJob:" + job.jobId + "打印机未连接");
            job.state = PrintJobState.FAILED;
            return;
        }

        try {
            // write only queues the bytes; the loop below is what waits for the printer's answer.
            ioThread.write(buffer.toByteArray());
            // 问一下打印机状态
            ioThread.write(statusCommand);

            long l = buffer.size();
            // count is the reply timeout divided by the 500 ms poll step, rounded down: a timeout
            // of 7300 gives 14 polls, about 7 s.
            int count = getPollCount(l);

            // 等待打印提交
            for (int i = 0; i < count; i++) {
                if (isJobFinished()) {
                    break;
                }
                MiscUtils.sleepQuietly(500);

                if (i > pollStart) {
                    ioThread.write(statusCommand);
                }
            }

            PrintCallback callback = job.deviceRef.get();
            if (PrintJobState.SUCCESS == printJob.state) {
                invokeResult(callback, true, "");
            } else if (PrintJobState.FAILED == printJob.state) {
                invokeResult(callback, false, "打印失败，因为纸传感器返回状态错误");
            } else {
                invokeResult(callback, false, "打印失败，获取纸传感器状态超时，可能打印失败或者缺纸");
            }
        } catch (IOException e) {
            e.printStackTrace();
            invokeResult(job.deviceRef.get(), false, "PrintJob:" + job.jobId + " write socket error");
            job.state = PrintJobState.FAILED;
        }


    }

    private boolean isJobFinished() {
        return getJobState() == PrintJobState.SUCCESS || getJobState() == PrintJobState.FAILED;
    }

    @Override
    public void connect() {
        connectThread = new BluetoothConnectThread(device, this);
        connectThread.start();
    }

    /**
     * Closing the socket makes the I/O thread's blocking read throw, which ends its loop and shuts
     * down its write queue.
     */
    public void disconnect() {
        PrintLog.debug("设备层--主动断开与设备的连接");
        try {
            if (socket != null) {
                socket.close();
            }
            setState(DeviceState.DISCONNECTED);
        } catch (IOException e) {
            PrintLog.debug("设备层--主动断开与设备的连接异常");
            e.printStackTrace();
            setState(DeviceState.DISCONNECTED);
        }
    }

    protected void onBluetoothOff() {
        PrintLog.debug("设备层--监听到蓝牙关闭，断开蓝牙设备:" + device.getName());
        if (getState() != DeviceState.DISCONNECTED) {
            disconnect();
        }
    }


    @Override
    public void setState(DeviceState newState) {
        // The base call runs first, so listeners see CONNECTING before the nested call moves the
        // state on to CONNECTED.
        super.setState(newState);
        if (newState == DeviceState.CONNECTING) {
            this.socket = connectThread.getSocket();
            ioThread = new BluetoothIoThread(socket, this);
            ioThread.start();
        }

        if (newState == DeviceState.CONNECTING) {
            setState(DeviceState.CONNECTED);
        }
    }


    /**
     * With failOnError false, every failure is reported as a success with a null error.
     */
    private void invokeResult(PrintCallback callback, boolean success, String error) {
        if (!success && failOnError) {
            notifyResult(callback, false, error);
        } else {
            notifyResult(callback, true, null);
        }

    }

    protected int getPollCount(long l) {
        return MiscUtils.getReplyTimeout(l) / 500;
    }

}
