package com.ixsalia.print.model.type.cloud;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

/**
 * A cloud printer, addressed by its serial number (the identifier); jobs go through the server
 * in the format of the printer's brand.
 */
public class CloudPrinterInfo extends PrinterInfo {
    private static final long serialVersionUID = 1L;
    public static final int BRAND_XINYE = 1;
    public static final int BRAND_JIABO = 2;

    private final int serverBrand;

    public CloudPrinterInfo(@NonNull String serialNumber, int serverBrand) {
        super(serialNumber, TYPE_CLOUD_PRINTER);
        this.serverBrand = serverBrand;
    }

    public int getServerBrand() {
        return serverBrand;
    }

    public boolean isXinYeCloudPrintType() {
        return serverBrand == BRAND_XINYE;
    }

    public boolean isJiaBoCloudPrintType() {
        return serverBrand == BRAND_JIABO;
    }
}
