package com.ixsalia.db.entity;

import com.ixsalia.ui.dialog.EntitySelectDialog;

/**
 * One choice of a report's date dialogs (a quick range or a shift): its start and end in
 * milliseconds, the same two as text, and the label shown in the dialog and on the button.
 */
public class DateTimeItemOfSelectDialog implements EntitySelectDialog.ISelectItemEntity {
    private final long id;
    private final long[] datetime;
    private final String[] datetimeString;
    private final String text;

    public DateTimeItemOfSelectDialog(long id, long[] datetime, String[] datetimeString, String text) {
        this.id = id;
        this.datetime = datetime;
        this.datetimeString = datetimeString;
        this.text = text;
    }

    /** Start and end in milliseconds. */
    public long[] getDatetime() {
        return datetime;
    }

    /** Start and end as text. */
    public String[] getDatetimeString() {
        return datetimeString;
    }

    @Override
    public long getIdOfItem() {
        return id;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return text;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return text;
    }
}
