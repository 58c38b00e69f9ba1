package com.ixsalia.print.model.type.third;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

/**
 * A printer driven by a vendor's own service (the built-in printer of a terminal, or one listed
 * by the local device service). thirdType says which service: 0 the built-in ESC printer, 1 the
 * device service's serial printers.
 */
public class ThirdPartyPrinterInfo extends PrinterInfo {
    private static final long serialVersionUID = 1L;

    private final int thirdType;
    private final long id;

    public ThirdPartyPrinterInfo(@NonNull String identifier, int thirdType, long id) {
        super(identifier, TYPE_THIRD_PARTY_PRINTER);
        this.thirdType = thirdType;
        this.id = id;
        setProtocol(PROTOCOL_ESCPOS);
    }

    public int getThirdType() {
        return thirdType;
    }

    public long getId() {
        return id;
    }
}
