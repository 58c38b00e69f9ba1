/*
 * Owns the single floating icon and the frame layout that holds it. attach and attachTo record an
 * activity's content layout as the container and move the icon into it. add creates the icon the
 * first time, or bounces the existing one, and puts a new icon into the container if one is
 * recorded. remove posts a RemoveViewTask to the main thread, which takes the icon out and clears
 * it so the next add builds a new one. State lives in the singleton's mContainer and floatingView
 * fields, which RemoveViewTask reads directly.
 */
package com.ixsalia.dualscreenadvert.floatingview;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.ixsalia.dualscreenadvert.AdvertManager;

public class FloatingWindowManager implements FloatingTarget {

    /**
     * Volatile, so the double-checked locking in get sees a fully built instance.
     */
    private static volatile FloatingWindowManager mInstance;

    /**
     * The container last passed to attachTo. While it is null, a new icon is created but not added
     * to any layout.
     */
    FrameLayout mContainer;
    FloatingIconView floatingView;


    private FloatingWindowManager() {
    }

    /**
     * 查找容器
     * @param activity 容器 Activity
     */
    private FrameLayout findContentLayout(final Activity activity) {
        if (activity == null) {
            return null;
        }

        try {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            // If this cast or any step above throws, the exception is printed and null is
            // returned, which attachTo then records as having no container.
            FrameLayout contentLayout = (FrameLayout) decorView.findViewById(android.R.id.content);

            return contentLayout;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    public static FloatingWindowManager get() {
        if (mInstance == null) {
            synchronized (FloatingWindowManager.class) {
                if (mInstance == null) {
                    mInstance = new FloatingWindowManager();
                }
            }
        }

        return mInstance;
    }

    public FloatingWindowManager add(){
        /* 显示悬浮控件  */
        AdvertManager manager = AdvertManager.Companion.newInstance();
        // The context is used for showFloatingView, which builds the icon from its application
        // context.
        Context context = manager.requireContext();

        showFloatingView(context);

        return this;

    }

    public FloatingWindowManager attach(Activity activity) {
        FrameLayout contentLayout = findContentLayout(activity);
        attachTo(contentLayout);
        return this;
    }

    public FloatingWindowManager detach(Activity activity) {
        FrameLayout contentLayout = findContentLayout(activity);
        detachFrom(contentLayout);
        return this;
    }

    public FloatingWindowManager remove(){

        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper makes the view removal run on the UI thread, whichever thread
        // calls remove.
        handler.post(new RemoveViewTask(this));

        return this;
    }

    /**
     * 移除悬浮
     * @param container 容器
     */
    public FloatingWindowManager detachFrom(FrameLayout container) {

        // The view is removed only while it is attached. mContainer is cleared only when it is the
        // container given here, so detaching a different activity's layout keeps the current
        // container.
        if (floatingView != null && container != null && ViewCompat.isAttachedToWindow(floatingView)) {
            container.removeView(floatingView);
        }

        if(mContainer == container){
            mContainer = null;
        }
        return this;
    }


    /**
     * 附加到容器中
     * @param container 容器
     */
    public FloatingWindowManager attachTo(FrameLayout container) {

        // With no icon yet, only the container is recorded so that a later add places the icon in
        // it; passing a null container clears the record.
        if(container == null || this.floatingView == null) {
            mContainer = container;
            return this;
        }

        ViewParent parent = floatingView.getParent();

        // If the icon is already in this container, nothing changes. Otherwise it is taken out of
        // its old parent first, because addView throws when the child already has a parent.
        if(parent != null) {
            if(parent == container){
                return this;
            }

            if(this.mContainer != null && parent == mContainer) {
                mContainer.removeView(floatingView);
            } else if(parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(floatingView);
            }
        }

        this.mContainer = container;
        container.addView(this.floatingView);

        return this;
    }



    private void addToContainer(FloatingIconView floatingView){
        if(mContainer == null) {
            return;
        }
        mContainer.addView(floatingView);
    }


    private FrameLayout.LayoutParams getParams() {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // The icon sits on the right edge, centered vertically, with a 13-pixel right margin that
        // matches the gap used when snapping to the edge.
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.setMargins(0,0,13,0);


        return params;
    }


    /**
     * 显示悬浮框
     */
    private void showFloatingView(Context context) {
        synchronized (this){
            if(floatingView!=null){
                // Calling add again while the icon exists plays a 1000 ms bounce with scales of
                // 0.9 and 1.1 and swings of 10 degrees.
                playBounceAnimation(floatingView,0.9f,1.1f,10,1000);
                return;
            }

            // The view is built with the application context, so it does not hold an activity as
            // its context, though it may still be added to an activity's layout.
            floatingView = new FloatingIconView(context.getApplicationContext());
            floatingView.setLayoutParams(getParams());
            floatingView.loadIcon(AdvertManager.Companion.newInstance().getWechatQrcodeImage());
            // With no recorded container, the icon exists but stays hidden until attachTo adds it.
            addToContainer(floatingView);
        }
    }

    /**
     * 缩放与摆动动画
     */
    private void playBounceAnimation(View view, float scaleX, float scaleY, float rotation, long duration) {

        if (view == null) return;

        // 初始化动画
        PropertyValuesHolder sX = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0, 1f),
                Keyframe.ofFloat(0.25f, scaleX),
                Keyframe.ofFloat(0.5f, scaleY),
                Keyframe.ofFloat(0.75f, scaleY),
                Keyframe.ofFloat(1f, 1f)
        );

        PropertyValuesHolder sY = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0, 1f),
                Keyframe.ofFloat(0.25f, scaleX),
                Keyframe.ofFloat(0.5f, scaleY),
                Keyframe.ofFloat(0.75f, scaleY),
                Keyframe.ofFloat(1f, 1f)
        );

        // The rotation alternates between -rotation and +rotation every tenth of the duration and
        // ends at 0. With 10 and 1000 ms, it swings 10 degrees each way every 100 ms.
        PropertyValuesHolder r = PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0, 0f),
                Keyframe.ofFloat(0.1F, -rotation),
                Keyframe.ofFloat(0.2F, rotation),
                Keyframe.ofFloat(0.3F, -rotation),
                Keyframe.ofFloat(0.4F, rotation),
                Keyframe.ofFloat(0.5F, -rotation),
                Keyframe.ofFloat(0.6F, rotation),
                Keyframe.ofFloat(0.7F, -rotation),
                Keyframe.ofFloat(0.8F, rotation),
                Keyframe.ofFloat(0.9F, -rotation),
                Keyframe.ofFloat(1.0F, 0f)
        );





        // 启动动画
        ObjectAnimator
                .ofPropertyValuesHolder(view, sX, sY, r)
                .setDuration(duration)
                .start();
    }



}
