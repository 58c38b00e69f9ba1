/*
 * Store marketing settings page. onCreateView inflates fragment_store_marketing_setting and wires
 * its entries before returning the view: promotion opens the list through
 * PromotionListClickListener, and douyin_tuangou_l opens DouYinShopBindActivity through a
 * WindowPage.
 */
package com.ixsalia.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixsalia.douyin.DouYinShopBindActivity
import com.ixsalia.ui.FragmentRoot
import com.ixsalia.util.WindowPage
import com.ixsalia.vip.R

class SettingStoreMarketingFragment : FragmentRoot() {

    private val channelCode = "100058"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(com.ixsalia.sapphire.R.layout.fragment_store_marketing_setting, container, false)
        setupClickListeners(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * view is nullable and every lookup uses ?., so a null view or a missing id leaves that entry
     * unwired instead of throwing. The ids come from two different R classes, and both must be
     * present in the inflated layout.
     */
    private fun setupClickListeners(view: View?) {
        // 营销推广
        view?.findViewById<View>(R.id.promotion)?.setOnClickListener(
            PromotionListClickListener(this)
        )

        // 抖音团购
        val douyinTuangou: View? = view?.findViewById(com.ixsalia.sapphire.R.id.douyin_tuangou_l)
        douyinTuangou?.setOnClickListener(WindowPage(activity, DouYinShopBindActivity::class.java, ""))
        if ("evako" != "lqk" && "cashcow" != "lqk") {
            douyinTuangou?.visibility = View.VISIBLE
        }
    }
}
