/*
 * Extends DateTimeDialog by hiding its time picker before each show, through both show() and
 * showFor(), so only the rest of the parent's layout appears; both constructors pass straight to
 * the parent.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NoTitleMessageDialog extends DateTimeDialog {

    public NoTitleMessageDialog(Context context, TextView textView, String format) {
        super(context, textView, format);
    }

    @Override
    public void showFor(TextView view) {
        timePicker.setVisibility(View.GONE);
        super.showFor(view);
    }

    @Override
    public void show() {
        timePicker.setVisibility(View.GONE);
        super.show();
    }

    public NoTitleMessageDialog(Context context, String format){
        super(context, format);
    }
}
