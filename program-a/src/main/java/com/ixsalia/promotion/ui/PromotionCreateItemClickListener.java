/*
 * Routes taps in the activity's promotion list. A tap on a row's state label toggles that state,
 * and a tap on another row selects it. When hasSaveChange returns false and the target is not the
 * selected row, the exit dialog is shown with the target position instead.
 */
package com.ixsalia.promotion.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixsalia.promotion.R;

class PromotionCreateItemClickListener extends OnItemClickListener {
    final PromotionCreateActivity activity;

    PromotionCreateItemClickListener(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_promotion_state) {//切换状态
            // The selected row's own state toggles at once, whatever hasSaveChange returns.
            if (!activity.hasSaveChange() && activity.mAdapter.getSelectedPosition() != position) {
                activity.showExitingDialog(false, position, true, view);
            } else {
                //切换
                activity.changPromotionState(view, position, false);
            }
        }
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the row that is already selected does nothing.
        if (position != activity.mAdapter.getSelectedPosition()) {
            //获取当前没有保存的参数
            if (!activity.hasSaveChange()) {
                //弹出提示框
                activity.showExitingDialog(false, position, false, null);
            } else {
                // Selection, presenter and view are all reset from the same list entry.
                activity.mAdapter.setSelectedPosition(position);
                activity.mPresenter.setPromotion(activity.mAdapter.getData().get(position));
                activity.setUpView(activity.mAdapter.getData().get(position));
            }
        }

    }
}
