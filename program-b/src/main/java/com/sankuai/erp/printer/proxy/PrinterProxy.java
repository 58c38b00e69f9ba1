/*
 * Gives callers one lazily created PrinterSdk singleton, and each of its methods passes its
 * arguments and return value straight to a static delegate. The delegate is stored in a static
 * field apart from the instance. So setDelegate can run before or after getInstance, and a later
 * setDelegate redirects all later calls, including calls through references obtained earlier.
 * setDelegate must run before the first forwarded call; while the delegate is null, every method
 * throws NullPointerException.
 */
package com.sankuai.erp.printer.proxy;

import android.content.Context;

import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.PrinterStatusListener;
import com.sankuai.erp.printer.RoleStatusListener;
import com.sankuai.erp.printer.base.PrinterSdk;
import com.sankuai.erp.printer.biz.PrintJob2;
import com.sankuai.erp.printer.biz.bizprinter.TemplateHolder;
import com.sankuai.erp.printer.db.entity.Printer;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.DeviceStateListener;
import com.sankuai.erp.printer.device.PrintCallback;
import com.sankuai.erp.printer.device.PrinterRoleEnum;

import java.util.List;

/**
 * 将所有调用转发给设置的 PrinterSdk 实现
 */
public final class PrinterProxy implements PrinterSdk {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static PrinterSdk instance;

    private static PrinterSdk delegate;

    /**
     * Synchronized so that two threads making the first call together both receive the same proxy.
     */
    public synchronized static PrinterSdk getInstance() {
        if (instance == null) {
            instance = new PrinterProxy();
        }

        return instance;
    }

    /**
     * Only swaps the forwarding target; the proxy instance stays the same. Passing null makes
     * every forwarded call throw NullPointerException until a non-null delegate is set.
     */
    public static void setDelegate(PrinterSdk delegate) {
        PrinterProxy.delegate = delegate;
    }

    /**
     * Private so that getInstance is the only way to obtain a proxy.
     */
    private PrinterProxy() {

    }

    @Override
    public void init(Context context) {
        // Like every other method here, adds no checks or state of its own, so any required call
        // order is enforced, if at all, by the delegate.
        delegate.init(context);
    }

    @Override
    public void print(TemplateHolder holder, PrintCallback callback) {
        delegate.print(holder, callback);
    }

    @Override
    public void print(TemplateHolder holder, PrintCallback callback, PrinterRoleEnum printerRole) {
        delegate.print(holder, callback, printerRole);
    }


    @Override
    public void executeJob(PrintJob2 job) {
        delegate.executeJob(job);
    }

    @Override
    public void addDeviceListener(DeviceStateListener l) {
        delegate.addDeviceListener(l);
    }

    @Override
    public void removeDeviceListener(DeviceStateListener l) {
        delegate.removeDeviceListener(l);
    }

    @Override
    public void addRoleListener(RoleStatusListener listener) {
        delegate.addRoleListener(listener);
    }

    @Override
    public void removeRoleListener(RoleStatusListener listener) {
        delegate.removeRoleListener(listener);
    }

    @Override
    public PrintDeviceManager.PrinterStatus getCashierPrinterStatus() {
        return delegate.getCashierPrinterStatus();
    }

    @Override
    public PrintDeviceManager.PrinterStatus getLabelPrinterStatus() {
        return delegate.getLabelPrinterStatus();
    }

    @Override
    public void addStatusListener(PrinterStatusListener listener) {
        delegate.addStatusListener(listener);
    }

    @Override
    public void removeStatusListener(PrinterStatusListener listener) {
        delegate.removeStatusListener(listener);
    }

    @Override
    public List<AbstractPrinter> getPrinters() {
        // Returns the exact list object the delegate returns, with no copy made here.
        return delegate.getPrinters();
    }

    @Override
    public AbstractPrinter getPrinterByMac(String mac) {
        return delegate.getPrinterByMac(mac);
    }

    @Override
    public void connectAllDevices() {
        delegate.connectAllDevices();
    }

    @Override
    public void connectAllUsbDevices() {
        delegate.connectAllUsbDevices();
    }

    @Override
    public void addPrinters(List<Printer> printers) {
        delegate.addPrinters(printers);
    }

    @Override
    public void removeDevice(AbstractPrinter abstractPrinter) {
        delegate.removeDevice(abstractPrinter);
    }

    @Override
    public void openCashBox() {
        delegate.openCashBox();
    }

}
