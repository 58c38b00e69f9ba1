/*
 * Wraps a numeric id and a styled label as a selectable dialog item, returning the same label for
 * both the dialog list and the text view.
 */
package com.ixsalia.promotion.ui.datePicker;

import android.text.Spanned;

import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;

public class DateSettingEntity implements ISelectItemEntity {
    long ID;
    Spanned name;

    public DateSettingEntity(long id, Spanned n) {
        this.ID = id;
        this.name = n;
    }

    @Override
    public long getIdOfItem() {
        return ID;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return name;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return name;
    }
}
