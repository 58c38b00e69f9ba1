/*
 * Shows one row per PaymentPlan with its title, its highlighted valid date and its price, and
 * marks a single row as selected by comparing each row's position with selectedPosition.
 */
package com.ixsalia.thirdpay

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R
import com.ixsalia.skin.core.SkinHelper
import com.ixsalia.util.toast.StringUtils

class ThirdPlatformPayAdapter(data: ArrayList<PaymentPlan>) :
    BaseQuickAdapter<PaymentPlan, BaseViewHolder>(R.layout.third_pay_item, data) {

    /**
     * Starts at 0, matching the first plan that the dialog selects; the setter only stores the
     * index, so the caller must refresh the list.
     */
    private var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, entity: PaymentPlan) {
        //高亮不同部分
        val content: CharSequence = StringUtils.highlightText(
            entity.title + "-至" + entity.validDate, entity.validDate,
            16,
            SkinHelper.getSkinColor(
                RootApplication.getApplication(),
                R.color.caveat_text_color_retail
            )
        )
        helper.setText(R.id.tv_discount_msg, content)
        helper.setText(R.id.tv_now_price, entity.amountStr)
        helper.addOnClickListener(R.id.ll_third_pay_item);
        val itemView = helper.getView<View>(R.id.ll_third_pay_item)
        // Only the row whose position equals selectedPosition is selected, so rebinding every row
        // clears the old highlight.
        itemView.isSelected = helper.adapterPosition == selectedPosition
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }
}
