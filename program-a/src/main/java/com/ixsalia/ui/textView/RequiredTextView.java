/*
 * Builds a label from the given text plus a trailing asterisk, and only the asterisk is coloured
 * red, through a span.
 */
package com.ixsalia.ui.textView;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Label of a field that must be filled: the label text followed by a red "*".
 */
public class RequiredTextView extends AppCompatTextView {

    public RequiredTextView(Context context) {
        super(context);
    }

    public RequiredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RequiredTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrefixText(CharSequence prefixText) {
        // Null gives just the red asterisk.
        SpannableStringBuilder text = new SpannableStringBuilder(prefixText == null ? "" : prefixText);
        int start = text.length();
        text.append("*");
        // The span covers only the appended character; for "Name" it runs from 4 to 5.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the red.
        text.setSpan(new ForegroundColorSpan(Color.RED), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
