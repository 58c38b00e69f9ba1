package com.ixsalia.ui.togglebuttonlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A row of toggle buttons of which one is on at a time: a tap turns the tapped child on and the
 * one that was on off, and the listener hears of each change.
 */
public class ToggleButtonLayout extends LinearLayout {

    public interface OnToggleListener {
        void onToggle(View toggleButton, boolean isChecked);
    }

    private OnToggleListener onToggleListener;
    private View checkedView;

    public ToggleButtonLayout(Context context) {
        super(context);
    }

    public ToggleButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnToggleListener(OnToggleListener listener) {
        onToggleListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isOn(child)) {
            checkedView = child;
        }
        child.setOnClickListener(this::toggle);
    }

    /**
     * Turns the child on and the one that was on off; a child already on stays on.
     */
    public void toggle(View child) {
        if (child == checkedView) {
            setOn(child, true);
            return;
        }
        View previous = checkedView;
        checkedView = child;
        if (previous != null) {
            setOn(previous, false);
            if (onToggleListener != null) {
                onToggleListener.onToggle(previous, false);
            }
        }
        setOn(child, true);
        if (onToggleListener != null) {
            onToggleListener.onToggle(child, true);
        }
    }

    private static boolean isOn(View view) {
        return view instanceof Checkable ? ((Checkable) view).isChecked() : view.isSelected();
    }

    private static void setOn(View view, boolean on) {
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(on);
        } else {
            view.setSelected(on);
        }
    }
}
