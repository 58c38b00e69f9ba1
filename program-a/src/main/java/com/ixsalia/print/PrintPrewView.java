/*
 * A TextView subclass with no added behavior. Its three constructors forward to TextView so that
 * it can be built from code, inflated from XML, or inflated with a default style attribute.
 */
package com.ixsalia.print;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 打印预览View
 */
public class PrintPrewView extends TextView {

    public PrintPrewView(Context context) {
        super(context);
    }

    public PrintPrewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PrintPrewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
