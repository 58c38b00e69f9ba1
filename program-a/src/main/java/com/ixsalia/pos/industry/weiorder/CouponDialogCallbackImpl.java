/*
 * Turns CouponDialog events into the activity's background tasks. Save becomes an add task when
 * the dialog holds no coupon, or an edit task carrying that coupon. Delete becomes a delete task,
 * and cancel just dismisses the dialog.
 */
package com.ixsalia.pos.industry.weiorder;

class CouponDialogCallbackImpl implements CouponDialog.CouponDialogCallback {
        private final WeshopCouponsActivity activity;
        
        CouponDialogCallbackImpl(WeshopCouponsActivity activity) {
                this.activity = activity;
        }
        
        
        @Override
        public void onSave(CouponDialog dialog, double threshold, double discount) {
            WeshopCoupon coupon = dialog.getCoupon();
            if (coupon == null) {
                // The task classes are inner classes of the activity, so they are created through
                // activity.new and hold a reference to it.
                WeshopCouponsActivity.AddCouponTask addTask = activity.new AddCouponTask(dialog, threshold, discount);
                addTask.execute();
            } else {
                WeshopCouponsActivity.EditCouponTask updateTask = activity.new EditCouponTask(dialog, coupon, threshold, discount);
                updateTask.execute();
            }
        }
        
        @Override
        public void onDelete(CouponDialog dialog) {
            WeshopCoupon coupon = dialog.getCoupon();
            // A delete request for a new coupon is ignored; CouponDialog also hides its delete
            // button in that case.
            if (coupon != null) {
                WeshopCouponsActivity.DeleteCouponTask deleteTask = activity.new DeleteCouponTask(dialog, coupon);
                deleteTask.execute();
            }
        }
        
        @Override
        public void onCancel(CouponDialog dialog) {
            dialog.dismiss();
        }
}
