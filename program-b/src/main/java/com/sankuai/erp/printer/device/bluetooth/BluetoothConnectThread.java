/*
 * Opens an RFCOMM socket to one Bluetooth device on its own thread and reports the outcome through
 * the printer's setState. On a successful connect it sets CONNECTING, which
 * BluetoothPrinter.setState handles by reading the socket back through getSocket and starting the
 * I/O thread. Any exception sets DISCONNECTED instead.
 */
package com.sankuai.erp.printer.device.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.DeviceState;
import com.sankuai.erp.printer.utils.PrintLog;

import java.io.IOException;
import java.util.UUID;

public class BluetoothConnectThread extends Thread{

    private BluetoothDevice device;
    private BluetoothSocket socket;
    private AbstractPrinter printer;
    //虚拟串口服务唯一uuid
    private static final UUID SPP_UUID=UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /*
    * 根据传入的device初始化socket 尝试连接
    * 连接成功或失败时更新打印机状态
    * */
    public BluetoothConnectThread(BluetoothDevice device,AbstractPrinter printer) {
        this.device = device;
        this.printer = printer;
    }

    @Override
    public void run(){

        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            //连接蓝牙设备
            socket.connect();

            if (socket !=null){
                // The socket field is assigned before this call because BluetoothPrinter.setState
                // reads it back through getSocket while the call is still running.
                printer.setState(DeviceState.CONNECTING);
            }

        } catch (IOException e) {
            e.printStackTrace();
            PrintLog.debug("设备层--连接蓝牙设备失败,设备名称:"+device.getName()+" 设备mac:"+device.getAddress());
            printer.setState(DeviceState.DISCONNECTED);
            try{
                socket.close();
            }catch(Exception e2) {
                PrintLog.warn("unable to close() socket during connection failure");
            }
            // Cleared so getSocket returns null after a failed attempt.
            socket = null;
        } catch (Exception e){
            printer.setState(DeviceState.DISCONNECTED);
            PrintLog.warn(e.getMessage());
        }
    }

    public BluetoothSocket getSocket() {
        return socket;
    }
}
