package com.ixsalia.ui.dialog;

import android.app.Activity;

/**
 * A choice among fixed texts that writes the chosen text to a bound view; it is
 * {@link ArrayChoiceDialog} under the name the settings screens use.
 */
public class TextSelectDialog extends ArrayChoiceDialog {

    public TextSelectDialog(Activity activity, CharSequence[] options, OnSelectListener<CharSequence> listener) {
        super(activity, options, listener);
    }
}
