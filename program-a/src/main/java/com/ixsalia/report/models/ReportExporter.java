/*
 * Contract for exportable reports: a mail title that is never null, and an export call that takes
 * rows, a time range, user, products, pay type, cashier name and order number and returns a
 * nullable string.
 */
package com.ixsalia.report.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.entity.PayTypeEntity;

import java.util.ArrayList;
import java.util.HashMap;

public interface ReportExporter {
    @NonNull
    String getExportMailTitle();

    @Nullable
    String exportReport(ArrayList<HashMap<String, String>> data, long startTimeMillis, long endTimeMillis,
                           long nUserID, long[] nProductID, PayTypeEntity childPayTypeEntity, String cashierName,
                           String orderNumber);
}
