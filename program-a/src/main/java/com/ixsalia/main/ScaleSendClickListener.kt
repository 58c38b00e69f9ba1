package com.ixsalia.main

import android.content.Context
import android.view.View

import com.ixsalia.setting.scale.presenter.ScaleProductPresenter2
import com.ixsalia.track.util.TrackViewHelper

/**
 * 电子秤商品下发点击监听器。
 * 该类实现了View.OnClickListener接口，用于处理电子秤商品下发相关的点击事件。
 * 当用户点击电子秤商品下发按钮时会调用onClick方法。
 *
 * Click listener for sending products to electronic scales.
 * This class implements View.OnClickListener interface to handle click events related to sending products to electronic scales.
 * The onClick method is called when the user clicks the button to send products to electronic scales.
 */
class ScaleSendClickListener
/**
 * 构造函数。
 * 传入MoreMenuDialog和Context，分别用于关闭对话框和执行相关操作。
 * Constructor.
 * Pass in MoreMenuDialog and Context, which are used to dismiss the dialog and perform related operations respectively.
 */
    (
    private val dialog: MoreMenuDialog,
    private val context: Context
) : View.OnClickListener {
    // Unlike the download entry, this has no network check. The product query starts before the
    // menu is dismissed.
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        //商品下发，展示列表
        val product = ScaleProductPresenter2(
            context
        )
        // A new presenter is created on each click, and nothing here keeps a reference to it after
        // onClick returns.
        product.queryProducts()
        dialog.dismiss()
    }
}
