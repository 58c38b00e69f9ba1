package com.ixsalia.db.tablemodel;

import android.content.Context;

/**
 * The product helper that {@link ProductDocTable} creates with its context; the document table
 * calls nothing on it yet.
 */
class UnitConversionDialogHost {

    private final Context context;

    UnitConversionDialogHost(Context context) {
        this.context = context;
    }
}
