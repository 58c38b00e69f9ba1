/*
 * A text view that keeps itself out of findViewsWithText results.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

public class DefensiveTextView extends AppCompatTextView {
    public DefensiveTextView(Context context) {
        super(context);
    }

    // 按文本查找视图时，从结果中移除自身
    @Override
    public void findViewsWithText(ArrayList<View> outViews, CharSequence searched, int flags) {
        // The superclass method is never called, so this view never adds itself. remove drops only
        // an entry for it that was already present, and outViews is otherwise left as passed.
        outViews.remove(this);
    }

    public DefensiveTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefensiveTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
