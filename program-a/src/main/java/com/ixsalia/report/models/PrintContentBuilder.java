/*
 * Contract for turning a time range and a list of order row maps into a PrintContent builder.
 */
package com.ixsalia.report.models;

import com.ixsalia.print.model.PrintContent;

import java.util.ArrayList;
import java.util.HashMap;

public interface PrintContentBuilder {
    PrintContent.Builder buildPrintContent(long startTimeMillis, long endTimeMillis, ArrayList<HashMap<String, String>> orders);
}
