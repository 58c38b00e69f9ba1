/*
 * Full-screen translucent dialog that shows a network hint, read from the app's preference manager
 * and rendered as HTML, with one button that closes it through HintClickListener. All setup
 * happens in the constructor: the layout, a non-cancelable waiting dialog, the view lookups, the
 * listener wiring and the hint text.
 */
package com.ixsalia.main.latency

import android.text.Html
import android.widget.TextView
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.DimmedDialog
import com.ixsalia.ui.dialog.WaitingDialog

/**
 * 此类用于处理网络延迟对的示对话框
 */
class NetworkLatencyDialog(private val mContext: ActivityRoot) : DimmedDialog(mContext, R.style.dialog_fullscreenTranslucent) {
    private var mWaitingDialog: WaitingDialog? = null
    private val tvNetworkHint: TextView?
    private val mBtnCancel: TextView?

    init {
        setContentView(com.ixsalia.sapphire.R.layout.dialog_network_latency_solution)
        this.mWaitingDialog = WaitingDialog(mContext)
        this.mWaitingDialog!!.setCancelable(false)

        tvNetworkHint = findViewById(com.ixsalia.sapphire.R.id.tvNetworkHint)
        mBtnCancel = findViewById(com.ixsalia.sapphire.R.id.tv_i_known)
        // The ?. call skips the wiring when the layout has no such button.
        mBtnCancel?.setOnClickListener(HintClickListener(this))
        if (tvNetworkHint != null) {
            // The stored hint is parsed as HTML, so any markup in it shows as formatting rather
            // than literal tags.
            tvNetworkHint.setText(Html.fromHtml(RootApplication.getIxsaliaPreferenceManager().getNetworkHint()))
        }
    }


}
