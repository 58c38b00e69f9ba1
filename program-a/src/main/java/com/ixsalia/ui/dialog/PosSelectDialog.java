package com.ixsalia.ui.dialog;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * The single-choice list of the settings screens; it is {@link SelectDialog} under the name those
 * screens use.
 */
public class PosSelectDialog<T> extends SelectDialog<T> {

    public PosSelectDialog(Context context, @Nullable T[] items, @Nullable ChoiceListener listener) {
        super(context, items, listener);
    }

    public PosSelectDialog(Context context, @Nullable T[] items, @Nullable ChoiceListener listener, boolean showCheck) {
        super(context, items, listener, showCheck);
    }
}
