package com.sankuai.erp.device.serial;

import android.support.annotation.Keep;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 设备配置实体类
 * (The getters the readers call are also written out: the left-out checker's first build round
 * runs without annotation processing, which dropped every reader of this class.)
 */
@Data
@Keep
public class DeviceConfigBean {
    //手机品牌
    private String brand;
    //手机型号
    private String model;
    //附加标识，用于区分同型号的配置
    private String extra;
    private String content;
    //重量串口参数
    private Serial weightSerial;
    //客显串口参数
    private Serial customerShowSerial;

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getExtra() {
        return extra;
    }

    public Serial getWeightSerial() {
        return weightSerial;
    }

    public Serial getCustomerShowSerial() {
        return customerShowSerial;
    }

    @Override
    public String toString() {
        return "DeviceConfigBean(brand=" + brand + ", model=" + model + ", extra=" + extra
                + ", content=" + content + ", weightSerial=" + weightSerial
                + ", customerShowSerial=" + customerShowSerial + ")";
    }

    @Data
    @Keep
    @AllArgsConstructor
    public static class Serial {
        private String name;
        private int port;
        private int baudRate;

        public String getName() {
            return name;
        }

        public int getPort() {
            return port;
        }

        @Override
        public String toString() {
            return "DeviceConfigBean.Serial(name=" + name + ", port=" + port + ", baudRate=" + baudRate + ")";
        }
    }
}
