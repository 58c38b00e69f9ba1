/*
 * Callback receiving PrintDeviceManager's full per-role status map whenever any role's status
 * changes.
 */
package com.sankuai.erp.printer;

import com.sankuai.erp.printer.device.PrinterRoleEnum;

import java.util.Map;

public interface RoleStatusListener {

    void onRoleStatusChanged(Map<PrinterRoleEnum, PrintDeviceManager.PrinterStatus> roleStatusMap);
}
