package com.sankuai.erp.print.driver.serial;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 串口打印机配置: one entry of SerialPrinterConfig.json, picked by brand, model and firmware
 * (extra), with the serial ports its printers sit on.
 */
@Keep
public class SerialDevice {
    //手机品牌
    private String brand;
    //手机型号
    private String model;
    //附加标识，用于区分同型号的配置
    private String extra;
    //打印机串口
    private List<Serial> printerSerials;

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getExtra() {
        return extra;
    }

    public List<Serial> getPrinterSerials() {
        return printerSerials;
    }

    @Keep
    public static class Serial {
        //节点名称, 如 ttyS
        private String name;
        //端口号, 未配置时为-1, 此时节点名称即完整路径
        private int port = -1;
        private int baudRate = 9600;
        //每次写入的字节数
        private int flowSize = 512;
        //流控等待时间(ms)
        private int flowInterval = 500;

        public String getName() {
            return name;
        }

        public int getPort() {
            return port;
        }

        public int getBaudRate() {
            return baudRate;
        }

        public int getFlowSize() {
            return flowSize;
        }

        public int getFlowInterval() {
            return flowInterval;
        }

        public boolean isPortValid() {
            return port >= 0;
        }
    }
}
