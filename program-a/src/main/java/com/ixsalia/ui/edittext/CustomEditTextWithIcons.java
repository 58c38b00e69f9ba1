package com.ixsalia.ui.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row that holds an input field; the report filters type into it through {@link #getEditText()}.
 * A field placed in the layout is used; without one, a field is added when first asked for.
 */
public class CustomEditTextWithIcons extends LinearLayout {

    private android.widget.EditText editText;

    public CustomEditTextWithIcons(Context context) {
        super(context);
    }

    public CustomEditTextWithIcons(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditTextWithIcons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public android.widget.EditText getEditText() {
        if (editText == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof android.widget.EditText) {
                    editText = (android.widget.EditText) child;
                    return editText;
                }
            }
            editText = new EditText(getContext());
            addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return editText;
    }
}
