package com.ixsalia.takeaway;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

/**
 * Returns to the calling activity with the order to edit.
 */
class ProductEditClickListener implements View.OnClickListener {

    final TakeOrderAdapter owner;
    final TakeOrderEntity order;

    ProductEditClickListener(TakeOrderAdapter owner, TakeOrderEntity order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // Either the product permission or the phone-order edit permission is enough.
        if (owner.userPermission.hasProductPermission() || owner.userPermission.isPhoneOrderEditPermission()) {
            // The activity's own intent is reused as the result. orderIndex is passed as a string.
            Intent i = owner.context.getIntent();
            i.putExtra("order", order.getId());
            i.putExtra("customerID", order.getCustomerID());
            i.putExtra("orderIndex", "" + order.getSerialNumber());
            owner.context.setResult(Activity.RESULT_OK, i);
            // Finishing the activity delivers RESULT_OK to the caller.
            owner.context.finish();
        } else {
            ToastUtils.INSTANCE.showMessageRes(owner.context, R.string.pos_no_permission);
        }
    }
}
