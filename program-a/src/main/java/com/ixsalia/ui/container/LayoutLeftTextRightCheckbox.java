/*
 * Custom row that inflates a label and an IconFontToggleButton into itself and reads its text and
 * background from LayoutContainer attributes. The row intercepts every touch, so its children
 * never receive touches directly. Its own onTouchEvent flips the toggle and reports the new state,
 * but only once a listener has been set. Clicks on the box that do not come from touch reach the
 * same listener through the click listener installed in setOnCheckedChangeListener.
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
public class LayoutLeftTextRightCheckbox extends FrameLayout {
    private int[] styleableIds = new int[]{R.styleable.LayoutContainer_background_resource, R.styleable.LayoutContainer_left_text};

    private Context mContext;
    private TextView mTvLeft;
    private IconFontToggleButton checkBox;
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    public LayoutLeftTextRightCheckbox(@NonNull Context context) {
        this(context, null);
    }


    public LayoutLeftTextRightCheckbox(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutLeftTextRightCheckbox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // initView() must run first, because applyAttributes() calls setLeftText(), which needs
        // mTvLeft.
        initView();
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        final TypedArray attributes = mContext.obtainStyledAttributes(attrs, R.styleable.LayoutContainer);

        // A missing left_text attribute falls back to the R.string.empty resource instead of null.
        // The attribute must reference a string resource.
        int leftTextId = attributes.getResourceId(R.styleable.LayoutContainer_left_text, R.string.empty);
        setLeftText(mContext.getString(leftTextId));
        setBackgroundResource(attributes.getResourceId(R.styleable.LayoutContainer_background_resource, R.drawable.pos_round_sixteenth_state_item_background_retail));
        // The TypedArray is recycled as soon as both values have been read.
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

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拦截所有触摸事件，由自身切换checkbox
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Without a listener a touch changes nothing. With one, each touch event this view
        // receives flips the box, and the listener gets the state after the flip.
        if (mOnCheckedChangeListener != null && checkBox != null) {
            checkBox.setChecked(!checkBox.isChecked());
            mOnCheckedChangeListener.onCheckedChanged(checkBox, checkBox.isChecked());
        }

        // The return value of onTouchEvent comes from FrameLayout.
        return super.onTouchEvent(event);
    }

    /**
     * Changes the box state without calling the listener.
     */
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * The checkbox itself can still be clicked without a touch (keys, accessibility); that click
     * toggles it, so the listener is told its new state too.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener){
        this.mOnCheckedChangeListener = onCheckedChangeListener;
        // The lambda calls the parameter, not the field, and replaces any click listener already
        // set on the box.
        checkBox.setOnClickListener(v -> onCheckedChangeListener.onCheckedChanged(checkBox, checkBox.isChecked()));
    }

}
