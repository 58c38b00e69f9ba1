/*
 * Owns a connected Bluetooth socket for one printer. run loops on blocking reads and treats each
 * reply as the paper-sensor status of the current job. write hands outgoing bytes to a
 * single-thread executor that sends them in 1024-byte chunks. Replies are acted on only while the
 * printer's job is in START: a first byte of zero marks the job SUCCESS, anything else marks it
 * FAILED. When the read loop ends on an exception the executor is shut down, so later writes fail
 * at once.
 */
package com.sankuai.erp.printer.device.bluetooth;

import android.bluetooth.BluetoothSocket;

import com.sankuai.erp.printer.PrintJobState;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.utils.HexUtils;
import com.sankuai.erp.printer.utils.MiscUtils;
import com.sankuai.erp.printer.utils.PrintLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
* 蓝牙通信thread
* 用于接收和发送数据
*/
public class BluetoothIoThread extends Thread{

    //socket
    private BluetoothSocket socket;

    private AbstractPrinter printer;

    //inputstream,outputstream
    private InputStream inputStream;
    private OutputStream outputStream;

    /**
     * One worker thread keeps queued writes in submission order, so a status query queued after
     * job data is sent after it.
     */
    private ExecutorService writeExecutor = Executors.newFixedThreadPool(1);

    //退出标志
    private boolean closed;

    public BluetoothIoThread(BluetoothSocket socket, AbstractPrinter printer){
        this.socket = socket;
        this.closed = false;
        this.printer = printer;
    }

    @Override
    public void run(){
        System.out.println("connectedThread.run()");
        // closed is set only in the catch blocks, so the loop runs until a read throws, for
        // example when the socket is closed.
        while(!closed){
            byte [] data = new byte[1024];
            try {
                inputStream = socket.getInputStream();
                System.out.println("准备接收");
                // At most 100 bytes are read per call, and only the first byte of a reply is
                // judged.
                int len = inputStream.read(data,0,100);
                if (len > 0) {
                    PrintLog.debug("设备层--读取蓝牙socket:\n" + HexUtils.toHexString(data, len));

                    if (PrintJobState.START == printer.getJobState()) {
                        if (isStatusOk(data)) {
                            PrintLog.debug("设备层--收到纸传感器状态返回，当前任务成功");
                            printer.setJobState(PrintJobState.SUCCESS);
                        } else {
                            printer.setJobState(PrintJobState.FAILED);
                            PrintLog.debug("设备层--收到纸传感器状态返回,当前任务失败，因为纸传感器返回状态不正确");
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                closed = true;
            } catch(Exception e){
                e.printStackTrace();
                closed = true;
            }

        }
        writeExecutor.shutdown();

    }

    /**
     * Returns once the task is queued. I/O errors inside the task mark a started job as failed, and the
     * IOException is thrown only for a null socket or once the read loop has ended.
     */
    public void write(final byte[] bytes) throws IOException{
        if (socket==null){
            throw new IOException("蓝牙Socket为空");
        }
        if (writeExecutor.isShutdown()) {
            throw new IOException("蓝牙连接已断开");
        }
        writeExecutor.submit(new Runnable() {
            @Override
            public void run() {

                try {
                    outputStream = socket.getOutputStream();

                    PrintLog.debug("设备层--写入蓝牙socket:\n" + HexUtils.toHexString(bytes));

                    int len = bytes.length;
                    int offset = 0;
                    int length = 1024;

                    // Example: 2500 bytes go out as 1024, 1024 and 452, with a 500 ms pause after
                    // each full chunk and another after the loop, 1.5 s of pauses in all.
                    while (len > 0) {
                        int sendLen = Math.min(len, length);
                        outputStream.write(bytes, offset, sendLen);
                        offset += sendLen;
                        len -= sendLen;

                        outputStream.flush();
                        PrintLog.debug("设备驱动层---蓝牙串口发送字节数"+sendLen);
                        if (sendLen == length) {
                            // 降低发送速度，避免打印机丢包。
                            MiscUtils.sleepQuietly(500);
                        }

                    }
                    outputStream.flush();

                    // 发送完毕后稍作等待
                    MiscUtils.sleepQuietly(500);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only a job still in START is failed, so a send error does not overwrite a
                    // SUCCESS or FAILED already recorded.
                    if (PrintJobState.START == printer.getJobState()) {
                        printer.setJobState(PrintJobState.FAILED);
                    }
                }
            }
        });

    }

    /**
     * Expects data to hold at least one byte.
     */
    public static boolean isStatusOk(byte []data){
        byte status = data[0];
        return status == 0x00;
    }


}
