/*
 * Resets the coupon dialog's two input fields and hands focus to each in turn, opening the soft
 * keyboard for a field only when its tag is Boolean true, and binds the keypad to edtDyCouponNum
 * in between.
 */
package com.ixsalia.main.module.coupon.dy

import com.ixsalia.main.KeypadClickBinder
import com.ixsalia.sapphire.databinding.PosActivityDyCouponDialogBinding
import com.ixsalia.util.ToastUtil

internal class FocusEditsRunnable(
    private val binding: PosActivityDyCouponDialogBinding,
    private val couponDialog: PosActivityDyCouponDialog,
) : Runnable {
    /**
     * edtDyCouponNum is reset to "1" and focused first, then edtDyCoupon is cleared and
     * focused, so the scan field ends up holding focus.
     */
    override fun run() {
        binding.edtDyCouponNum.let {
            it.setText("1")
            it.requestFocus()
            (it.tag as? Boolean)?.let { temporary ->
                if (temporary) {
                    ToastUtil.showSoftInput(couponDialog.hostActivity, it)
                }
            }
        }
        // Reads the window and field from the dialog at run time, so nulls are passed when they
        // are absent.
        KeypadClickBinder.bindEditTexts(couponDialog.dialog?.window, couponDialog.binding?.edtDyCouponNum)
        binding.edtDyCoupon.let {
            it.setText("")
            it.requestFocus()
            (it.tag as? Boolean)?.let { temporary ->
                if (temporary) {
                    ToastUtil.showSoftInput(couponDialog.hostActivity, it)
                }
            }
        }
    }
}
