/*
 * Handles the confirm button of the coupon code dialog by checking the code away from the main
 * thread. CouponVerifyOnSubscribe does the network call on the io scheduler, and
 * CouponVerifyConsumer applies the result on the main thread. The click listener and dialog are
 * kept here so the consumer can reach the layout and close the dialog.
 */
package com.ixsalia.ui.container;

import android.annotation.SuppressLint;
import android.view.View;

import com.ixsalia.ui.dialog.SoftInputDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class CouponCodeInputListener implements SoftInputDialog.InputListener {
    final DiscountCodeClickListener discountCodeClickListener;
    final SoftInputDialog dialog;

    CouponCodeInputListener(DiscountCodeClickListener discountCodeClickListener, SoftInputDialog dialog) {
        this.discountCodeClickListener = discountCodeClickListener;
        this.dialog = dialog;
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean onInputConfirm(View view, String code) {
        Observable.create(new CouponVerifyOnSubscribe(this, code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CouponVerifyConsumer(this));
        // This value is returned before the check has finished. The dialog is only dismissed
        // later, by CouponVerifyConsumer, when the code is valid.
        return false;
    }
}
