/*
 * Builds printer objects with a fluent builder. The setters on PrinterBuilder collect name, role,
 * model, address, port and paper width, and each builder's build passes the first five to one
 * concrete printer constructor. The paper width is applied afterwards through setPaperWidth rather
 * than through the constructor. The base PrinterBuilder builds a UsbPrinterDeviceVariant; the
 * Bluetooth, USB and network subclasses override build only to choose another class.
 */
package com.sankuai.erp.printer.device;

import com.sankuai.erp.printer.device.bluetooth.BluetoothConfig;
import com.sankuai.erp.printer.device.bluetooth.BluetoothDeviceSpec;
import com.sankuai.erp.printer.device.bluetooth.BluetoothPrinter;
import com.sankuai.erp.printer.device.network.NetworkPrinterDriver;
import com.sankuai.erp.printer.device.usb.UsbPrinterDevice;
import com.sankuai.erp.printer.device.usb.UsbPrinterDeviceVariant;

/**
 * 打印机对象的工厂
 */
public class DeviceFactory {

    private static Class<? extends BluetoothPrinter> bluetoothPrinterClass;

    public static void setBluetoothPrinterClass(Class<? extends BluetoothPrinter> c) {
        bluetoothPrinterClass = c;
    }

    /**
     * Shared by every builder; role stays NONE unless role(int) is called.
     */
    static abstract class BuilderBase {
        protected String name;
        protected PrinterRoleEnum role = PrinterRoleEnum.NONE;


    }

    /**
     * * @param name          打印机名称
     * * @param role          打印机与单据的关联关系信息
     *
     */
    public static class PrinterBuilder extends BuilderBase {
        protected String model;
        protected String address;
        /**
         * Stays 0 when withPort is not called.
         */
        protected int port;
        protected int paperWidth = 58;

        public PrinterBuilder name(String name) {
            this.name = name;
            return this;
        }

        public PrinterBuilder brand(String model) {
            this.model = model;
            return this;
        }

        public PrinterBuilder address(String address) {
            this.address = address;
            return this;
        }

        public PrinterBuilder withPort(int port) {
            this.port = port;
            return this;
        }

        /**
         * 纸张宽度, 58 unless set.
         */
        public PrinterBuilder paperWidth(int paperWidth) {
            this.paperWidth = paperWidth;
            return this;
        }

        /**
         * Called by every build after construction, so the width held here replaces any width the
         * printer's constructor set.
         */
        protected AbstractPrinter withPaperWidth(AbstractPrinter printer) {
            printer.setPaperWidth(paperWidth);
            return printer;
        }

        /**
         * Unknown codes map to NONE through getRoleByValue: role(9) gives NONE, while role(2)
         * gives KITCHEN.
         */
        public PrinterBuilder role(int value) {
            this.role = PrinterRoleEnum.getRoleByValue(value);
            return this;
        }

        public AbstractPrinter build() {
            return withPaperWidth(new UsbPrinterDeviceVariant(name, role, model, address, port));
        }
    }

    /**
     * The subclasses differ only in which class build instantiates. The setters they inherit
     * return PrinterBuilder, but build is virtual, so a chained call still reaches the subclass's
     * build.
     */
    public static class BluetoothConfigBuilder extends PrinterBuilder {

        @Override
        public AbstractPrinter build() {
            return withPaperWidth(new BluetoothConfig(name, role, model, address, port));
        }
    }

    public static class BluetoothSpecBuilder extends PrinterBuilder {

        @Override
        public AbstractPrinter build() {
            return withPaperWidth(new BluetoothDeviceSpec(name, role, model, address, port));
        }
    }

    public static class UsbBuilder extends PrinterBuilder {

        @Override
        public AbstractPrinter build() {
            return withPaperWidth(new UsbPrinterDevice(name, role, model, address, port));
        }
    }


    public static class NetworkBuilder extends PrinterBuilder {

        @Override
        public AbstractPrinter build() {
            return withPaperWidth(new NetworkPrinterDriver(name, role, model, address, port));
        }
    }

}
