package com.ixsalia.print.selflabel.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text label on the tag preview, the text counterpart of TagLabelImageView. Has only the
 * Context constructor, so it must be created in code rather than inflated from XML.
 */
public class TagLabelTextView extends AppCompatTextView {
    public TagLabelTextView(Context context) {
        super(context);
    }
}
