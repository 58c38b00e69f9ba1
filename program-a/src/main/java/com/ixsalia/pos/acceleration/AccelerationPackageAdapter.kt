/*
 * Binds each acceleration package to one list row. The row shows the package duration, a
 * limited-offer badge, the current price and a struck-through original price. The payment type
 * chosen at construction decides the wording used for every row. Taps on the row container are
 * reported as child clicks, which PackageChildClickListener handles.
 */
package com.ixsalia.pos.acceleration

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.sapphire.R
import com.ixsalia.skin.core.SkinHelper
import com.ixsalia.util.toast.NumberFormatter
import com.ixsalia.util.toast.StringUtils

class AccelerationPackageAdapter(private val context: Context,
                                 @AccelerationPaymentType private val paymentType: Int,
                                 data: List<AccelerationPackageEntity>) : BaseQuickAdapter<AccelerationPackageEntity, BaseViewHolder>(R.layout.listview_item_buy_acceleration_package, data) {

    /**
     * A payment type of 1 selects the cloud storage wording; any other value selects the network
     * acceleration wording.
     */
    fun isCloudStorage() = paymentType == 1

    /**
     * 加速包选项item
     */
    override fun convert(helper: BaseViewHolder, entity: AccelerationPackageEntity) {
        // The chosen template takes the duration text, for example "3" plus the month word.
        var discountMsg = context.resources.getString(
                if (isCloudStorage()) R.string.cloud_storage_package else
                    R.string.network_acceleration_package)
        discountMsg = String.format(discountMsg, entity.dayInfo)
        // The duration text inside the message is highlighted with 16 and the skin's caveat
        // colour, so it must match the text placed by String.format.
        helper.setText(R.id.tv_discount_msg,
                StringUtils.highlightText(discountMsg,
                        entity.dayInfo, 16, SkinHelper.getSkinColor(context, R.color.caveat_text_color_retail)))
        helper.setText(R.id.tv_discount,
                context.resources.getString(R.string.limited_time_special_offer))

        // The limited-offer badge is shown only for special-price packages and is hidden with GONE
        // otherwise. Both branches are needed because recycled rows keep the visibility set for an
        // earlier package.
        if (entity.isSpecialPrice) {
            helper.getView<View>(R.id.tv_discount).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.tv_discount).visibility = View.GONE
        }

        // mContext is the base adapter's context; the amount is formatted with the configured
        // number of decimals before it goes into the price template.
        var nowPriceTemp = mContext.resources.getString(R.string.acceleration_package_price)
        nowPriceTemp = String.format(nowPriceTemp, NumberFormatter.formatWithConfiguredDecimals(entity.amount))
        helper.setText(R.id.tv_now_price, nowPriceTemp)

        var oldPriceTemp = mContext.resources.getString(R.string.vip_sms_old_price)
        oldPriceTemp = String.format(oldPriceTemp, NumberFormatter.formatWithConfiguredDecimals(entity.origin))
        // The whole original-price string is set to normal weight, struck through and sized at 13
        // dip, since the second argument true means dip units.
        val oldPriceStyle = SpannableString(oldPriceTemp)
        oldPriceStyle.setSpan(StyleSpan(Typeface.NORMAL), 0,
                oldPriceTemp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        oldPriceStyle.setSpan(StrikethroughSpan(), 0, oldPriceTemp.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        oldPriceStyle.setSpan(AbsoluteSizeSpan(12 + 1, true), 0,
                oldPriceTemp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.tv_old_price, oldPriceStyle)

        // A tap is registered only on the item container, so clicks arrive through the child-click
        // listener and not the item-click listener.
        helper.addOnClickListener(R.id.ll_acceleration_item)
    }
}
