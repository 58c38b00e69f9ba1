/*
 * Static helpers for alert-style dialogs: they read the screen and status bar heights in pixels,
 * style the single text view that carries a dialog's title and message, and give the action rows
 * in a button container backgrounds that depend on their position. The methods share no state
 * besides the patch redirect field and can be called in any order. updateButtonBackgrounds edits
 * its container in place and can remove a child, so calling it twice on the same container with
 * child 0 hidden removes a second child.
 */
package com.sankuai.erp.base.service.ui.alertcontroller;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;

/**
 * 用来处理提示框弹框利用的工具类
 */
public final class AlertControllerUtils {
    /**
     * Every method here checks this first: when PatchProxy.isSupport accepts the call,
     * PatchProxy.accessDispatch runs instead, the method body is skipped, and the dispatched
     * result is returned where the method has one.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 获取屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "73f61a94587b72fcd7daac70388f920c", 4611686018427387904L, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "73f61a94587b72fcd7daac70388f920c", new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        // The height comes from the default
        // display's current metrics, in pixels.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Chooses each action row's background from its position, and child 0 decides the layout. If
     * child 0 is visible, every AlertActionView from index 2 on gets the center drawable, except
     * the last child, which gets the bottom one. If child 0 is hidden, the child at index 1 is
     * removed first. With three children the one row left gets the cancel drawable; with more, the
     * rows become top, then center, then bottom. The container must have at least one child,
     * because child 0 is read unconditionally.
     */
    public static void updateButtonBackgrounds(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, null, quickRedirect, true, "227a00c1e43bb5250fc7afa72d32d0ea", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent}, null, quickRedirect, true, "227a00c1e43bb5250fc7afa72d32d0ea", new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        int visibleCount = 0;
        if (parent.getChildAt(0).getVisibility() == View.VISIBLE) {
            visibleCount = 0 + 1;
        }
        // Example: child 0 visible, five children, all rows AlertActionView. Indices 2 and 3 get
        // center, index 4 gets bottom, and index 1 is never touched.
        if (visibleCount == 1) {
            if (parent.getChildCount() >= 3) {
                int i = 2;
                while (i < parent.getChildCount()) {
                    View childAt = parent.getChildAt(i);
                    if (childAt instanceof AlertActionView) {
                        if (i == parent.getChildCount() - 1) {
                            childAt.setBackgroundResource(R.drawable.service_ac_selector_bottom);
                        } else {
                            childAt.setBackgroundResource(R.drawable.service_ac_selector_center);
                        }
                    }
                    i++;
                }
            }
        } else if (parent.getChildCount() == 3) {
            parent.removeViewAt(1);
            parent.getChildAt(1).setBackgroundResource(R.drawable.service_ac_selector_cancel);
        } else if (parent.getChildCount() > 3) {
            // Example: four children with child 0 hidden. Removing index 1 leaves three, so the
            // former index 2 becomes top and the former index 3 becomes bottom. The loop reads
            // getChildCount after the removal, so the last index is already the new one.
            parent.removeViewAt(1);
            for (int i2 = 1; i2 < parent.getChildCount(); i2++) {
                View childAt2 = parent.getChildAt(i2);
                if (childAt2 instanceof AlertActionView) {
                    if (i2 == 1) {
                        childAt2.setBackgroundResource(R.drawable.service_ac_selector_top);
                    } else if (i2 == parent.getChildCount() - 1) {
                        childAt2.setBackgroundResource(R.drawable.service_ac_selector_bottom);
                    } else {
                        childAt2.setBackgroundResource(R.drawable.service_ac_selector_center);
                    }
                }
            }
        }
    }

    /**
     * Puts the title and the content into one TextView. Sizes are in pixels and colors are packed
     * color ints. A title alone is shown bold in the title style, content alone is shown plain in
     * the content style, both together make a two-line styled string, and with neither the view is
     * hidden. Null and empty strings count alike, because TextUtils.isEmpty treats both as empty.
     */
    public static void bindDialogText(TextView tvText, int titleColor, int titleSize, int contentColor, int contentSize, CharSequence title, CharSequence content) {
        if (PatchProxy.isSupport(new Object[]{tvText, new Integer(titleColor), new Integer(titleSize), new Integer(contentColor), new Integer(contentSize), title, content}, null, quickRedirect, true, "1010da043897641bd8daeabe160d93d0", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CharSequence.class, CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tvText, new Integer(titleColor), new Integer(titleSize), new Integer(contentColor), new Integer(contentSize), title, content}, null, quickRedirect, true, "1010da043897641bd8daeabe160d93d0", new Class[]{TextView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CharSequence.class, CharSequence.class}, Void.TYPE);
            return;
        }
        // The minimum height is set in every branch, the hidden one included; a 20 px title gives
        // a 60 px minimum.
        tvText.setMinHeight(titleSize * 3);
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            tvText.setTextColor(titleColor);
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) titleSize);
            tvText.getPaint().setFakeBoldText(true);
            tvText.setText(title);
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            tvText.setTextColor(contentColor);
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) contentSize);
            tvText.setText(content);
        } else if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            // Example: title Hi and content Ok give Hi\nOk, length 5. The title spans cover 0 to 2
            // and the content spans cover 2 to 5, so the newline takes the content size. Flag 33
            // is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE and StyleSpan(1) is Typeface.BOLD.
            SpannableString spannableString = new SpannableString(title + "\n" + content);
            spannableString.setSpan(new ForegroundColorSpan(titleColor), 0, title.length(), 33);
            spannableString.setSpan(new AbsoluteSizeSpan(titleSize), 0, title.length(), 33);
            spannableString.setSpan(new StyleSpan(1), 0, title.length(), 33);
            spannableString.setSpan(new ForegroundColorSpan(contentColor), title.length(), spannableString.length(), 33);
            spannableString.setSpan(new AbsoluteSizeSpan(contentSize), title.length(), spannableString.length(), 33);
            tvText.setText(spannableString);
            // The 1.2 line-spacing multiplier is applied only in this combined case, where it
            // spaces the title and content lines apart.
            tvText.setLineSpacing(0.0f, 1.2f);
        } else {
            tvText.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension and returns it in pixels. If the
     * platform has no such resource, getIdentifier returns 0 and getDimensionPixelSize throws
     * Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "ca2c418478cf6e92526c35fa98b273f7", 4611686018427387904L, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "ca2c418478cf6e92526c35fa98b273f7", new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }
}
