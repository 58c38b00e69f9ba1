/*
 * Deletes one table row through a TableModel opened just for this call, passing the ID as a
 * decimal string, so 42 becomes "42".
 */
package com.ixsalia.opentable.common.connect;

import android.content.Context;

import com.ixsalia.models.TableModel;

public class TableDeleteHelper {

    public static void deleteTable(Context context, long tableId) {
        TableModel tableModel = null;
        try {
            tableModel = new TableModel(context);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The finally block closes the model even if deleteTable throws; if the model could not be
        // created, the error is only printed and nothing is deleted.
        try {
            tableModel.deleteTable(tableId + "");
        } finally {
            tableModel.close();
        }
    }
}
