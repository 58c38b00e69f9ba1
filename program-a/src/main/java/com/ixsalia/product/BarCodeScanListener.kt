/*
 * Turns a completed scan on the product edit screen into a presenter barcode search, but only
 * while barcode lookup is enabled.
 */
package com.ixsalia.product

import com.ixsalia.product.datasource.BarcodePresenter
import com.ixsalia.sapphire.R
import com.ixsalia.ui.edittext.ScanClearEditText
import com.ixsalia.util.ToastUtil

internal class BarCodeScanListener(private val activity: NewProductEditActivity) : ScanClearEditText.OnScanListener {
    override fun onScanComplete() {
        if (activity.queryBarCode) {
            // 条码不少于8位才查询,否则提示无结果并将焦点移至商品名称
            activity.bind.etBarCode.text.toString().trim { it <= ' ' }.takeIf { it.length >= 8 }?.let {
                // mPresenter is asserted non-null here, so a scan that arrives before the
                // presenter is assigned throws a NullPointerException.
                activity.mPresenter!!
                        .searchBarcode(it)
            } ?: ToastUtil.showToast(R.string.pos_query_barcode_no_result).also { activity.bind.etName.requestFocus() }
        }
    }
}
