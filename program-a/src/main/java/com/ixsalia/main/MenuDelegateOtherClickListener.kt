package com.ixsalia.main

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

/**
 * 菜单委托其他点击监听器。
 * 该类实现了View.OnClickListener接口，用于处理菜单委托中的另一类点击事件。
 * 当用户点击对应选项时会调用onClick方法，传递点击事件给持有的ProductFilterDialog对象处理。
 *
 * Click listener for another kind of menu delegation click.
 * This class implements View.OnClickListener interface to handle another kind of click event in menu delegation.
 * When the user clicks the corresponding option, the onClick method is called, passing the click event to the held ProductFilterDialog object for processing.
 */
class MenuDelegateOtherClickListener
/**
 * 构造函数。
 * 传入ProductFilterDialog对象，用于后续处理点击事件。
 * Constructor.
 * Pass in a ProductFilterDialog object, which is used to handle the click events later.
 */
    (private val dialog: ProductFilterDialog) :
    View.OnClickListener {
    // Same pattern as MenuDelegateClickListener, but it calls promptState. Neither listener
    // dismisses the filter dialog.
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.promptState()
    }
}
