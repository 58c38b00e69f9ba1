package com.ixsalia.member.setting.discount;

import android.view.View;

import com.ixsalia.db.promotion.entity.RechargeGiftEntity;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * Opens the shared dialog: a rule cell in edit mode, the add cell (no rule) in create mode.
 */
class RechargeItemClickListener implements View.OnClickListener {
    final RechargePrivilegeActivity.RechargeAdapter adapter;

    RechargeItemClickListener(RechargePrivilegeActivity.RechargeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        RechargePrivilegeActivity activity = adapter.getActivity();
        RechargeGiftEntity item = (RechargeGiftEntity) ((RechargePrivilegeActivity.RechargeAdapter.ViewHolder) v.getTag()).attribute.getTag();
        activity.rechareDialog.setPrivilege(item);
        if (!activity.isFinishing()) {
            activity.rechareDialog.show();
        }
    }
}
