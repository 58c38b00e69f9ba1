/*
 * Builds a title bar from an inflated layout holding four checked text views (a left item, a title
 * and two right items) and styles them from XML attributes or from chainable setters. The
 * overridden getLayoutId, getAttrs, initViews, bindListeners and applyAttribute are the base
 * view's hooks; initViews has to run before the other two, because they dereference the fields it
 * assigns. The text and drawable setters share one visibility rule: an item is shown when it has
 * text or its icon, and gone when it has neither. Clicks on each item go to one optional
 * TitleBarListener, which is read from a field at click time.
 */
package com.sankuai.erp.base.service.ui.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.ui.widget.common.BaseRlCustomCompositeView;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;

/**
 * @ClassName: MTTitleBar
 * @Description: 统一标题栏
 */

public class MTTitleBar extends BaseRlCustomCompositeView {

    private AppCompatCheckedTextView leftCtv;
    /**
     * Filled by setRightSecondaryText and setRightSecondaryDrawable and toggled by
     * hideRightSecondary and showRightSecondary; its click reports onRightClick.
     */
    private AppCompatCheckedTextView rightCtv;
    /**
     * Filled by setRightText and setRightDrawable and toggled by hideRight and showRight; its
     * click reports onRightSecondaryClick.
     */
    private AppCompatCheckedTextView rightSecondaryCtv;
    private AppCompatCheckedTextView titleCtv;

    /**
     * Optional. While it is null, clicks on any item are consumed with no callback.
     */
    private TitleBarListener clickListener;

    public MTTitleBar(Context context) {
        this(context, null);
    }

    public MTTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.service_widget_titlebar;
    }

    @Override
    public void initViews() {
        // The casts assume that the layout gives these four ids to AppCompatCheckedTextView
        // widgets.
        leftCtv = (AppCompatCheckedTextView) findView(R.id.ctv_titlebar_left);
        rightCtv = (AppCompatCheckedTextView) findView(R.id.ctv_titlebar_right);
        rightSecondaryCtv = (AppCompatCheckedTextView) findView(R.id.ctv_titlebar_right_secondary);
        titleCtv = (AppCompatCheckedTextView) findView(R.id.ctv_titlebar_title);
    }

    @Override
    public void bindListeners() {
        // Each handler reads clickListener only when the click happens, so setClickListener works
        // whether it is called before or after binding.
        leftCtv.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null) {
                    clickListener.onLeftClick();
                }
            }
        });
        titleCtv.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null) {
                    clickListener.onTitleClick();
                }
            }
        });
        rightCtv.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null) {
                    clickListener.onRightClick();
                }
            }
        });
        rightSecondaryCtv.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null) {
                    clickListener.onRightSecondaryClick();
                }
            }
        });
    }

    @Override
    public int[] getAttrs() {
        return R.styleable.Service_MTTitleBar;
    }

    @Override
    public void applyAttribute(int index, TypedArray typedArray) {
        // Handles one styleable index at a time. Text and drawable attributes go through the
        // public setters, so XML values follow the same visibility rule as runtime calls.
        // titlebar_rightText reaches rightCtv through setRightSecondaryText, and
        // titlebar_rightSecondaryText reaches rightSecondaryCtv through setRightText, matching the
        // views each setter drives.
        if (index == R.styleable.Service_MTTitleBar_titlebar_leftText) {
            setLeftText(typedArray.getText(index));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_titleText) {
            setTitleText(typedArray.getText(index));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_rightText) {
            setRightSecondaryText(typedArray.getText(index));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_rightSecondaryText) {
            setRightText(typedArray.getText(index));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_leftDrawable) {
            setLeftDrawable(typedArray.getDrawable(index));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_titleDrawable) {
            setTitleDrawable(typedArray.getDrawable(index));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_rightDrawable) {
            setRightSecondaryDrawable(typedArray.getDrawable(index));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_rightSecondaryDrawable) {
            setRightDrawable(typedArray.getDrawable(index));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_leftAndRightTextSize) {
            // The 12sp fallback is used only when the attribute holds no value. The size is set in
            // pixel units because it has already been resolved to pixels and must not be scaled a
            // second time.
            int leftAndRightTextSize = typedArray.getDimensionPixelSize(index, UiUtils.spToPx(12));
            leftCtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftAndRightTextSize);
            rightCtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftAndRightTextSize);
            rightSecondaryCtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftAndRightTextSize);

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_titleTextSize) {
            // Same pixel handling as the side items, with a 16sp fallback.
            titleCtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(index, UiUtils.spToPx(16)));

        } else {
            // Colours, paddings, maximum widths and bold flags are handled in the helper below.
            applyExtraAttribute(index, typedArray);
        }
    }

    /**
     * Any index not matched here is ignored, so unknown attributes leave the views unchanged.
     */
    private void applyExtraAttribute(int index, TypedArray typedArray) {
        if (index == R.styleable.Service_MTTitleBar_titlebar_leftAndRightTextColor) {
            // One colour state list is shared by all three side items, so they change colour
            // together across states.
            leftCtv.setTextColor(typedArray.getColorStateList(index));
            rightCtv.setTextColor(typedArray.getColorStateList(index));
            rightSecondaryCtv.setTextColor(typedArray.getColorStateList(index));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_titleTextColor) {
            titleCtv.setTextColor(typedArray.getColorStateList(index));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_titleDrawablePadding) {
            // Each padding branch falls back to 3dp and sets the gap between an item's text and
            // its icon.
            titleCtv.setCompoundDrawablePadding(typedArray.getDimensionPixelSize(index, UiUtils.dpToPx(3)));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_leftDrawablePadding) {
            leftCtv.setCompoundDrawablePadding(typedArray.getDimensionPixelSize(index, UiUtils.dpToPx(3)));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_rightDrawablePadding) {
            rightCtv.setCompoundDrawablePadding(typedArray.getDimensionPixelSize(index, UiUtils.dpToPx(3)));
            rightSecondaryCtv.setCompoundDrawablePadding(typedArray.getDimensionPixelSize(index, UiUtils.dpToPx(3)));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_leftAndRightPadding) {
            // Worked example: with a resolved 20px, leftCtv gets 20 on both sides, rightCtv gets
            // 10 on its left and 20 on its right, and rightSecondaryCtv gets 10 on each side.
            // Integer division turns an odd 21 into 10. Vertical padding is reset to 0 on all
            // three.
            int horizontalPadding = typedArray.getDimensionPixelSize(index, UiUtils.dpToPx(10));
            leftCtv.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            rightCtv.setPadding(horizontalPadding / 2, 0, horizontalPadding, 0);
            rightSecondaryCtv.setPadding(horizontalPadding / 2, 0, horizontalPadding / 2, 0);
        } else if (index == R.styleable.Service_MTTitleBar_titlebar_leftMaxWidth) {
            // The side items fall back to 85dp and the title to 144dp when the attribute holds no
            // value.
            setLeftMaxWidth(typedArray.getDimensionPixelSize(index, UiUtils.dpToPx(85)));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_rightMaxWidth) {
            setRightMaxWidth(typedArray.getDimensionPixelSize(index, UiUtils.dpToPx(85)));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_titleMaxWidth) {
            setTitleMaxWidth(typedArray.getDimensionPixelSize(index, UiUtils.dpToPx(144)));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_isTitleTextBold) {
            // When the attribute holds no value, the title defaults to bold and the side items to
            // regular. The typeface is set on each view's paint instead of through the view's own
            // setter.
            boolean isTitleTextBold = typedArray.getBoolean(index, true);
            titleCtv.getPaint().setTypeface(getTypeface(isTitleTextBold));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_isLeftTextBold) {
            boolean isLeftTextBold = typedArray.getBoolean(index, false);
            leftCtv.getPaint().setTypeface(getTypeface(isLeftTextBold));

        } else if (index == R.styleable.Service_MTTitleBar_titlebar_isRightTextBold) {
            boolean isRightTextBold = typedArray.getBoolean(index, false);
            rightCtv.getPaint().setTypeface(getTypeface(isRightTextBold));
            rightSecondaryCtv.getPaint().setTypeface(getTypeface(isRightTextBold));
        }
    }

    private Typeface getTypeface(boolean isBold) {
        return isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }

    public MTTitleBar setLeftMaxWidth(int maxWidth) {
        leftCtv.setMaxWidth(maxWidth);
        return this;
    }

    public MTTitleBar setRightMaxWidth(int maxWidth) {
        // Both right items share one width cap.
        rightCtv.setMaxWidth(maxWidth);
        rightSecondaryCtv.setMaxWidth(maxWidth);
        return this;
    }

    public MTTitleBar setTitleMaxWidth(int maxWidth) {
        titleCtv.setMaxWidth(maxWidth);
        return this;
    }

    public MTTitleBar hideLeft() {
        leftCtv.setVisibility(View.GONE);
        return this;
    }

    public MTTitleBar showLeft() {
        leftCtv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Null or empty text clears the label, but the item is hidden only when no left icon is left,
     * so an icon-only item stays visible. Non-empty text always shows the item, undoing an earlier
     * hideLeft.
     */
    public MTTitleBar setLeftText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            leftCtv.setText("");
            if (leftCtv.getCompoundDrawables()[0] == null) {
                hideLeft();
            }

        } else {
            leftCtv.setText(text);
            showLeft();
        }
        return this;
    }

    public MTTitleBar setLeftDrawable(Drawable drawable) {
        if (drawable == null) {
            // Clearing removes the drawables from all four compound slots, not only the left one.
            leftCtv.setCompoundDrawables(null, null, null, null);
            if (TextUtils.isEmpty(leftCtv.getText())) {
                hideLeft();
            }

        } else {
            // Bounds are set to the intrinsic size because setCompoundDrawables draws with the
            // drawable's own bounds, which may be empty.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            leftCtv.setCompoundDrawables(drawable, null, null, null);
            showLeft();
        }
        return this;
    }

    public MTTitleBar hideTitle() {
        titleCtv.setVisibility(View.GONE);
        return this;
    }

    public MTTitleBar showTitle() {
        titleCtv.setVisibility(View.VISIBLE);
        return this;
    }

    public MTTitleBar setTitleText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            titleCtv.setText("");
            // The title icon sits in the end slot (index 2), the slot that setTitleDrawable fills.
            if (titleCtv.getCompoundDrawables()[2] == null) {
                hideTitle();
            }

        } else {
            titleCtv.setText(text);
            showTitle();
        }
        return this;
    }

    public MTTitleBar setTitleDrawable(Drawable drawable) {
        if (drawable == null) {
            titleCtv.setCompoundDrawables(null, null, null, null);
            if (TextUtils.isEmpty(titleCtv.getText())) {
                hideTitle();
            }

        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Putting the icon after the title text keeps the text first, and the visibility check
            // in setTitleText looks at this same slot.
            titleCtv.setCompoundDrawables(null, null, drawable, null);
            showTitle();
        }
        return this;
    }

    public MTTitleBar hideRight() {
        // This method and showRight act on rightSecondaryCtv.
        rightSecondaryCtv.setVisibility(View.GONE);
        return this;
    }

    public MTTitleBar showRight() {
        rightSecondaryCtv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Applies the left item's rules to rightSecondaryCtv, with the icon checked in its end slot
     * (index 2).
     */
    public MTTitleBar setRightText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            rightSecondaryCtv.setText("");
            if (rightSecondaryCtv.getCompoundDrawables()[2] == null) {
                hideRight();
            }

        } else {
            rightSecondaryCtv.setText(text);
            showRight();
        }
        return this;
    }

    /**
     * Null clears all four slots of rightSecondaryCtv and hides it only if it also has no text; a
     * non-null drawable goes in the end slot and shows the view.
     */
    public MTTitleBar setRightDrawable(Drawable drawable) {
        if (drawable == null) {
            rightSecondaryCtv.setCompoundDrawables(null, null, null, null);
            if (TextUtils.isEmpty(rightSecondaryCtv.getText())) {
                hideRight();
            }

        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            rightSecondaryCtv.setCompoundDrawables(null, null, drawable, null);
            showRight();
        }
        return this;
    }

    public MTTitleBar hideRightSecondary() {
        // This method and showRightSecondary act on rightCtv.
        rightCtv.setVisibility(View.GONE);
        return this;
    }

    public MTTitleBar showRightSecondary() {
        rightCtv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Applies the same text rules to rightCtv, keeping it visible while an end-slot icon is
     * present.
     */
    public MTTitleBar setRightSecondaryText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            rightCtv.setText("");
            if (rightCtv.getCompoundDrawables()[2] == null) {
                hideRightSecondary();
            }

        } else {
            rightCtv.setText(text);
            showRightSecondary();
        }
        return this;
    }

    /**
     * Null clears all four slots of rightCtv and hides it only if its text is empty; otherwise the
     * drawable is sized to its intrinsic bounds and placed in the end slot.
     */
    public MTTitleBar setRightSecondaryDrawable(Drawable drawable) {
        if (drawable == null) {
            rightCtv.setCompoundDrawables(null, null, null, null);
            if (TextUtils.isEmpty(rightCtv.getText())) {
                hideRightSecondary();
            }

        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            rightCtv.setCompoundDrawables(null, null, drawable, null);
            showRightSecondary();
        }
        return this;
    }

    /**
     * These getters expose the views for styling beyond what the setters offer. Changes made
     * through them skip the setters' visibility rule.
     */
    public AppCompatCheckedTextView getLeftCtv() {
        return leftCtv;
    }

    public AppCompatCheckedTextView getRightCtv() {
        return rightCtv;
    }

    public AppCompatCheckedTextView getRightSecondaryCtv() {
        return rightSecondaryCtv;
    }

    public AppCompatCheckedTextView getTitleCtv() {
        return titleCtv;
    }

    /**
     * Replaces any earlier listener, and null turns the callbacks off. It returns this so calls
     * can be chained, like the other setters.
     */
    public MTTitleBar setClickListener(TitleBarListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Holds nothing to free: the listener and the views are left as they are.
     */
    public void release() {
        //do nothing
    }

    /**
     * Each method matches one item's click. onRightClick fires for rightCtv, the view driven by
     * the RightSecondary setters, and onRightSecondaryClick fires for rightSecondaryCtv.
     */
    public interface TitleBarListener {

        void onLeftClick();

        void onTitleClick();

        void onRightClick();

        void onRightSecondaryClick();

    }
}
