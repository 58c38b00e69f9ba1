/*
 * Builds a full-screen dimmed menu whose init inflates one layout, wires a click listener to each
 * entry and then installs the layout as the dialog's content. Each listener receives this dialog,
 * and most also receive the context, so it can dismiss the menu or call into callBack, the
 * MainActions supplied by whoever creates the dialog. Which entries appear depends on two checks
 * made once in init: the has_cash_flow boolean resource and whether BrandManage reports the China
 * Mobile brand. After construction, the open-cash row can be shown or hidden through
 * setOpenCashVisible.
 */
package com.ixsalia.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixsalia.brand.BrandManage
import com.ixsalia.cashflow.CashFlowReport
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.DimmedDialog
import com.ixsalia.util.StartActivityClickListener
import com.ixsalia.util.ToastUtil

class MoreMenuDialog @JvmOverloads constructor(
    context: Context, private val theme: Int, val callBack: MainActions
) :
    DimmedDialog(context, theme) {
    /**
     * Inflated with a null parent in init and passed to setContentView with explicit MATCH_PARENT
     * params, because inflating without a parent keeps no root layout params.
     */
    private val layout: View
    /**
     * Looked up in init, so it is non-null once the dialog is constructed; the safe calls in
     * setOpenCashVisible just skip the update if the id is missing from the layout.
     */
    private var ll_open_cash: View? = null
    private var openCashVisible = false
    /**
     * True maps to VISIBLE and false maps to GONE, so a hidden row takes no space in the menu.
     */
    fun setOpenCashVisible(openCashVisible: Boolean) {
        this.openCashVisible = openCashVisible
        val visibility: Int = if (this.openCashVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (openCashVisible) {
            ll_open_cash?.visibility = visibility
        } else {
            ll_open_cash?.visibility = visibility
        }
    }

    init {
        layout = LayoutInflater.from(context).inflate(R.layout.pos_main_more_10500, null)
        ToastUtil.setupWindow(this.window)

        ll_open_cash = layout.findViewById(R.id.ll_open_cash)
        ll_open_cash?.setOnClickListener(OpenCashBoxClickListener(this, context))
        val cash_flow = layout.findViewById<View>(R.id.cash_flow)
        // When the resource is false, the cash flow entry is removed from the layout and gets no
        // click listener.
        if (context.resources.getBoolean(R.bool.has_cash_flow)) {
            cash_flow.setOnClickListener(
                StartActivityClickListener(
                    context,
                    CashFlowReport::class.java
                )
            )
        } else {
            cash_flow.visibility = View.GONE
        }

        //云服务
        layout.findViewById<View>(R.id.ll_pos_cloud_service).setOnClickListener(
            CloudServiceClickListener(this, context)
        )
        //网络诊断
        layout.findViewById<View>(R.id.ll_pos_network_diagnose).setOnClickListener(
            NetworkDiagnoseClickListener(this, context)
        )

        //技术支持按钮在中国移动特定渠道中隐藏
        if (BrandManage.getInstance().isChinaMobile) {
            // For this brand the technical support row is only hidden and never given a listener.
            val ll_pos_technical_support = layout.findViewById<View>(R.id.ll_pos_technical_support)
            ll_pos_technical_support.visibility = View.GONE
        } else {
            //技术支持
            layout.findViewById<View>(R.id.ll_pos_technical_support).setOnClickListener(
                CloseShiftClickListener(this)
            )
        }

        //下载商品
        layout.findViewById<View>(R.id.ll_pos_download_product).setOnClickListener(
            ProductDownloadClickListener(this, context)
        )

        //电子秤商品下发
        layout.findViewById<View>(R.id.ll_pos_scale_product_send).setOnClickListener(
            ScaleSendClickListener(this, context)
        )

        //重打印
        layout.findViewById<View>(R.id.ll_pos_navigation_bar_reprint).setOnClickListener(
            ReprintClickListener(this, context)
        )
        //交接班
        layout.findViewById<View>(R.id.ll_pos_navigation_bar_shift).setOnClickListener(
            ShiftClickListener(this, context)
        )
        //注销登录
        layout.findViewById<View>(R.id.ll_pos_navigation_bar_quit_10500).setOnClickListener(
            LogoutClickListener(this, context)
        )
        //用户反馈
        layout.findViewById<View>(R.id.ll_pos_navigation_user_feedback).setOnClickListener(
            FeedbackClickListener(this, context)
        )

        //发送日志
        layout.findViewById<View>(R.id.ll_pos_send_log).setOnClickListener(
            LogUploadClickListener(this)
        )

        //系统主页
        if (BrandManage.getInstance().isChinaMobile) {
            //仅在中国移动中新增该按钮
            val ll_pos_system_home = layout.findViewById<View>(R.id.ll_pos_system_home)
            // Outside this brand, the system home row keeps whatever visibility the layout defines
            // and has no listener.
            ll_pos_system_home.visibility = View.VISIBLE
            ll_pos_system_home.setOnClickListener(
                SystemHomeClickListener(this, context)
            )
        }
        layout.findViewById<View>(R.id.ll_pos_help).setOnClickListener(
            HelpClickListener(this, context)
        )
        //when main, touch-outside to dismiss.
        layout.findViewById<View>(com.ixsalia.db.R.id.ll_root).setOnClickListener(
            DismissClickListener2(this)
        )
        // Runs last, after all listeners are attached to the inflated views.
        setContentView(
            layout,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * Adds nothing to the base show; the open-cash row's visibility must be set separately through
     * setOpenCashVisible.
     */
    override fun show() {
        super.show()
    }
}
