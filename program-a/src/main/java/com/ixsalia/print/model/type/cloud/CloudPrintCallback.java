/*
 * Declares the operations the cloud driver hands off to the host: submitting a JSON array of jobs
 * for a printer and getting an integer result, connecting a printer, and listing cloud printers.
 */
package com.ixsalia.print.model.type.cloud;

import com.ixsalia.print.model.PrinterInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public interface CloudPrintCallback {
    int submit(JSONArray jsonArray, PrinterInfo printer);

    boolean connect(PrinterInfo printer);

    ArrayList<CloudPrinterInfo> getPrinterList();
}
