/*
 * A button that slides vertically between showPosition and hidePosition. show and hide animate its
 * y over 500 ms and update isShow, but only while the button is visible.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.nineoldandroids.animation.ObjectAnimator;

public class FloatButton extends Button {

    float showPosition;

    float hidePosition;

    public boolean isShow = false;

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes();
    }

    public void hide() {
        // When the button is not VISIBLE, nothing animates and isShow keeps its old value.
        if (this.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "y",
                    hidePosition);
            animator.setDuration(500);
            animator.start();
            isShow = false;
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAttributes() {
        // Posts FloatButtonPositionTask with this button to run 100 ms later, after the
        // constructor has returned.
        postDelayed(new FloatButtonPositionTask(this), 100);
    }

    public void show() {
        if (this.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "y", showPosition);
            animator.setDuration(500);
            animator.start();
            isShow = true;
        }
    }
}
