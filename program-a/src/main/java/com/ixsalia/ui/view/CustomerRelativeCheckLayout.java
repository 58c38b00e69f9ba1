package com.ixsalia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * A list row that can be checked: a list in choice mode checks and unchecks its rows through
 * {@link Checkable}, and each change of state is reported with the row to the listener.
 */
public class CustomerRelativeCheckLayout extends RelativeLayout implements Checkable {

    public interface OnCheckedListener {
        void onChecked(View rootView, boolean checked);
    }

    private boolean checked;
    private boolean saleMode;
    private OnCheckedListener onCheckedListener;

    public CustomerRelativeCheckLayout(Context context) {
        super(context);
    }

    public CustomerRelativeCheckLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the row belongs to a sale (true) or a return.
     */
    public void setSaleMode(boolean saleMode) {
        this.saleMode = saleMode;
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.onCheckedListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshDrawableState();
        if (onCheckedListener != null) {
            onCheckedListener.onChecked(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
