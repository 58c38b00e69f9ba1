package com.ixsalia.db.model;

import android.content.Context;

/**
 * A table of the main database whose subclass names the table in init (see {@link SqlModel}).
 */
public class TableModel extends SqlModel {

    public TableModel(Context context) {
        super(context);
    }
}
