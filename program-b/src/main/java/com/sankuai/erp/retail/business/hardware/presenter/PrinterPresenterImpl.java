/*
 * Manages printers: it creates or updates Printer records in PrinterRepository, keeps the
 * PrinterProxy device set in line with them, and after most changes pushes three lists to the view
 * through createMvpView: the proxy's printers, unbound USB device names and candidate printers.
 * Candidates come from refreshPrinters, which stores them in printerList with names containing
 * "rinter" first. buildPrinterListBeans then drops candidates that match a connected Bluetooth
 * device. A change of role or brand removes the old device and reconnects everything, while a
 * change of name only renames the live device in place.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.printer.PrinterRepository;
import com.sankuai.erp.printer.db.entity.Printer;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.device.bluetooth.BluetoothConfig;
import com.sankuai.erp.printer.device.bluetooth.BluetoothDeviceSpec;
import com.sankuai.erp.printer.device.usb.UsbPrinterUtil;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.retail.business.data.bean.print.PrinterConfig;
import com.sankuai.erp.retail.business.hardware.bean.PrinterListBean;
import com.sankuai.erp.retail.business.hardware.contract.PrinterContract;
import com.sankuai.erp.retail.business.print.biz.PrinterConfigService;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印机管理的Presenter
 */
public class PrinterPresenterImpl extends BasePresenter<PrinterContract.PrinterView> implements PrinterContract.PrinterPresenter {
    /**
     * A static hook passed to each PatchProxy.isSupport call in this class; nothing here assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the candidate printers, ordered by refreshPrinters with recommended names first. Each
     * refresh replaces the list rather than appending to it, and buildPrinterListBeans filters a
     * copy, so this list keeps every candidate.
     */
    private List<PrinterListBean> printerList;

    public PrinterPresenterImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec5d10d4637e993019ee9d38c2b704a3", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec5d10d4637e993019ee9d38c2b704a3", new Class[0], Void.TYPE);
        } else {
            // Starting with an empty list means the presenter has no candidates before the first
            // refreshPrinters call.
            this.printerList = new ArrayList();
        }
    }

    @Override
    public void connectPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "863902471e57d4c1aca04f8a59ba33f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "863902471e57d4c1aca04f8a59ba33f3", new Class[0], Void.TYPE);
        } else {
            createMvpView();
        }
    }

    @Override
    public void addPrinter(String address, PrinterRoleEnum printerRole, String brand, boolean isWireless) {
        if (PatchProxy.isSupport(new Object[]{address, printerRole, brand, new Byte(isWireless ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3ba6fc27685394b3d037368d9ef92ed5", 4611686018427387904L, new Class[]{String.class, PrinterRoleEnum.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address, printerRole, brand, new Byte(isWireless ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3ba6fc27685394b3d037368d9ef92ed5", new Class[]{String.class, PrinterRoleEnum.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else if (!TextUtils.isEmpty(address) && printerRole != null) {
            PrinterConfig printerConfig = PrinterConfigService.getInstance().getConfig();
            Printer printer = new Printer();
            // Only PrinterRoleEnum.LABEL takes the label branch; every other role shares the
            // non-label settings.
            if (printerRole == PrinterRoleEnum.LABEL) {
                if (isWireless) {
                    printer.setType(7);
                } else {
                    printer.setType(5);
                }

                printer.setPaperWidth(58);
            } else {
                if (isWireless) {
                    printer.setType(6);
                } else {
                    printer.setType(4);
                }

                printer.setPaperWidth(printerConfig.getPrintWidth());
            }

            // The role is stored as the enum's numeric value, which savePrinter later compares
            // with PrinterRoleEnum.LABEL.getValue().
            printer.setRole(printerRole.getValue());
            printer.setBrand(brand);
            printer.setMacOrIp(address);
            // Every printer added here gets the same fixed display name whatever its brand;
            // savePrinter can rename it later.
            printer.setName("佳博打印机");
            // The record is saved before getAllPrinters is read, so it is part of the full set
            // handed to the proxy; the proxy then reconnects all devices, not only the new one.
            PrinterRepository.getInstance().savePrinter(printer);
            PrinterProxy.getInstance().addPrinters(PrinterRepository.getInstance().getAllPrinters());
            PrinterProxy.getInstance().connectAllDevices();
            this.createMvpView();
        }
    }

    @Override
    public void savePrinter(Printer printer) {
        if (PatchProxy.isSupport(new Object[]{printer}, this, changeQuickRedirect, false, "700a81c545422579248da77c71350d23", 4611686018427387904L, new Class[]{Printer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{printer}, this, changeQuickRedirect, false, "700a81c545422579248da77c71350d23", new Class[]{Printer.class}, Void.TYPE);
        } else if (printer != null) {
            Printer printer2db = PrinterRepository.getInstance().findByMacOrIp(printer.getMacOrIp());
            PrinterConfig printerConfig = PrinterConfigService.getInstance().getConfig();
            if (printer2db != null) {
                // TextUtils.equals treats two null brands as equal, so a missing brand on both
                // sides does not count as a change.
                if (printer2db.getRole() != printer.getRole() || !TextUtils.equals(printer2db.getBrand(), printer.getBrand())) {
                    PrintLog.debug("更新设备角色");
                    // The old device is removed from both the repository and the proxy first, so
                    // the proxy keeps no device configured for the previous role.
                    removeDeviceByMac(printer.getMacOrIp());
                    if (printer.getRole() == PrinterRoleEnum.LABEL.getValue()) {
                        // The link is read from the incoming printer's current type, so it
                        // survives the role change: type 6 becoming a label printer turns into 7,
                        // and type 4 turns into 5.
                        if (this.isWirelessPrinter(printer)) {
                            printer.setType(7);
                        } else {
                            printer.setType(5);
                        }

                        printer.setPaperWidth(58);
                    } else {
                        if (this.isWirelessPrinter(printer)) {
                            printer.setType(6);
                        } else {
                            printer.setType(4);
                        }

                        printer.setPaperWidth(printerConfig.getPrintWidth());
                    }

                    PrinterRepository.getInstance().savePrinter(printer);
                    PrinterProxy.getInstance().addPrinters(PrinterRepository.getInstance().getAllPrinters());
                    PrinterProxy.getInstance().connectAllDevices();
                } else if (!TextUtils.equals(printer2db.getName(), printer.getName())) {
                    PrintLog.debug("仅更新设备名称");

                    // Only the stored record and the live device's display name change; no
                    // reconnect happens.
                    PrinterRepository.getInstance().savePrinter(printer);
                    AbstractPrinter dbPrinter = PrinterProxy.getInstance().getPrinterByMac(printer.getMacOrIp());
                    if (dbPrinter != null) {
                        dbPrinter.setPrinterName(printer.getName());
                    }
                }
            }

            this.createMvpView();
        }
    }

    /**
     * 判断是否是无线打印机
     */
    private boolean isWirelessPrinter(Printer printer) {
        // Types 6, 7 and 1 count as wireless; 4, 5 and every other value count as wired.
        return PatchProxy.isSupport(new Object[]{printer}, this, changeQuickRedirect, false, "d756c3498e564a37780e8abdf1656861", 4611686018427387904L, new Class[]{Printer.class}, Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[]{printer}, this, changeQuickRedirect, false, "d756c3498e564a37780e8abdf1656861", new Class[]{Printer.class}, Boolean.TYPE) : printer.getType() == 6 || printer.getType() == 7 || printer.getType() == 1;
    }

    /**
     * 是否是蓝牙设备
     */
    private boolean isBluetoothDevice(AbstractPrinter device) {
        // A null device returns false; otherwise the result is true when the device is an instance
        // of either Bluetooth type.
        return PatchProxy.isSupport(new Object[]{device}, this, changeQuickRedirect, false, "0a4f9173d41c8d846e00b693f8195114", 4611686018427387904L, new Class[]{AbstractPrinter.class}, Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[]{device}, this, changeQuickRedirect, false, "0a4f9173d41c8d846e00b693f8195114", new Class[]{AbstractPrinter.class}, Boolean.TYPE) : device != null && (device instanceof BluetoothConfig || device instanceof BluetoothDeviceSpec);
    }

    @Override
    public void deletePrinter(String mac) {
        if (PatchProxy.isSupport(new Object[]{mac}, this, changeQuickRedirect, false, "a80eb37c7274e33415e946743851074e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mac}, this, changeQuickRedirect, false, "a80eb37c7274e33415e946743851074e", new Class[]{String.class}, Void.TYPE);
        } else {
            if (!TextUtils.isEmpty(mac)) {
                removeDeviceByMac(mac);
            }

            this.createMvpView();
        }
    }

    /**
     * 根据mac移除设备
     */
    private void removeDeviceByMac(String mac) {
        if (PatchProxy.isSupport(new Object[]{mac}, this, changeQuickRedirect, false, "a64cc96a6eb8ad3daa8e43d1ae73728b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mac}, this, changeQuickRedirect, false, "a64cc96a6eb8ad3daa8e43d1ae73728b", new Class[]{String.class}, Void.TYPE);
        } else {
            AbstractPrinter device = PrinterProxy.getInstance().getPrinterByMac(mac);
            if (device != null) {
                PrinterRepository.getInstance().deletePrinter(device.getDeviceId());
                PrinterProxy.getInstance().removeDevice(device);
            }

        }
    }

    @Override
    public void createMvpView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fbe88b22bd14bfa2c5c29322bdc5b86", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fbe88b22bd14bfa2c5c29322bdc5b86", new Class[0], Void.TYPE);
        } else {
            Logger.logDebug("PrinterManagePresenter", "Refresh printer lists");
            (this.getMvpView()).showPrinters(PrinterProxy.getInstance().getPrinters(), getUnboundUsbDevices(), buildPrinterListBeans());
        }
    }

    /**
     * 获取没有绑定的usb设备list
     */
    private List<String> getUnboundUsbDevices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b64511e8e5ae869eef470ac0a93f1ab2", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b64511e8e5ae869eef470ac0a93f1ab2", new Class[0], List.class);
        } else {
            List<String> deviceNames = UsbPrinterUtil.getInstance().getUsbDeviceList();
            List<AbstractPrinter> devices = PrinterProxy.getInstance().getPrinters();
            if (CollectionUtils.isNoneEmpty(deviceNames) && CollectionUtils.isNoneEmpty(devices)) {

                for (AbstractPrinter device : devices) {
                    if (deviceNames.contains(device.getDeviceId())) {
                        // remove(Object) deletes only the first matching entry, so a name listed
                        // twice keeps one copy.
                        deviceNames.remove(device.getDeviceId());
                    }
                }
            }

            return deviceNames;
        }
    }

    /**
     * 设置PrinterListBean对象
     */
    private List<PrinterListBean> buildPrinterListBeans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "205f068b7c9a7298dbb6b9bb7ed5247f", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "205f068b7c9a7298dbb6b9bb7ed5247f", new Class[0], List.class);
        } else {
            List<PrinterListBean> recommedPrinters = new ArrayList();
            List<AbstractPrinter> printers = PrinterProxy.getInstance().getPrinters();
            if (!CollectionUtils.isAnyEmpty(this.printerList)) {

                for (PrinterListBean printer : printerList) {
                    recommedPrinters.add(printer);
                }

                if (!CollectionUtils.isAnyEmpty(printers)) {

                    for (AbstractPrinter printer : printers) {
                        if (this.isBluetoothDevice(printer)) {
                            for (PrinterListBean recommendPrinter : recommedPrinters) {
                                if (TextUtils.equals(recommendPrinter.getMacOrIp(), extractSuffix(printer.getDeviceId()))) {
                                    // Breaking right after the removal stops the for-each from
                                    // going on over a list it has just changed, which would throw
                                    // ConcurrentModificationException.
                                    recommedPrinters.remove(recommendPrinter);
                                    break;
                                }
                            }
                        }
                    }

                }
            }

            return recommedPrinters;
        }
    }

    @Override
    public void refreshPrinters(List<PrinterListBean> printerLists) {
        if (PatchProxy.isSupport(new Object[]{printerLists}, this, changeQuickRedirect, false, "9085c5c5600387745b59fbb8ea8161ea", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{printerLists}, this, changeQuickRedirect, false, "9085c5c5600387745b59fbb8ea8161ea", new Class[]{List.class}, Void.TYPE);
        } else {
            // Replacing the list drops the candidates from earlier calls.
            this.printerList = new ArrayList();
            if (!CollectionUtils.isAnyEmpty(printerLists)) {
                for (PrinterListBean printer : printerLists) {
                    if (this.isRecommendedName(printer.getName())) {
                        printer.setRecommend(true);
                        printerList.add(printer);
                    }
                }

                for (PrinterListBean printer : printerLists) {
                    if (!this.isRecommendedName(printer.getName())) {
                        printer.setRecommend(false);
                        printerList.add(printer);
                    }
                }
            }

        }
    }

    /**
     * A case-sensitive substring test, so "Printer" and "printer" match while "PRINTER" does not,
     * and a null or empty name is never recommended.
     */
    private boolean isRecommendedName(String name) {
        return PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "8b1ce0eb7e0e17db38827c94e287b7ab", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "8b1ce0eb7e0e17db38827c94e287b7ab", new Class[]{String.class}, Boolean.TYPE) : !TextUtils.isEmpty(name) && name.contains("rinter");
    }

    /**
     * 提取后缀
     */
    public static String extractSuffix(String deviceId) {
        // Splits on the full-width dash (U+FF0D), not the ASCII hyphen, and returns the part after
        // the first dash, or the part between the first and second when there are more. For
        // example, "BT－abc" yields "abc", and "a－b－c" yields "b". A null or empty id, or an id
        // without that dash, gives an empty string.
        return PatchProxy.isSupport(new Object[]{deviceId}, (Object) null, changeQuickRedirect, true, "7cec77cd20c552f6ba66a5369cba90c8", 4611686018427387904L, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{deviceId}, (Object) null, changeQuickRedirect, true, "7cec77cd20c552f6ba66a5369cba90c8", new Class[]{String.class}, String.class) : !TextUtils.isEmpty(deviceId) && deviceId.contains("－") ? deviceId.split("－")[1] : "";
    }
}
