/*
 * Display-only variant of the label-plus-toggle row: it intercepts every touch and never flips the
 * box itself. Each touch it receives only reports the box's current state to the listener, which
 * leaves any change to the caller through setChecked() or getCheckBox(). Text and background come
 * from the same LayoutContainer attributes and the same layout as LayoutLeftTextRightCheckbox.
 */
package com.ixsalia.ui.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;

// 左边文字右边是checkbox
// 不参与checkbox点击，只用于展示
public class LayoutLeftTextRightCheckboxOnlineMemberSwitch extends FrameLayout {
    private int[] styleableIds = new int[]{R.styleable.LayoutContainer_background_resource, R.styleable.LayoutContainer_left_text};

    private Context mContext;
    private TextView mTvLeft;
    private IconFontToggleButton checkBox;
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    public LayoutLeftTextRightCheckboxOnlineMemberSwitch(@NonNull Context context) {
        this(context, null);
    }


    public LayoutLeftTextRightCheckboxOnlineMemberSwitch(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutLeftTextRightCheckboxOnlineMemberSwitch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        // initView() must run before applyAttributes(), because setting the label needs mTvLeft.
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        final TypedArray attributes = mContext.obtainStyledAttributes(attrs, R.styleable.LayoutContainer);
        // The background is set before the text here. The two steps do not depend on each other,
        // so the order has no effect.
        setBackgroundResource(attributes.getResourceId(R.styleable.LayoutContainer_background_resource, R.drawable.pos_round_sixteenth_state_item_background_retail));

        // Falls back to the R.string.empty resource when left_text is absent, so getString always
        // gets a valid resource id.
        int leftTextId = attributes.getResourceId(R.styleable.LayoutContainer_left_text, R.string.empty);
        setLeftText(mContext.getString(leftTextId));

        attributes.recycle();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_left_text_right_check_box, this);
        checkBox = (IconFontToggleButton) findViewById(R.id.item_layout_cb_right);
        mTvLeft = (TextView) findViewById(R.id.item_layout_tv_left);
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

    /**
     * Because every touch is taken here, a tap on the box never reaches it and cannot toggle it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拦截所有触摸事件，checkbox不直接响应点击
        return true;
    }

    /**
     * Lets callers change the box directly, for example enabling it or setting its state.
     */
    public IconFontToggleButton getCheckBox() {
        return checkBox;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 不直接切换checkbox，只通知监听器当前状态
        if (mOnCheckedChangeListener != null && checkBox != null && checkBox.isEnabled()) {
            // Enabled or not, the listener receives the unchanged current state. For example, an
            // unchecked box reports false on every touch until something calls setChecked(true).
            mOnCheckedChangeListener.onCheckedChanged(checkBox, checkBox.isChecked());
        } else if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(checkBox, checkBox.isChecked());
        }

        return super.onTouchEvent(event);
    }

    /**
     * Changes the box without calling the listener. The new state is only reported on the next
     * touch.
     */
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * Only stores the listener. Unlike the sibling row, no click listener is put on the box.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener){
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

}
