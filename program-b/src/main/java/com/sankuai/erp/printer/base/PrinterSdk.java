package com.sankuai.erp.printer.base;

import android.content.Context;

import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.RoleStatusListener;
import com.sankuai.erp.printer.PrinterStatusListener;
import com.sankuai.erp.printer.biz.PrintJob2;
import com.sankuai.erp.printer.biz.bizprinter.TemplateHolder;
import com.sankuai.erp.printer.db.entity.Printer;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.DeviceStateListener;
import com.sankuai.erp.printer.device.PrintCallback;
import com.sankuai.erp.printer.device.PrinterRoleEnum;

import java.util.List;

/**
 * 打印机SDK
 */
public interface PrinterSdk {
    /**
     * 初始化SDK
     *
     * @param context android上下文对象
     */
    void init(Context context);

    /**
     * 添加打印机
     *
     * @param printers List<Printer> 打印机数据列表
     */
    void addPrinters(List<Printer> printers);

    /**
     * 移除打印机设备
     *
     * @param device 指定设备
     */
    void removeDevice(AbstractPrinter device);

    /**
     * 获取所有打印机列表
     *
     * @return 打印机列表
     */
    List<AbstractPrinter> getPrinters();

    /**
     * 根据Mac地址获取打印机
     *
     * @param mac Mac地址
     * @return 打印机
     */
    AbstractPrinter getPrinterByMac(String mac);

    /**
     * 连接所有设备
     */
    void connectAllDevices();

    /**
     * 连接所有USB设备
     */
    void connectAllUsbDevices();

    /**
     * 发起打印动作
     *
     * @param holder   封装了打印模版数据，以及具体打印数据
     * @param callback 回调接口
     */
    void print(TemplateHolder holder, PrintCallback callback);

    /**
     * 根据角色发起打印动作
     *
     * @param holder   封装了打印模版数据，以及具体打印数据
     * @param callback 回调接口
     * @param role     打印机角色
     */
    void print(TemplateHolder holder, PrintCallback callback, PrinterRoleEnum role);

    /**
     * 添加设备状态监听器
     *
     * @param listener 监听器对象
     */
    void addDeviceListener(DeviceStateListener listener);

    /**
     * 移除设备状态监听器
     *
     * @param listener 监听器对象
     */
    void removeDeviceListener(DeviceStateListener listener);

    /**
     * * 获得收款台状态
     */
    PrintDeviceManager.PrinterStatus getCashierPrinterStatus();

    /**
     * * 获得标签区台状态
     */
    PrintDeviceManager.PrinterStatus getLabelPrinterStatus();

    /**
     * 打开钱箱
     */
    void openCashBox();

    /**
     * 打印机状态监听接口
     *
     * @param listener PrinterStatusListener
     */
    void addStatusListener(PrinterStatusListener listener);

    /**
     * 移除监听器
     *
     * @param listener PrinterStatusListener
     */
    void removeStatusListener(PrinterStatusListener listener);

    /**
     * 角色状态监听接口
     *
     * @param listener RoleStatusListener
     */
    void addRoleListener(RoleStatusListener listener);

    /**
     * 移除角色监听器
     *
     * @param listener RoleStatusListener
     */
    void removeRoleListener(RoleStatusListener listener);

    /**
     * 打印job
     * @param job
     */
    void executeJob(PrintJob2 job);
}
