package com.ixsalia.main.module.coupon.dy

import com.ixsalia.main.KeypadClickBinder
import com.ixsalia.sapphire.databinding.PosActivityDyCouponDialogBinding
import com.ixsalia.util.ToastUtil

internal class FocusEditsRunnable(
    private val binding: PosActivityDyCouponDialogBinding,
    private val couponDialog: PosActivityDyCouponDialog,
) : Runnable {
    /**
     * countEditText is reset to "1" and focused first, then scanClearEditText is cleared and
     * focused, so the scan field ends up holding focus.
     */
    override fun run() {
        binding.countEditText.let {
            it.setText("1")
            it.requestFocus()
            (it.tag as? Boolean)?.let { temporary ->
                if (temporary) {
                    ToastUtil.showSoftInput(couponDialog.hostActivity, it)
                }
            }
        }
        KeypadClickBinder.bindEditTexts(couponDialog.dialog?.window, couponDialog.binding?.countEditText)
        binding.scanClearEditText.let {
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
