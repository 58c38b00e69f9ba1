/*
 * FrameLayout that slides itself into or out of view along one edge of a reference view.
 * moveInType picks the edge (0 left, 1 top, 2 right, 3 bottom), and status records whether the
 * layout is hidden (0) or shown (1); both, plus duration, come from XML attributes or setters.
 * Construction posts a one-time placement that snaps the layout to the position matching status.
 * show() and hide() then run a 0-to-1 ValueAnimator that shifts x or y by the layout's own width
 * or height, and an optional listener receives each animated fraction. When no reference view was
 * set, the parent is used and edges are measured in the parent's own coordinates.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public class MoveInLayout extends FrameLayout {
    /**
     * Static hook checked at the top of each patchable method. A successful PatchProxy.isSupport
     * check routes the call to accessDispatch and returns before the method's own code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //移入方向
    private int moveInType;
    //默认状态
    private int status;
    //动画的参考级别view
    private View referenceView;
    //动画时间
    private long duration;
    /**
     * Created on the first show() and reused afterwards, so its update listener is attached only
     * once.
     */
    private ValueAnimator showAnimator;
    /**
     * Created on the first hide() and reused afterwards, in the same way as showAnimator.
     */
    private ValueAnimator hideAnimator;

    /**
     * Optional; while it is null, animation progress is not reported to anyone.
     */
    private AnimationProgressListener animationListener;

    /**
     * The code-only constructor leaves moveInType and status at 0, so unless setters are called
     * first, the layout is placed hidden just outside the left edge of its reference.
     */
    public MoveInLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "85d597691af63e436730756619a99e55", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "85d597691af63e436730756619a99e55", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Default of 500 ms, the same value readAttributes falls back to when the XML attribute is
        // absent.
        this.duration = 500;
        this.referenceView = null;
        applyInitialPosition();
    }

    public MoveInLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3ec064134150f279280928e5d8390667", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "3ec064134150f279280928e5d8390667", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.duration = 500;
        this.referenceView = null;
        // XML values overwrite the defaults just assigned; duration falls back to 500 again if the
        // attribute is not given.
        readAttributes(context, attrs);

        applyInitialPosition();
    }

    public MoveInLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "e4ad4a875bb98116604f5808b7ed492e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "e4ad4a875bb98116604f5808b7ed492e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.duration = 500;
        this.referenceView = null;
        readAttributes(context, attrs);

        applyInitialPosition();
    }

    /**
     * 读取xml设置的相关参数
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "498b9f51a716e21f4ef657f591e6d4ee", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "498b9f51a716e21f4ef657f591e6d4ee", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Missing attributes fall back to edge 0 (left), status 0 (hidden) and 500 ms; the
        // TypedArray is recycled once all three are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoveInLayout);
        moveInType = typedArray.getInt(R.styleable.MoveInLayout_moveInType, 0);
        //默认收起状态
        status = typedArray.getInt(R.styleable.MoveInLayout_defaultStatus, 0);
        duration = typedArray.getInt(R.styleable.MoveInLayout_duration, 500);
        typedArray.recycle();
    }

    /**
     * Does nothing unless the context is an Activity with a window, so a layout created with any
     * other context is never pre-positioned.
     */
    private void applyInitialPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a09919c9aa3d3211ec19ce6f2a262af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a09919c9aa3d3211ec19ce6f2a262af", new Class[0], Void.TYPE);
            return;
        }
        if (getContext() == null
                || !(getContext() instanceof Activity)
                || ((Activity) getContext()).getWindow() == null) {
            return;
        }
        // Deferred with post so that the parent and the layout's width and height are read when
        // the runnable runs on the UI thread, not during construction, when the view has no parent
        // and no size yet.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5765c2c1500faeeb04bb1fc3e1f4d03d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5765c2c1500faeeb04bb1fc3e1f4d03d", new Class[0], Void.TYPE);
                    return;
                }
                // Falls back to the parent only when no reference was set; that view then stays
                // the reference until setReferenceView replaces it.
                if (referenceView == null) {
                    referenceView = (View) MoveInLayout.this.getParent();
                }
                // Hidden status puts the layout just outside the chosen edge; for example, edge 1
                // with refTop 0 and height 300 gives y = -300.
                if (status == 0) {
                    switch (moveInType) {
                        case 0:
                            setX(refLeft() - getWidth());
                            break;
                        case 1:
                            setY(refTop() - getHeight());
                            break;
                        case 2:
                            setX(refRight());
                            break;
                        case 3:
                            setY(refBottom());
                            break;
                    }
                } else if (status == 1) {
                    switch (moveInType) {
                        case 0:
                            setX(refLeft());
                            break;
                        case 1:
                            setY(refTop());
                            break;
                        case 2:
                            setX(refRight() - getWidth());
                            break;
                        case 3:
                            setY(refBottom() - getHeight());
                            break;
                    }
                }
            }
        });
    }

    /**
     * The edge helpers return coordinates that setX and setY can use directly. When the reference
     * is the parent, the layout's x and y are already relative to it, so left and top are 0 and
     * right and bottom are its width and height. Otherwise the reference's bounds inside its own
     * parent are used. referenceView must be non-null when these are called.
     */
    private int refLeft() {
        return referenceView == getParent() ? 0 : referenceView.getLeft();
    }

    private int refTop() {
        return referenceView == getParent() ? 0 : referenceView.getTop();
    }

    private int refRight() {
        return referenceView == getParent() ? referenceView.getWidth() : referenceView.getRight();
    }

    private int refBottom() {
        return referenceView == getParent() ? referenceView.getHeight() : referenceView.getBottom();
    }

    /**
     * Slides the layout in from outside its edge. It returns early when already shown, or when the
     * context is not an Activity with a window.
     */
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5b8d9d1b21f5bf1c3d84cb29f98dba2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5b8d9d1b21f5bf1c3d84cb29f98dba2", new Class[0], Void.TYPE);
            return;
        }
        //当前已打开，则忽略
        if (status == 1) {
            return;
        }
        if (getContext() == null
                || !(getContext() instanceof Activity)
                || ((Activity) getContext()).getWindow() == null) {
            return;
        }
        // Cancelling a running hide first keeps two animators from writing x or y at once. Status
        // is set to 1 before the slide starts, so a repeated show() during the animation is
        // ignored.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        status = 1;
        if (showAnimator == null) {
            showAnimator = ValueAnimator.ofFloat(0, 1);
            showAnimator.removeAllUpdateListeners();
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "2f858c2412370be5aff18017948be2f2", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "2f858c2412370be5aff18017948be2f2", new Class[]{ValueAnimator.class}, Void.TYPE);
                        return;
                    }
                    float progress = animation.getAnimatedFraction();
                    switch (moveInType) {
                        case 0:
                            // The position is recomputed from the reference edges on every frame.
                            // For example, edge 0 with refLeft 0 and width 200 moves x from -200
                            // at fraction 0, through -100 at 0.5, to 0 at 1.
                            setX(refLeft() - getWidth() + progress * getWidth());
                            break;
                        case 1:
                            setY(refTop() - getHeight() + progress * getHeight());
                            break;
                        case 2:
                            setX(refRight() - progress * getWidth());
                            break;
                        case 3:
                            setY(refBottom() - progress * getHeight());
                            break;
                    }
                    // The listener gets the animated fraction from 0 to 1, not a pixel offset.
                    if (animationListener != null) {
                        animationListener.onShowProgress(progress);
                    }
                }
            });
        }
        // Duration is applied on every call, so a setDuration change takes effect on the next
        // show.
        showAnimator.setDuration(duration);
        showAnimator.start();

    }

    /**
     * Mirror of show(): slides the layout back out past its edge, ignores the call when already
     * hidden or when the context check fails, and cancels a running show animation first.
     */
    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "362d776567b5c87b08184226fc4483ed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "362d776567b5c87b08184226fc4483ed", new Class[0], Void.TYPE);
            return;
        }
        if (status == 0) {
            return;
        }
        if (getContext() == null
                || !(getContext() instanceof Activity)
                || ((Activity) getContext()).getWindow() == null) {
            return;
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        // Set before animating, so a repeated hide() during the slide returns immediately and a
        // show() can interrupt it.
        status = 0;
        if (hideAnimator == null) {
            hideAnimator = ValueAnimator.ofFloat(0, 1);
            hideAnimator.removeAllUpdateListeners();
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "013b519ea5b2f9a6d60c76d22cf468f0", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "013b519ea5b2f9a6d60c76d22cf468f0", new Class[]{ValueAnimator.class}, Void.TYPE);
                        return;
                    }
                    float progress = animation.getAnimatedFraction();
                    switch (moveInType) {
                        case 0:
                            // Reverse of the show path; for example, edge 2 with refRight 1080 and
                            // width 300 moves x from 780 to 1080 as the fraction goes from 0 to 1.
                            setX(refLeft() - progress * getWidth());
                            break;
                        case 1:
                            setY(refTop() - progress * getHeight());
                            break;
                        case 2:
                            setX(refRight() - getWidth() + progress * getWidth());
                            break;
                        case 3:
                            setY(refBottom() - getHeight() + progress * getHeight());
                            break;
                    }
                    if (animationListener != null) {
                        animationListener.onHideProgress(progress);
                    }
                }
            });
        }
        // The current duration field is applied here as well, so both directions always use the
        // same length.
        hideAnimator.setDuration(duration);
        hideAnimator.start();
    }

    /**
     * 设置子层级view
     */
    public void setContentView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "11e961f9e20d66791b00cfa677dad130", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "11e961f9e20d66791b00cfa677dad130", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The child fills the layout on both axes; each call adds another child rather than
        // replacing the previous one.
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only the field changes; the edge is read again on the next show() or hide() frame and by the
     * initial placement if that has not run yet.
     */
    public void setMoveInType(int moveInType) {
        this.moveInType = moveInType;
    }

    public int getMoveInType() {
        return moveInType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only the field changes and the view is not moved. show() and hide() compare against it, so
     * setting 1 makes the next show() return without animating.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Read when the next animation starts; an animator that is already running keeps the duration
     * it was started with.
     */
    public void setDuration(long duration) {
        if (PatchProxy.isSupport(new Object[]{duration}, this, changeQuickRedirect, false, "f3659a8524bc36d8f45f12e7a9aa8a80", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{duration}, this, changeQuickRedirect, false, "f3659a8524bc36d8f45f12e7a9aa8a80", new Class[]{long.class}, Void.TYPE);
            return;
        }
        this.duration = duration;
    }

    public View getReferenceView() {
        return referenceView;
    }

    /**
     * Besides storing the view, moves this layout into it when it is a ViewGroup: the layout is
     * removed from its old parent and added as the new view's child. After that, the reference is
     * the parent, so the edge helpers switch to their parent-relative branch.
     */
    public void setReferenceView(View referenceView) {
        if (PatchProxy.isSupport(new Object[]{referenceView}, this, changeQuickRedirect, false, "3e5f5c4b21378e2f5f81e3a15b170ace", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{referenceView}, this, changeQuickRedirect, false, "3e5f5c4b21378e2f5f81e3a15b170ace", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.referenceView = referenceView;

        //更新referenceView后，自动转移层级
        if (referenceView != null && referenceView instanceof ViewGroup) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            ((ViewGroup) referenceView).addView(this);
        }
    }

    public AnimationProgressListener getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(AnimationProgressListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * 动画进度监听器
     */
    public interface AnimationProgressListener {
        void onShowProgress(float progress);

        void onHideProgress(float progress);
    }
}
