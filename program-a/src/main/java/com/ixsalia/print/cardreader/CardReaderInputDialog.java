/*
 * Dialog built from the reader input layout whose close button dismisses it through
 * ClickDismissListener. Each time it starts, it moves focus to the view with id et.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.BaseLayoutDialog;

public class CardReaderInputDialog extends BaseLayoutDialog {
    View et;

    public CardReaderInputDialog(ActivityRoot ctx) {
        super(ctx, R.layout.dialog_reader_input);

        et = findViewById(R.id.et);
        findViewById(com.ixsalia.db.R.id.close).setOnClickListener(new ClickDismissListener(this));
    }

    protected void onStart() {
        super.onStart();

        // findViewById returns null when the layout lacks that id, so focus is requested only when
        // the view exists.
        if (et != null)
            et.requestFocus();
    }
}
