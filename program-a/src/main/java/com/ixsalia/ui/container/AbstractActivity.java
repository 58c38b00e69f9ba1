package com.ixsalia.ui.container;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixsalia.ui.ActivityRoot;

/**
 * Base of the screens that build their own content and title bar; everything else comes from
 * {@link ActivityRoot}.
 */
public abstract class AbstractActivity extends ActivityRoot {

    /** Posts work to this screen's main thread. */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    public boolean calledFromMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the task at once on the main thread, else posts it there.
     */
    public void runInMainThread(Runnable task) {
        if (calledFromMainThread()) {
            task.run();
        } else {
            mHandler.post(task);
        }
    }

    public void bindView(ViewHolder<? extends View> holder, Object data) {
        bindView(holder.getView(), data);
    }

    /**
     * Shows data in the view: a Boolean checks a check box, anything else becomes the text of a
     * text view. Off the main thread the binding is posted there.
     */
    public void bindView(View view, Object data) {
        if (calledFromMainThread()) {
            bindViewInner(view, data, 0);
        } else {
            mHandler.post(new BindViewRunnable(this, view, data, 0));
        }
    }

    /**
     * percent is carried along for the runnable; none of the views bound here uses it.
     */
    void bindViewInner(View view, Object data, float percent) {
        if (view instanceof CompoundButton && data instanceof Boolean) {
            ((CompoundButton) view).setChecked((Boolean) data);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(data instanceof CharSequence ? (CharSequence) data : data == null ? null : String.valueOf(data));
        }
    }
}
