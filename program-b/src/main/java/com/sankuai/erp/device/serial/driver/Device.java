/*
 * Plain holder for a serial port's identifier, node name, device file and connection flag, with an
 * enum that turns baud-rate constants into integers.
 */
package com.sankuai.erp.device.serial.driver;

import java.io.File;

/**
 * <p>
 * 串口
 * </p>
 *
 */
 public class Device {
    /**
     * 波特率
     */
    public enum BaudRate {
        /**
         * Each constant carries its rate in bits per second; SerialDriver opens ports at B_9600.
         */
        B_9600(9600), B_2400(2400);

        private int baudRate;

        BaudRate(int baudRate) {
            this.baudRate = baudRate;
        }

        public int getBaudRate() {
            return baudRate;
        }
    }

    /**
     * 设备标识
     */
    public String id;

    /**
     * 节点名称
     */
    public String name;

    /**
     * 设备文件
     */
    public File deviceFile;

    /**
     * 是否连接
     */
    public boolean isConnect;

    /**
     * Lists all four fields for log output, with the device file printed through its own toString.
     */
    @Override
    public String toString() {
        return "Device{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", deviceFile=" + deviceFile +
                ", isConnect=" + isConnect +
                '}';
    }
}
