package com.ixsalia.cloudservice

import com.ixsalia.cloudservicefee.entity.CloudServiceCheck
import com.ixsalia.ui.Callbacks
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 云服务相关UI
 */
interface CloudServiceView : Callbacks<ActivityEvent> {
    /**
     * 云服务收费
     */
    fun cloudServiceFee(serviceCheck: CloudServiceCheck)

    /**
     * 检查通过
     */
    fun cloudServiceCheckPass()

    /**
     * 绑定手机
     */
    fun cloudServiceBindPhone()

    /**
     * 认证弹窗
     */
    fun cloudServiceAuthDialog(cloudServiceCheck: CloudServiceCheck)
}
