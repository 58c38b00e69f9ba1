/*
 * Closes the printer edit screen with RESULT_OK and returns the edited selection under the
 * "selection" extra, taken as it stands when this runs.
 */
package com.ixsalia.print.type;

import android.app.Activity;
import android.content.Intent;

class SelectionResultRunnable implements Runnable {
    final PrinterEditActivity editActivity;

    SelectionResultRunnable(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void run() {
        Intent data = new Intent();
        data.putExtra("selection", editActivity.selection);
        editActivity.setResult(Activity.RESULT_OK, data);
        editActivity.finish();
    }
}
