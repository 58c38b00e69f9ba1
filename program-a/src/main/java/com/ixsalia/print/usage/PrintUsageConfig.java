package com.ixsalia.print.usage;

import android.content.Context;

import java.util.ArrayList;

/**
 * Settings of a usage that is limited per printer to some product types.
 */
public interface PrintUsageConfig {
    /**
     * The ids of the product types the printer with this identifier does not print.
     */
    ArrayList<String> getProductTypeIgnoreList(String printerId, Context context);

    default int getPrinterType() {
        return 0;
    }

    default int getScope() {
        return 0;
    }
}
