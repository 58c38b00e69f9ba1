/*
 * Maps brand and model strings to a known display type, and everything else to
 * COMMON_CUSTOMER_SHOW.
 */
package com.sankuai.erp.device.serial.customerShow.connection;

import com.sankuai.erp.device.log.LogFacade;

/**
 *@desc 已知的客显设备，其他设备统一按照通用串口协议处理
 */
public enum CustomerShowTypeEnum {
    COMMON_CUSTOMER_SHOW(0, "通用客显设备"),
    GB_CUSTOMER_SHOW(1, "佳博GPrinters"),
    SA_BAO_A7_CUSTOMER_SHOW(2, "萨宝A7");

    private int code;
    private String content;

    CustomerShowTypeEnum(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public static CustomerShowTypeEnum fromPosDevice(String brand, String model) {
        LogFacade.debug("CustomerShowTypeEnum", "brand: " + brand + "; model: " + model);
        // Two exact, case-sensitive brand/model pairs select GB. Because the literal is the
        // receiver of equals, a null brand or model simply fails the match and falls through to
        // the common type.
        if (("Gprinter".equals(brand) && "QBOSSI_printer".equals(model))
            || ("Gprinter_pos".equals(brand) && "Gprinter_qoss".equals(model))) {
            return GB_CUSTOMER_SHOW;
        } else if ("Newsmy".equals(brand) && "S16".equals(model)) {
            return SA_BAO_A7_CUSTOMER_SHOW;
        } else {
            return COMMON_CUSTOMER_SHOW;
        }
    }
}
