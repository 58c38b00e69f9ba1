package com.ixsalia.main

import android.content.Context
import android.view.View

import com.ixsalia.db.constants.ButtonTrackHelper
import com.ixsalia.sorting.PromotionTypes
import com.ixsalia.track.util.TrackViewHelper

/**
 * 注销登录点击监听器。
 * 该类实现了View.OnClickListener接口，用于处理注销登录相关的点击事件。
 * 当用户点击注销登录按钮时会调用onClick方法。
 *
 * Click listener for logging out.
 * This class implements the View.OnClickListener interface to handle click events related to logging out.
 * The onClick method is called when the user clicks the logout button.
 */
class LogoutClickListener(
    private val dialog: MoreMenuDialog,
    private val context: Context
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        ButtonTrackHelper.trackClick(context, "注销登陆")

        // Runs before promptBeforeQuit, whatever that call then leads to.
        PromotionTypes.onLogout(context)
        //注销
        dialog.callBack.promptBeforeQuit()
        // The menu closes after promptBeforeQuit returns.
        dialog.dismiss()
    }
}
