/*
 * Builds a vertical action sheet from two stacked groups. The upper group holds the title view
 * first, then a separator and row for each non-Cancel action; the lower group, set apart by a top
 * margin, holds Cancel-style rows. Callers add actions, set the controller and set the title text,
 * then call prepareActions before showing. prepareActions rebuilds both groups from the stored
 * list and hides a group that is left empty.
 */
package com.sankuai.erp.base.service.ui.alertcontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.erp.base.service.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部操作列表：标题和普通操作在上面一组，取消操作单独在下面一组
 */
public class ActionSheetView extends LinearLayout {

    private final LinearLayout actionGroup;
    private final LinearLayout cancelGroup;
    private final TextView titleView;
    /**
     * Kept in the order added. Rows are built from this list only in prepareActions, so an action
     * added afterwards shows up only after the next prepareActions call.
     */
    private final List<AlertAction> actions = new ArrayList<>();
    /**
     * Handed to each AlertActionView built in prepareActions. Rows get whatever value this holds
     * at that moment, which is null if setAlertController was never called.
     */
    private ActionSheetDialog alertController;

    public ActionSheetView(Context context) {
        this(context, null);
    }

    public ActionSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelOffset(R.dimen.service_ac_padding);
        // The top inset is 0 because the title row carries its own padding; the sides and bottom
        // share one inset.
        setPadding(padding, 0, padding, padding);
        // Child 0 of the upper group is always the title, as AlertControllerUtils expects.
        actionGroup = new LinearLayout(context);
        actionGroup.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setBackgroundResource(R.drawable.service_ac_selector_top);
        actionGroup.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(actionGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelGroup = new LinearLayout(context);
        cancelGroup.setOrientation(VERTICAL);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = padding;
        addView(cancelGroup, cancelParams);
    }

    public void setAlertController(ActionSheetDialog dialog) {
        alertController = dialog;
    }

    /**
     * Empty title and message hide the title row for good.
     */
    public void setTitleAndMessage(CharSequence title, CharSequence message) {
        int textSize = getResources().getDimensionPixelOffset(R.dimen.service_ac_item_text_size);
        // The message is drawn in lighter gray at 7/8 of the title size. With integer division, a
        // 16px size gives 16 * 7 / 8 = 14px for the message.
        AlertControllerUtils.bindDialogText(titleView, Color.DKGRAY, textSize, Color.GRAY, textSize * 7 / 8,
                title, message);
    }

    public void addAction(AlertAction action) {
        actions.add(action);
    }

    public boolean hasActions() {
        return !actions.isEmpty();
    }

    /**
     * Rebuilds the rows on each show: other actions, each under a separator, below the title, and
     * Cancel-style actions in the lower group.
     */
    public void prepareActions() {
        // Removes every child after index 0, so the title survives each rebuild. With only the
        // title present, the count passed is 0 and nothing is removed.
        actionGroup.removeViews(1, actionGroup.getChildCount() - 1);
        cancelGroup.removeAllViews();
        Context context = getContext();
        for (AlertAction action : actions) {
            AlertActionView actionView = new AlertActionView(context, action, alertController);
            if (action.getStyle() == AlertAction.AlertActionStyle.Cancel) {
                actionView.setBackgroundResource(R.drawable.service_ac_selector_cancel);
                cancelGroup.addView(actionView);
            } else {
                actionGroup.addView(new SeparatorView(context));
                actionGroup.addView(actionView);
            }
        }
        AlertControllerUtils.updateButtonBackgrounds(actionGroup);
        boolean titleShown = titleView.getVisibility() == View.VISIBLE;
        // The upper group stays visible if the title is showing or it has any child besides the
        // title. A hidden title with only Cancel actions hides the whole group, and the Cancel
        // group's top margin then sits at the top.
        actionGroup.setVisibility(titleShown || actionGroup.getChildCount() > 1 ? View.VISIBLE : View.GONE);
        cancelGroup.setVisibility(cancelGroup.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
