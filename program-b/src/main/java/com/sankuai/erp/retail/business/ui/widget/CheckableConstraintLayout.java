/*
 * A ConstraintLayout that acts as a Checkable card: it adds its own check-mark icon in the top-end
 * corner and a stroked background. initView builds the icon and constraints during construction,
 * and setChecked keeps three things in step: the checked field, the view's selected state and the
 * icon's visibility. toggle goes through setChecked, so the same updates happen. PatchProxy may
 * redirect each method, in which case its body does not run.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

/**
 * 可选择的ConstraintLayout
 *
 */

public class CheckableConstraintLayout extends ConstraintLayout implements Checkable {

    private ImageView checkIcon;
    /**
     * Starts false, so a new layout is unchecked with the icon hidden.
     */
    private boolean checked;
    public static ChangeQuickRedirect quickRedirect;

    public CheckableConstraintLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "78870474cd14568053f8949198cc028b", 6917529027641081856L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "78870474cd14568053f8949198cc028b", new Class[]{Context.class}, void.class);
            return;
        }
        initView(context);
    }

    public CheckableConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "0a7712e60a4fad7737fde3a1f792a5f7", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "0a7712e60a4fad7737fde3a1f792a5f7", new Class[]{Context.class, AttributeSet.class}, void.class);
        } else {
            initView(context);
        }
    }

    public CheckableConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "a2f89ce7f3cf93ffc123190961ecbafb", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "a2f89ce7f3cf93ffc123190961ecbafb", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, void.class);
            return;
        }
        initView(context);
    }

    @Override
    public void toggle() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fa8095dda0fbdc1fd8d97a80a09592b7", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fa8095dda0fbdc1fd8d97a80a09592b7", new Class[0], void.class);
        } else {
            // Routed through setChecked so the selected state and the icon change together with
            // the flag.
            setChecked(!isChecked());
        }

    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "7bcbcced56c2d222d95c5dae7a907410", 4611686018427387904L, new Class[]{Boolean.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "7bcbcced56c2d222d95c5dae7a907410", new Class[]{Boolean.TYPE}, void.class);
            return;
        }
        this.checked = checked;
        // Mirrors the flag into the selected state, so selected-state drawables on this view or
        // its children follow the check.
        setSelected(checked);
        // checkIcon stays null when a redirect skipped initView, so the guard avoids touching a
        // missing icon.
        if (null != checkIcon) {
            checkIcon.setVisibility(checked ? VISIBLE : GONE);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "67446eac9d94337eeae6bfefb2a9b3f3", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "67446eac9d94337eeae6bfefb2a9b3f3", new Class[]{Context.class}, void.class);
            return;
        }

        checkIcon = new ImageView(context);
        checkIcon.setImageResource(R.drawable.business_ic_stroke_checked);
        // The icon needs an id before ConstraintSet can connect it; generateViewId gives one that
        // does not clash with ids from the app's resources.
        checkIcon.setId(generateViewId());

        // The icon is square, with both sides taken from the same dimension.
        int iconWidth = (int) context.getResources().getDimension(R.dimen.dp_12);
        addView(checkIcon, new ConstraintLayout.LayoutParams(iconWidth, iconWidth));
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the constraints of the children already present, so applyTo keeps them
        // while adding the icon's.
        constraintSet.clone(this);
        // ConstraintSet.TOP is 3 and END is 7, so these two lines pin the icon's top and end to
        // the parent's, placing it in the top-end corner.
        constraintSet.connect(checkIcon.getId(), 3, ConstraintSet.PARENT_ID, 3);
        constraintSet.connect(checkIcon.getId(), 7, ConstraintSet.PARENT_ID, 7);
        constraintSet.applyTo(this);
        // Brings the selected state and icon visibility in line with the current flag, which is
        // false at construction.
        setSelected(isChecked());
        setBackgroundResource(R.drawable.business_bg_stroke_brand_color);
        checkIcon.setVisibility(isChecked() ? VISIBLE : GONE);
    }

}
