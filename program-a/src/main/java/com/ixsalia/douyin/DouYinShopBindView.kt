/*
 * Callbacks that the presenter and its consumers use to drive the binding screen, including the
 * loading view and bind-status results.
 */
package com.ixsalia.douyin

import com.google.zxing.WriterException
import com.ixsalia.douyin.entity.DouYinShopBindInfoEntity
import com.ixsalia.dualscreenadvert.base.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent

interface DouYinShopBindView : BaseView<ActivityEvent> {
    fun showLoadingView()
    fun hideLoadingView()
    /**
     * Implementations may fail while encoding the QR image.
     */
    @Throws(WriterException::class)
    fun onGetBindStatusSuccess(entity: DouYinShopBindInfoEntity?)
    fun getBindStatusFail(msgRes: Int)
}
