/*
 * Forwards taps in the product fields list to the activity's shared item handler with the product
 * field adapter.
 */
package com.ixsalia.print.selflabel

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class ProductItemClickListener(private val activity: NewTagTemplateEditActivity) : BaseQuickAdapter.OnItemClickListener {
  override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    activity.onProductItemClick(activity.tagTemplateAddProductFieldAdapter, position)
  }
}
