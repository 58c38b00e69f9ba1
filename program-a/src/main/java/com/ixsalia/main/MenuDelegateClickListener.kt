package com.ixsalia.main

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

/**
 * 菜单委托点击监听器。
 * 该类实现了View.OnClickListener接口，用于处理菜单委托相关的点击事件。
 * 当用户点击菜单相关按钮时会调用onClick方法，传递点击事件给持有的ProductFilterDialog对象处理。
 *
 * Click listener for menu delegation.
 * This class implements View.OnClickListener interface to handle click events related to menu delegation.
 * When the user clicks menu-related buttons, the onClick method is called, passing the click event to the held ProductFilterDialog object for processing.
 */
class MenuDelegateClickListener(private val dialog: ProductFilterDialog) : View.OnClickListener {

    /**
     * Only tracks the click and hands it to promptRange. The filter dialog is not dismissed here.
     */
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.promptRange()
    }
}
