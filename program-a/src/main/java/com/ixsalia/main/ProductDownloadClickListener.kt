package com.ixsalia.main

import android.content.Context
import android.view.View

import com.ixsalia.pos.industry.setting.MailExportDialog
import com.ixsalia.track.util.TrackViewHelper

/**
 * 下载商品点击监听器。
 * 该类实现了View.OnClickListener接口，用于处理下载商品相关的点击事件。
 * 当用户点击下载商品按钮时会调用onClick方法。
 *
 * Click listener for downloading products.
 * This class implements View.OnClickListener interface to handle click events related to downloading products.
 * The onClick method is called when the user clicks the download products button.
 */
class ProductDownloadClickListener(
    private val dialog: MoreMenuDialog,
    private val context: Context
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        // Without network the click ends here. The more menu stays open and no export dialog is
        // shown.
        if (!dialog.callBack.checkNetwork()) {
            return
        }
        MailExportDialog(context).show()
        dialog.dismiss()
    }
}
