package com.ixsalia.db.model;

import android.content.Context;

/**
 * A table of the main database whose subclass names the table in init (see {@link SqlModel}),
 * with a key column: the column that identifies the rows being written.
 */
public class BaseModel extends SqlModel {

    /** The column that identifies the rows being written. */
    protected String keyColumn;

    public BaseModel(Context context) {
        super(context);
    }

    public void setKeyColumn(String keyColumn) {
        this.keyColumn = keyColumn;
    }
}
