/*
 * Starts a product search from the query field when the device is online and shows a network toast
 * otherwise.
 */
package com.ixsalia.product.checkproduct

import android.view.View
import android.widget.EditText
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.ToastUtil

internal class SearchClickListener(private val activity: ProductStockInventoryActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        // Surrounding whitespace is trimmed, so a blank field gives an empty query.
        val query = activity.findViewById<EditText>(R.id.et_query)!!.text.toString().trim()
        if (activity.onlineModeNetWorkOk()) {
            activity.mPresenter!!.searchProduct(query)
        } else {
            ToastUtil.showMessage(com.ixsalia.db.R.string.please_check_network)
        }
    }
}
