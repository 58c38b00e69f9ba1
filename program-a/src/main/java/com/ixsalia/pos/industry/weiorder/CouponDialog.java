/*
 * Dialog for adding or editing one coupon's threshold and discount. The constructor picks the mode
 * from whether a coupon is given, fills the fields in edit mode, and gives each button its own
 * small listener class that reads this dialog's package-visible fields. Confirm, delete and cancel
 * report only through callback, which must be set with setCallback before any of them reach a
 * handler. The dialog itself stores or sends nothing.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.BaseLayoutDialog;

public class CouponDialog extends BaseLayoutDialog {
    /**
     * Null means add mode. CouponDialogCallbackImpl reads it back through getCoupon to choose
     * between adding, editing and deleting.
     */
    WeshopCoupon coupon;
    TextView tvTitle;
    EditText etThreshold;
    EditText etDiscount;
    TextView tvConfirm;
    TextView tvCancel;
    TextView tvDelete;
    ViewGroup layoutThreshold;
    ViewGroup layoutDiscount;
    /**
     * While this is null, cancel and delete only track the click, and confirm validates the fields
     * but calls nothing.
     */
    CouponDialogCallback callback = null;

    public interface CouponDialogCallback {
        void onSave(CouponDialog dialog, double threshold, double discount);

        void onDelete(CouponDialog dialog);

        void onCancel(CouponDialog dialog);
    }


    public CouponDialog(Context context, WeshopCoupon coupon) {
        super(context, R.layout.dialog_weshop_coupon);
        applyTopWindowStyle();
        this.coupon = coupon;
        // If an id is missing from this layout, findViewById returns null and the setVisibility or
        // setOnClickListener calls below throw.
        this.tvTitle = (TextView) super.findViewById(com.ixsalia.db.R.id.tv_title);
        this.etThreshold = (EditText) super.findViewById(R.id.et_threshold);
        this.etDiscount = (EditText) super.findViewById(R.id.et_discount);
        this.tvConfirm = (TextView) super.findViewById(com.ixsalia.db.R.id.tv_confirm);
        this.tvCancel = (TextView) super.findViewById(com.ixsalia.db.R.id.tv_cancel);
        this.tvDelete = (TextView) super.findViewById(com.ixsalia.meituan.R.id.tv_delete);
        this.layoutThreshold = (ViewGroup) super.findViewById(R.id.layout_threshold);
        this.layoutDiscount = (ViewGroup) super.findViewById(com.ixsalia.eleme.R.id.layout_discount);

        // Add mode has nothing to delete, so delete is hidden and both fields are left empty for
        // the user.
        if (coupon == null) {
            this.tvDelete.setVisibility(View.GONE);
            this.tvTitle.setText(getContext().getString(com.ixsalia.vip.R.string.add));
        } else {
            this.tvDelete.setVisibility(View.VISIBLE);
            this.tvTitle.setText(getContext().getString(com.ixsalia.vip.R.string.modify));
            // Concatenating with an empty string turns the stored values into their default string
            // form for editing.
            etThreshold.setText(coupon.getThreshold() + "");
            etDiscount.setText(coupon.getDiscount() + "");
        }
        this.tvConfirm.setOnClickListener(new CouponDialogConfirmListener(this));

        this.tvDelete.setOnClickListener(new CouponDialogDeleteListener(this));

        this.tvCancel.setOnClickListener(new CouponDialogCancelListener(this));

        // Tapping anywhere in a field's row moves focus to that row's EditText, not just a tap on
        // the text box itself.
        this.layoutThreshold.setOnClickListener(new ThresholdFocusClickListener(this));

        this.layoutDiscount.setOnClickListener(new DiscountFocusClickListener(this));
    }

    public WeshopCoupon getCoupon() {
        return coupon;
    }

    public void setCallback(CouponDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Focus goes to the threshold field every time the dialog starts, in add mode and in edit
        // mode.
        etThreshold.requestFocus();
    }
}
