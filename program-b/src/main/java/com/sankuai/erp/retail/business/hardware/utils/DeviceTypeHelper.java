/*
 * Picks the printer paper width code from the device model: 3 for any of five listed models,
 * otherwise 4.
 */
package com.sankuai.erp.retail.business.hardware.utils;

import com.sankuai.erp.base.service.utils.DeviceModels;

public final class DeviceTypeHelper {
    /**
     * 获取打印机打印纸宽度
     * 指定的设备型号返回 3，其余返回 4
     *
     * @return 纸的宽度
     */
    public static int getPaperWidthType() {
        // Every one of the five model checks must fail to reach the width-4 branch.
        if (!DeviceModels.isEaglePos() && !DeviceModels.isNewsmyS16() && !DeviceModels.isRk3368Device() && !DeviceModels.isAllwinnerS1() && !DeviceModels.isAllwinnerS11()) {
            return 4;
        }
        return 3;
    }
}
