/*
 * Custom FrameLayout that inflates a labelled input row, made of a left TextView, an EditText and
 * a unit TextView, and fills it from LayoutContainer XML attributes. All setup runs in the
 * constructor chain, which ends in initAttributes. After that, the setters update the row and the
 * getters hand out the edit and unit views, for example so a caller can attach a TextWatcher.
 */
package com.ixsalia.ui.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;

public class LayoutLeftTextRightEditTextWithUnit extends FrameLayout {
    private int[] attrs = {R.styleable.LayoutContainer_background_resource, R.styleable.LayoutContainer_left_text, R.styleable.LayoutContainer_right_text,};

    private Context mContext;
    private EditText editText;
    private TextView mTvLeft;
    private TextView unitText;

    public LayoutLeftTextRightEditTextWithUnit(@NonNull Context context) {
        this(context, null);
    }

    public LayoutLeftTextRightEditTextWithUnit(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutLeftTextRightEditTextWithUnit(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttributes(attrs);
    }

    /**
     * Inflation has to come before the findViewById calls and the setters, because they all work
     * on children of the inflated layout. The root_no_margin attribute, false by default, picks
     * which of the two layout variants is inflated.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.LayoutContainer);
        boolean noMargin = array.getBoolean(R.styleable.LayoutContainer_root_no_margin, false);

        if (noMargin) {
            LayoutInflater.from(mContext).inflate(R.layout.layout_left_text_right_edit_text_with_unit_no_margin, this);
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.layout_left_text_right_edit_text_with_unit, this);
        }
        mTvLeft = findViewById(R.id.item_layout_tv_left);
        editText = findViewById(R.id.item_layout_et_right);
        unitText = findViewById(R.id.item_layout_tv_unit);

        // Falls back to the pos_down_main_state_item_background drawable when no
        // background_resource attribute is set.
        setBackgroundResource(array.getResourceId
                (R.styleable.LayoutContainer_background_resource,
                    R.drawable.pos_down_main_state_item_background));
        setLeftText(array.getString(R.styleable.LayoutContainer_left_text));
        // right_text is read as a resource id with R.string.empty as the default; a literal string
        // in XML is not a resource, so it also falls back to that default.
        int res = array.getResourceId(R.styleable.LayoutContainer_right_text, R.string.empty);
        setRightText(mContext.getString(res));
        setUnitText(array.getString(R.styleable.LayoutContainer_unit_text));
        // Recycled only after every attribute has been read; the TypedArray must not be used once
        // it is recycled.
        array.recycle();
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getUnitText() {
        return unitText;
    }

    public void setLeftText(String res) {
        mTvLeft.setText(res);
    }

    public void setUnitText(String res) {
        unitText.setText(res);
    }

    public void setRightText(String res) {
        editText.setText(res);
    }

    /**
     * Watchers accumulate on the EditText: each call adds one more, and nothing in this class
     * removes them.
     */
    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
