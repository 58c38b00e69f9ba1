/*
 * Applies a coupon check result on the main thread. A negative first value is an error code and
 * becomes a toast. Otherwise the pair holds a discount amount and a minimum amount. The amount is
 * then shown in the layout's center label, the input dialog is closed and the pair goes to the
 * layout's callback.
 */
package com.ixsalia.ui.container;

import android.text.Html;
import android.util.Pair;
import android.view.View;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.toast.ToastUtils;

class CouponVerifyConsumer implements io.reactivex.functions.Consumer<Pair<Double, Double>> {
    final CouponCodeInputListener couponCodeInputListener;

    CouponVerifyConsumer(CouponCodeInputListener couponCodeInputListener) {
        this.couponCodeInputListener = couponCodeInputListener;
    }

    @Override
    public void accept(Pair<Double, Double> resultPair) throws Exception {
        // Codes -1, -2 and -3 each map to their own toast message. Any other negative value shows
        // nothing and leaves the dialog open so the user can retry.
        if (resultPair.first < 0) {
            if (resultPair.first == -1) {
                ToastUtils.INSTANCE.showToast(
                        couponCodeInputListener.discountCodeClickListener.button.mContext,
                        couponCodeInputListener.discountCodeClickListener.button.mContext.getString(R.string.account_verify_failed));
            } else if (resultPair.first == -2) {
                ToastUtils.INSTANCE.showToast(
                        couponCodeInputListener.discountCodeClickListener.button.mContext,
                        couponCodeInputListener.discountCodeClickListener.button.mContext.getString(R.string.code_error_try_again));
            } else if (resultPair.first == -3) {
                ToastUtils.INSTANCE.showToast(
                        couponCodeInputListener.discountCodeClickListener.button.mContext,
                        couponCodeInputListener.discountCodeClickListener.button.mContext.getString(R.string.coupon_time_used_up));
            }
        } else {
            // A visible label also marks a code as applied, so DiscountCodeClickListener refuses
            // another code until ClearDiscountClickListener hides it again.
            couponCodeInputListener.discountCodeClickListener.button.centerBg.setVisibility(View.VISIBLE);
            // %1$s takes the amount and sits inside the colored font tag together with the money
            // unit, so only the amount and unit are colored. For example, an amount of 5.0 formats
            // as "5.0", then the unit, then the coupon word.
            String mode = "<font color=\"#df554a\">%1$s" + couponCodeInputListener.discountCodeClickListener.button.mContext.getString(R.string.money_unit)
                    + "</font>" + couponCodeInputListener.discountCodeClickListener.button.mContext.getString(R.string.coupon);
            couponCodeInputListener.discountCodeClickListener.button.setCenterText(Html.fromHtml(String.format(mode, resultPair.first)));
            couponCodeInputListener.dialog.dismiss();
            if (couponCodeInputListener.discountCodeClickListener.button.mCallback != null) {
                couponCodeInputListener.discountCodeClickListener.button.mCallback.onAdd(resultPair);
            }
        }
    }
}
