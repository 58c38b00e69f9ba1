/*
 * One process-wide instance keeps at most one hint popup, plus the step that hint stands for. Each
 * public show method checks the flags from NoviceGuideStateManager, then show replaces any open
 * popup and records the step. finishGuide stores the flag for the current step and closes the
 * popup. hideGuide only closes it and resets the step. Menu and click callbacks act only when
 * their own step is current.
 */
package com.sankuai.erp.retail.business.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.utils.RetailSpHelper;

/**
 * Shows the first-use hints (menu, goods, goods toolbar, stock settings) as a small popup next to
 * the view they point at. Each hint is shown until the user does what it asks; its flag is then
 * stored through RetailSpHelper and read back by NoviceGuideStateManager.
 */
public final class NoviceGuideViewManager {
    /**
     * STEP_NONE and STEP_TARGET have no case in finishGuide, so finishing them only closes the
     * popup.
     */
    private static final int STEP_NONE = 0;
    private static final int STEP_PAY = 1;
    private static final int STEP_MENU = 2;
    private static final int STEP_GOODS = 3;
    private static final int STEP_TOOLBAR = 4;
    private static final int STEP_STOCK = 5;
    private static final int STEP_TARGET = 6;

    private static final NoviceGuideViewManager INSTANCE = new NoviceGuideViewManager();

    /**
     * guideWindow and step change together: show sets both, and hideGuide clears both.
     */
    private PopupWindow guideWindow;
    private int step = STEP_NONE;

    public static NoviceGuideViewManager getInstance() {
        return INSTANCE;
    }

    private NoviceGuideViewManager() {
    }

    private NoviceGuideStateManager state() {
        return NoviceGuideStateManager.getInstance();
    }

    public void showMenuGuide(Activity activity, View menuIcon) {
        if (state().isGuideSupported() && !state().isSecondGuideDone()) {
            show(activity, menuIcon, R.string.start_guide_menu, STEP_MENU,
                    new SecondGuideClickListener(this));
        }
    }

    public void showGoodsGuide(Activity activity, View menuIcon) {
        // The goods hint needs the second guide already done and the fifth not yet done.
        if (state().isGuideSupported() && state().isSecondGuideDone() && !state().isFifthGuideDone()) {
            show(activity, menuIcon, R.string.start_guide_goods, STEP_GOODS,
                    new ThirdGuideClickListener(this));
        }
    }

    public void showToolbarGuide(Context context, View toolbar) {
        if (state().isGuideSupported() && !state().isSixthGuideDone()) {
            show(context, toolbar, R.string.start_guide_toolbar, STEP_TOOLBAR,
                    new FourthGuideClickListener(this));
        }
    }

    public void showStockGuide(Context context, View titleView) {
        if (state().isGuideSupported() && !state().isSeventhGuideDone()) {
            show(context, titleView, R.string.start_guide_stock, STEP_STOCK,
                    new FirstGuideClickListener(this));
        }
    }

    /** A one-off hint at target inside a dialog's window. */
    public void showGuide(Context context, View target, Window window) {
        // Uses STEP_TARGET, so no flag is ever stored for this hint and it can be shown again.
        show(context, target, R.string.start_guide_next, STEP_TARGET, new FirstGuideClickListener(this));
    }

    /** A one-off hint at target. */
    public void showGuide(View target) {
        show(target.getContext(), target, R.string.start_guide_next, STEP_TARGET,
                new FirstGuideClickListener(this));
    }

    /**
     * Each of the four click handlers finishes whatever step is current, not one tied to its own
     * name.
     */
    public void onFirstGuideClick(View view) {
        finishGuide();
    }

    public void onSecondGuideClick(View view) {
        finishGuide();
    }

    public void onThirdGuideClick(View view) {
        finishGuide();
    }

    public void onFourthGuideClick(View view) {
        finishGuide();
    }

    public void onMenuOpened() {
        if (step == STEP_MENU) {
            finishGuide();
        }
    }

    /**
     * hideGuide resets step to NONE, so step is set back to STEP_GOODS. The popup closes without
     * storing its flag, which lets a later onGoodsMenuClicked still finish the step and store it.
     */
    public void onGoodsMenuOpened() {
        if (step == STEP_GOODS) {
            hideGuide();
            step = STEP_GOODS;
        }
    }

    public void onGoodsMenuClicked() {
        if (step == STEP_GOODS) {
            finishGuide();
        }
    }

    /**
     * Closes without storing anything, so the hint comes back the next time its show method passes
     * its checks.
     */
    public void onSettlementMenuClicked() {
        hideGuide();
    }

    public void onAboutMenuClicked() {
        hideGuide();
    }

    public void onGuideTargetClicked() {
        finishGuide();
    }

    /** Stores the shown hint as done and closes it. */
    public void finishGuide() {
        // Maps the current step to its stored flag. For example, step 4 (STEP_TOOLBAR) stores
        // setGuideOpenGoodsFirstBtn(true).
        switch (step) {
            case STEP_PAY:
                RetailSpHelper.setGuideOpenPayFirst(true);
                break;
            case STEP_MENU:
                RetailSpHelper.setGuideOpenNavigationFirst(true);
                break;
            case STEP_GOODS:
                RetailSpHelper.setGuideOpenGoodsFirstNavigation(true);
                break;
            case STEP_TOOLBAR:
                RetailSpHelper.setGuideOpenGoodsFirstBtn(true);
                break;
            case STEP_STOCK:
                RetailSpHelper.setGuideStockSettings(true);
                break;
            default:
                break;
        }
        // Runs after the switch because hideGuide resets step, and the switch must read it first.
        hideGuide();
    }

    /** Closes the shown hint without storing it; it shows again next time. */
    public void hideGuide() {
        // Dismiss is only tried on a window that is showing. The fields are reset either way.
        if (guideWindow != null && guideWindow.isShowing()) {
            try {
                guideWindow.dismiss();
            } catch (Exception ignored) {
                // the window's activity is already gone
            }
        }
        guideWindow = null;
        step = STEP_NONE;
    }

    public void dismissGuide() {
        hideGuide();
    }

    private void show(Context context, View anchor, int textRes, int guideStep,
            View.OnClickListener listener) {
        // An anchor with no window token is not attached to a window, and a popup cannot be shown
        // against it.
        if (context == null || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Any popup already open is closed first, so two hints are never on screen together.
        hideGuide();
        TextView hint = new TextView(context);
        hint.setText(textRes);
        hint.setTextColor(ContextCompat.getColor(context, R.color.start_guide_text));
        // 12 dp converted to pixels. For example, at density 2.0 the padding is 24 px on each
        // side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        hint.setPadding(padding, padding, padding, padding);
        hint.setGravity(Gravity.CENTER);
        hint.setOnClickListener(listener);
        // The popup is not focusable and ignores outside touches, so the screen underneath stays
        // usable while the hint is shown.
        PopupWindow window = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setBackgroundDrawable(new ColorDrawable(
                ContextCompat.getColor(context, R.color.start_guide_background)));
        window.setOutsideTouchable(false);
        // The fields are set before showAsDropDown, so they already describe the new hint when it
        // appears.
        guideWindow = window;
        step = guideStep;
        window.showAsDropDown(anchor);
    }
}
