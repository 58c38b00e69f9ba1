/*
 * Handles errors raised in the status query chain by showing a fixed error toast, and the view
 * gets no callback.
 */
package com.ixsalia.cloudservice

import com.ixsalia.sapphire.R
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer

/**
 * 云服务相关, 查询相应错误处理
 *
 * @see CloudServicePresenter.checkCloudServiceExpiry
 */
internal object CloudServiceErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ToastUtils.showStringRes(R.string.pos_toast_cloud_service_status_error)
    }
}
