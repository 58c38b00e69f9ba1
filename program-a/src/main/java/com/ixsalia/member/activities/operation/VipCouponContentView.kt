/*
 * Holder for the coupon creation layout. create inflates the layout, installs it as the activity's
 * content, wraps it under android.R.id.content and binds the child holders to the inflated view.
 * The field holders are keyed by resource ID, while the two event description views are looked up
 * directly in init.
 */
package com.ixsalia.member.activities.operation

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.ui.container.ClickMoreWithTextHolder
import com.ixsalia.ui.container.PrinterEditHolder
import com.ixsalia.ui.container.ViewHolder
import com.ixsalia.vip.R

class VipCouponContentView(mHolderId: Int, view: View?) : ViewHolder<ViewGroup>(mHolderId) {

    val rvVipList: ViewHolder<RecyclerView> = ViewHolder<RecyclerView>(R.id.rv_vip_list)
    val layoutVipName = PrinterEditHolder(R.id.layoutVipName)
    val layoutVipDate = ClickMoreWithTextHolder(R.id.layoutVipDate)
    val layoutTriggerAction = PrinterEditHolder(R.id.layoutTriggerAction)
    val layoutFitGiftBalance = PrinterEditHolder(R.id.layoutFitGiftBalance)
    val tvEventDescription: TextView
    val etEventDescription: EditText

    init {
        // The view must be non-null and contain both description views, or construction throws.
        // create passes the freshly inflated root.
        tvEventDescription = view!!.findViewById<TextView>(R.id.tvEventDescription)!!
        etEventDescription = view.findViewById<EditText>(R.id.etEventDescription)!!
    }

    companion object {

        private val LAYOUT = R.layout.vip_coupon_create

        val layoutResId: Int
            get() {
                return LAYOUT
            }

        fun create(activity: Activity): VipCouponContentView {
            val view = LayoutInflater.from(activity).inflate(VipCouponContentView.layoutResId, null)
            activity.setContentView(view)
            val couponView = VipCouponContentView(android.R.id.content, view)
            couponView.bindViews(view)
            return couponView
        }
    }

}
