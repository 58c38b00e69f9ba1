/*
 * Base dialog that inflates a layout to fill its window, closes on outside touch and hides the
 * keyboard on dismiss. runWhenShown holds work back until the dialog is visible: runnables that
 * arrive early go to a PendingRunner thread, which waits until show wakes it and then posts them
 * to the UI thread. When a title view exists, the touch handler asks the window by reflection
 * whether a touch should close the dialog, so it can move focus and hide the keyboard first.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.ToastUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class BaseLayoutDialog extends DimmedDialog {
    @Deprecated
    public Context mActivity;
    public View mView;
    protected TextView tvLabel;
    @Deprecated
    public TextView tvTitle;

    /**
     * Thread that holds runnables queued before show; after posting them it sets this field back
     * to null.
     */
    private PendingRunner pendingTask;

    public BaseLayoutDialog(Context context, int contentViewResId) {
        super(context, R.style.pos_product_dialog);
        this.mActivity = context;
        this.mView = LayoutInflater.from(context).inflate(contentViewResId, null);
        // The layout fills the dialog window.
        setContentView(this.mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(true);
    }

    public void runWhenShown(Runnable runnable) {
        // If the dialog is already visible, the runnable runs inline on the main thread and is
        // posted to the UI thread from any other thread.
        if (isShowing()) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                runnable.run();
            } else {
                RootApplication.runOnUiThread(runnable);
            }
            return;
        }
        PendingRunner task = pendingTask;
        if (task == null) {
            pendingTask = new PendingRunner(runnable);
            pendingTask.start();
        } else {
            task.enqueue(runnable);
        }
    }

    /**
     * 关闭对话框
     */
    @Override
    public void dismiss() {
        ToastUtil.hideKeyboard(mActivity, getCurrentFocus());
        super.dismiss();
    }

    protected void applyTopWindowStyle() {
        getWindow().setGravity(Gravity.TOP);
        getWindow().setWindowAnimations(R.style.dialog_top);
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 判断触摸是否应关闭对话框，是则先收起软键盘。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //没有标题时交给父类处理
        if (tvTitle == null) {
            return super.onTouchEvent(event);
        } else {
            //把mWindow的这个shouldCloseOnTouch方法通过反射的方式拿出来，直接使用。
            try {
                // The method is looked up by name on the window's runtime class; if it is missing
                // or fails, the catch falls back to normal handling.
                Method method = getWindow().getClass().getMethod("shouldCloseOnTouch", Context.class, MotionEvent.class);
                boolean shouldClose = (Boolean) method.invoke(getWindow(), mActivity, event);
                if (shouldClose) {
                    tvTitle.requestFocus();
                    ToastUtil.hideKeyboard(mActivity, getCurrentFocus());
                }
                // The reflective answer becomes the handled flag for the event.
                return shouldClose;
            } catch (Exception e) {
                e.printStackTrace();
                return super.onTouchEvent(event);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        PendingRunner task = pendingTask;
        if (task != null) {
            // Lets the waiting thread recheck isShowing and post its queue.
            task.wakeUp();
        }
    }

    /**
     * Same setup as the two-argument constructor, but with a theme chosen by the caller.
     */
    public BaseLayoutDialog(Context context, int resId, int theme) {
        //设置主题样式
        super(context, theme);
        this.mActivity = context;
        //获取布局视图
        this.mView = View.inflate(context, resId, null);
        //设置布局视图
        setContentView(this.mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置点击空白区域是否关闭对话框
        setCanceledOnTouchOutside(true);
    }

    /**
     * enqueue, wakeUp and run all lock this thread object, so a runnable is either listed before
     * the flush or, once finished is set, posted directly.
     */
    private class PendingRunner extends Thread {
        private ArrayList<Runnable> pendingRunnables = new ArrayList<>();
        private boolean finished;

        private void wakeUp() {
            synchronized (this){
                notifyAll();
            }
        }

        private void enqueue(Runnable runnable) {
            synchronized (this) {
                if (finished) {
                    RootApplication.runOnUiThread(runnable);
                } else {
                    pendingRunnables.add(runnable);
                }
            }
        }

        @Override
        public void run() {
            synchronized (this){
                // A loop, so a wake-up that arrives before the dialog is showing just waits again.
                while (!isShowing()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                for (Runnable runnable : pendingRunnables) {
                    RootApplication.runOnUiThread(runnable);
                }
                finished = true;
                pendingTask = null;
            }
        }

        private PendingRunner(Runnable runnable) {
            // The first runnable is listed before start, so run always sees it.
            enqueue(runnable);
        }
    }
}
