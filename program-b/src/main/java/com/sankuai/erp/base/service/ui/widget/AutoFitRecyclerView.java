/*
 * Caps the measured height of an ErpRecyclerView while letting it shrink to its content.
 * setMaxHeight stores a pixel cap and requests a new layout. onMeasure then swaps the parent's
 * height spec for an at-most spec bounded by the cap, and the superclass measures under that spec.
 * The constructors set the cap to -1, which means no limit, and the parent's spec then passes
 * through untouched. The method bodies sit behind a PatchProxy check, so when that check reports
 * support, the dispatched call runs in place of the body.
 */
package com.sankuai.erp.base.service.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description：自适应内容高度，最大值由maxHeight决定
 */

public class AutoFitRecyclerView extends ErpRecyclerView {
    /**
     * Static redirect passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Height cap in pixels; -1 means no cap. The three-argument constructor sets it, and the other
     * two constructors reach that constructor through this(...).
     */
    private int maxHeight;

    public AutoFitRecyclerView(Context context) {
        // Delegates through the two-argument constructor to the three-argument one, so maxHeight
        // is already -1 when the patch check below runs.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "f558c3d8f8262367d2b5560b5cf3cddf", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "f558c3d8f8262367d2b5560b5cf3cddf", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "df116a556063e5d771b13ea97b79ce93", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "df116a556063e5d771b13ea97b79ce93", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "68a77cea4ae2dfe9104f4ae5355e1a93", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "68a77cea4ae2dfe9104f4ae5355e1a93", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            maxHeight = -1;
        }
    }

    /**
     * Any value other than -1 becomes a cap, including 0, and passing -1 removes the cap again;
     * requestLayout makes the new value apply at the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxHeight)}, this, patchRedirect, false, "fd13d8ba6b19b31b7b07a70bb4713ac3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxHeight)}, this, patchRedirect, false, "fd13d8ba6b19b31b7b07a70bb4713ac3", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.maxHeight = maxHeight;
            // 刷新
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "9b3a5d8e448b21d9c2ee5bcd460b78ef", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "9b3a5d8e448b21d9c2ee5bcd460b78ef", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Without a cap, the incoming spec is forwarded unchanged, whatever its mode.
            int measureSpec = heightMeasureSpec;
            // 设置了最大高度时，用AT_MOST限制高度
            if (maxHeight != -1) {
                // The parent's height spec is combined with the cap. With maxHeight 600, a parent
                // offering exactly 1000 yields an at-most-600 spec, and one offering at most 400
                // yields an at-most-400 spec, so the list stays within the space the parent gave.
                int cap = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? maxHeight : Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
                // The mode is AT_MOST even when the parent asked for an exact height, so content
                // shorter than the cap can give a shorter list rather than filling the parent's
                // exact size.
                measureSpec = MeasureSpec.makeMeasureSpec(cap, MeasureSpec.AT_MOST);
            }
            // The width spec is never altered; only the height spec is adjusted before the
            // superclass measures.
            super.onMeasure(widthMeasureSpec, measureSpec);
        }
    }
}
