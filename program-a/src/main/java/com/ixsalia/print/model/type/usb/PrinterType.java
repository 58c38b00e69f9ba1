package com.ixsalia.print.model.type.usb;

/**
 * One known USB device model from printer.json: display name, brand, kind (1 printer, 3 scale,
 * 4 customer display) and the model key ("vendorId,productId").
 */
public class PrinterType {
    private final String name;
    private final String brand;
    private final int type;
    private final String module;

    public PrinterType(String name, String vendor, int type, String module) {
        this.name = name;
        this.brand = vendor;
        this.type = type;
        this.module = module;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public int getType() {
        return type;
    }

    public String getModule() {
        return module;
    }
}
