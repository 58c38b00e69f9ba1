/*
 * Custom row that inflates a label and an EditText into itself. It fills them from LayoutContainer
 * attributes, and callers can reach the field directly or through watchers. The label and the
 * field read their attributes differently: the left text accepts a literal or a reference, while
 * the right text must be a string resource.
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

// 左边文字右边是EditText
public class LayoutLeftTextRightEditText extends FrameLayout {
    private int[] styleableIds = new int[]{R.styleable.LayoutContainer_background_resource, R.styleable.LayoutContainer_left_text, R.styleable.LayoutContainer_right_text};

    private Context mContext;
    private TextView mTvLeft;
    private EditText editText;
    public LayoutLeftTextRightEditText(@NonNull Context context) {
        this(context, null);
    }


    public LayoutLeftTextRightEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutLeftTextRightEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Views must be inflated before applyAttributes() writes text into them.
        initView();
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        final TypedArray attributes = mContext.obtainStyledAttributes(attrs, R.styleable.LayoutContainer);

        // TypedArray.getString takes a literal or a reference. If the attribute is absent it
        // returns null, and the label shows nothing.
        setLeftText(attributes.getString(R.styleable.LayoutContainer_left_text));

        // right_text must be a string resource id. If it is absent, the field falls back to
        // R.string.empty.
        int rightTextId = attributes.getResourceId(R.styleable.LayoutContainer_right_text, R.string.empty);
        setRightText(mContext.getString(rightTextId));

        setBackgroundResource(attributes.getResourceId(R.styleable.LayoutContainer_background_resource, R.drawable.pos_round_sixteenth_state_item_background_retail));

        attributes.recycle();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_left_text_right_edit_text, this);
        mTvLeft = (TextView) findViewById(R.id.tv_item_layout_tv_left);
        editText = (EditText) findViewById(R.id.ed_item_layout_et_right);

    }

    /**
     * Gives direct access to the field for settings this class does not wrap, such as input type.
     */
    public EditText getEditText() {
        return editText;
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

    /**
     * setText notifies every watcher already added through addTextWatcher().
     */
    public void setRightText(String text) {
        editText.setText(text);
    }

    /**
     * Watchers pile up: each call adds one more and none are removed here.
     */
    public void addTextWatcher(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

}
