/*
 * Answers a confirm dialog about leaving the current promotion for a target row or for exit.
 * Confirm saves through the presenter, then registers a PromotionSaveCallback that moves to the
 * target on success; discard finishes the activity or moves to the target at once; cancel does
 * nothing.
 */
package com.ixsalia.promotion.ui;

import android.view.View;

import com.ixsalia.ui.dialog.ConfirmDialog;

class PromotionCreateItemCallback implements ConfirmDialog.ConfirmDialogListener {
    /**
     * True makes discard finish the activity and leaves a successful save on the current row.
     */
    final boolean closeOnExit;
    final int position;
    final boolean changeStateOnly;
    final View view;

    final PromotionCreateActivity activity;

    PromotionCreateItemCallback(PromotionCreateActivity activity,
                                       boolean closeOnExit,
                                       int position,
                                       boolean changeStateOnly,
                                       View view) {
        this.activity = activity;
        this.closeOnExit = closeOnExit;
        this.position = position;
        this.changeStateOnly = changeStateOnly;
        this.view = view;
    }

    /**
     * When discarding while isCreating is set, row 0 is removed and the flag cleared first, so the
     * target shifts down by one: position 3 becomes 2. A state toggle then calls
     * changPromotionState; otherwise the row is selected and loaded into the presenter and the
     * view.
     */
    final void selectPosition(boolean isDiscard) {
        int newPosition = position;
        if (changeStateOnly) {
            if (activity.isCreating && isDiscard) {
                activity.mAdapter.remove(0);
                activity.isCreating = false;
                --newPosition;
            }
            activity.changPromotionState(view, newPosition, true);
        } else {
            if (activity.isCreating && isDiscard) {
                activity.mAdapter.remove(0);
                activity.isCreating = false;
                --newPosition;
            }
            activity.mAdapter.setSelectedPosition(newPosition);
            activity.mPresenter.setPromotion(activity.mAdapter.getData().get(newPosition));
            activity.setUpView(activity.mAdapter.getData().get(newPosition));
        }
    }

    @Override
    public void onConfirm() {
        activity.mPresenter.save();
        activity.mPresenter.setCallback(new PromotionSaveCallback(this));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDiscard() {
        if (closeOnExit) {
            activity.finish();
        } else {
            selectPosition(true);
        }
    }
}
