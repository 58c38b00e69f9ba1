/*
 * Data binding adapters for two view effects. pressAlpha installs an AlphaTouchListener that calls
 * back into onPressTouch to fade the view while pressed. expandTouchArea posts a TouchAreaRunnable
 * that later calls applyTouchDelegate to grow the hit area. The listener and runnable only carry
 * the view and a number; the logic lives in these static methods.
 */
package com.sankuai.erp.base.service.passport;

import android.databinding.BindingAdapter;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ui组件特殊效果等
 */

public abstract class ViewTouchHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 应用扩展触摸区域
     *
     * @param view     View
     * @param distance 向四周扩展的像素距离
     */
    @SuppressWarnings("Convert2Lambda")
    public static final void applyTouchDelegate(final View view, final float distance) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(distance)}, null, changeQuickRedirect, true, "e5bdd8855fd432588ec844db2f53ce1f", 4611686018427387904L, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(distance)}, null, changeQuickRedirect, true, "e5bdd8855fd432588ec844db2f53ce1f", new Class[]{View.class, Float.TYPE}, Void.TYPE);
            return;
        }
        // Any exception, such as a null content view from findViewById, is caught and ignored;
        // setTouchDelegate is the last step, so the touch area stays unchanged.
        try {
            // The delegate is attached to the window's content view, not the direct parent; a View
            // holds one TouchDelegate, so a later call for another view replaces this one.
            final View parent = view.getRootView().findViewById(android.R.id.content);
            final Rect delegateArea = new Rect();
            //获取当前View在屏幕中的位置
            view.getGlobalVisibleRect(delegateArea);
            // Rect fields are ints and compound assignment narrows the float result, so a
            // fractional distance truncates: top 100 with distance 10.5 gives 89.5, stored as 89,
            // and right 300 gives 310.5, stored as 310.
            delegateArea.top -= distance;
            delegateArea.left -= distance;
            delegateArea.right += distance;
            delegateArea.bottom += distance;

            parent.setTouchDelegate(new TouchDelegate(delegateArea, view));
        } catch (Exception ignored) {
        }
    }

    /**
     * 按钮点击时的透明效果
     * 同时处理有 {@link View#setOnClickListener(View.OnClickListener)} 回调
     *
     * @param view  View
     * @param alpha 透明度，0-1
     */
    @BindingAdapter(value = "pressAlpha")
    public static void setPressAlpha(final View view, final float alpha) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(alpha)}, null, changeQuickRedirect, true, "a9688e7499f76e1a52cfb543eaa9ad7b", 4611686018427387904L, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(alpha)}, null, changeQuickRedirect, true, "a9688e7499f76e1a52cfb543eaa9ad7b", new Class[]{View.class, Float.TYPE}, Void.TYPE);
            return;
        }
        // A View keeps one OnTouchListener, so this replaces any listener set earlier; alpha is
        // not range-checked.
        view.setOnTouchListener(new AlphaTouchListener(view, alpha));
    }

    public static final boolean onPressTouch(View view, float alpha, View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(alpha), v, event}, null, changeQuickRedirect, true, "efd9f66b72a3ed44e7922a3aa3c991dd", 4611686018427387904L, new Class[]{View.class, Float.TYPE, View.class, MotionEvent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, new Float(alpha), v, event}, null, changeQuickRedirect, true, "efd9f66b72a3ed44e7922a3aa3c991dd", new Class[]{View.class, Float.TYPE, View.class, MotionEvent.class}, Boolean.TYPE);
        }
        // A disabled view keeps its current alpha. getAction is compared unmasked, so a second
        // finger's pointer-down and pointer-up match no case and change nothing.
        if (view.isEnabled()) {
            switch (event.getAction()) {
                //按下时设置半透明
                case MotionEvent.ACTION_DOWN:
                    view.setAlpha(alpha);
                    break;
                //抬起或取消时恢复不透明
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    view.setAlpha(1f);
                    break;
            }
        }
        //返回false, 让事件继续向下传递
        return false;
    }

    /**
     * 扩大点击范围, 即使点击View外也能处理效果
     *
     * @param view     View
     * @param distance 范围像素
     */
    @BindingAdapter(value = "expandTouchArea")
    public static void setExpandTouchArea(final View view, final float distance) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(distance)}, null, changeQuickRedirect, true, "2961b288e728153d995f4b0f9a26e6a8", 4611686018427387904L, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(distance)}, null, changeQuickRedirect, true, "2961b288e728153d995f4b0f9a26e6a8", new Class[]{View.class, Float.TYPE}, Void.TYPE);
            return;
        }
        // Posting defers the measurement until the view's queue runs the runnable, giving layout a
        // chance to place the view first; measuring at once could read an empty visible rect.
        view.post(new TouchAreaRunnable(view, distance));
    }
}
