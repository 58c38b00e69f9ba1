/*
 * An AppCompatImageView with only the Context constructor, so it can be created in code but not
 * inflated from XML, since inflation needs the (Context, AttributeSet) constructor.
 */
package com.ixsalia.print.selflabel.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class TagLabelImageView extends AppCompatImageView {
    public TagLabelImageView(Context context) {
        super(context);
    }

}
