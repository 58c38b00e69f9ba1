package com.ixsalia.main

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

/**
 * 取消点击监听器。
 * 该类实现了View.OnClickListener接口，用于处理取消操作的点击事件。
 * 当用户点击取消按钮时会调用onClick方法。
 *
 * Click listener for canceling.
 * This class implements View.OnClickListener interface to handle click events for canceling operations.
 * The onClick method is called when the user clicks the cancel button.
 */
class CancelClickListener2
/**
 * 构造函数。
 * 传入AiSearchImageDialog对象，用于在取消操作时关闭对话框。
 * Constructor.
 * Pass in an AiSearchImageDialog object, which is used to close the dialog when canceling operations.
 */
    (private val dialog: AiSearchImageDialog) :
    View.OnClickListener {
    // Only closes the dialog. Keyword, results and nPage are kept until showWithKeyword clears
    // them on the next show.
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        //取消
        dialog.dismiss()
    }
}
