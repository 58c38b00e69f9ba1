package com.sankuai.erp.device.serial;

import android.support.annotation.Keep;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 设备配置实体类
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

    @Data
    @Keep
    @AllArgsConstructor
    public static class Serial {
        private String name;
        private int port;
        private int baudRate;
    }
}
