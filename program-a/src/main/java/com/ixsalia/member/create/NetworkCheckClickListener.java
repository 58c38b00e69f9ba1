/*
 * Records the click and submits the owner's payment only when a network is available.
 */
package com.ixsalia.member.create;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class NetworkCheckClickListener implements View.OnClickListener {

    final VipCreateDialog owner;

    NetworkCheckClickListener(VipCreateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Without a network, a toast asks the user to check it and submitPayment is not called.
        if (!NetworkUtil.isNetworkAvailable(owner.mContext)) {
            ToastUtils.INSTANCE.showToast(owner.mContext, owner.mContext.getString(R.string.please_check_network));
            return;
        }
        owner.submitPayment();
    }

}
