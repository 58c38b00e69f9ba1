/*
 * View that acts as a checkbox by storing its checked state in the View selected state, so
 * drawables can react to state_selected. Clicks toggle the state, and setChecked notifies one
 * listener on each real change.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

public class ImageCheckBox extends View implements Checkable {

    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * When true, setChecked changes the state without calling the listener.
     */
    private boolean suppressCallback = false;

    public ImageCheckBox(Context context) {
        super(context, null);
    }

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick, so any OnClickListener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing and fires no callback.
        if (isSelected() != checked) {
            setSelected(checked);
            if (mOnCheckedChangeListener != null&&!suppressCallback) {
                mOnCheckedChangeListener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return isSelected();
    }

    public void toggle() {
        setChecked(!isChecked());
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ImageCheckBox view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    private boolean touchDisabled;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touchDisabled true, touches are not consumed and the view ignores them.
        return touchDisabled == true ? false : super.onTouchEvent(event);
    }

}
