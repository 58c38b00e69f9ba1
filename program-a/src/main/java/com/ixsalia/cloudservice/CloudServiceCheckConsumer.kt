/*
 * Turns the status query response into a CloudServiceCheck and routes it to one view callback,
 * chosen by the status and by whether a phone is present. If the request fails, it shows the
 * server message and substitutes a placeholder whose status is -1.
 */
package com.ixsalia.cloudservice

import android.text.TextUtils
import com.ixsalia.cloudservicefee.entity.CloudServiceCheck
import com.ixsalia.util.DateUtil
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.MoshiUtils
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer

/**
 * 云服务相关, 相应状态处理
 *
 * @see CloudServicePresenter.checkCloudServiceExpiry
 */
internal class CloudServiceCheckConsumer(
    private val presenter: CloudServicePresenter
) : Consumer<LqkResponse> {
    override fun accept(lqkResponse: LqkResponse) {
        val serviceCheck = if (lqkResponse.isSuccess) {
            MoshiUtils.fromJson(lqkResponse.message, CloudServiceCheck::class.java)
        } else {
            ToastUtils.showMessage(lqkResponse.message)
            // A status of -1 with an empty phone matches no branch below, so a failed query calls
            // no view method.
            CloudServiceCheck("", "", -1, -1, -1, -1)
        }
        TrackLogger.trackInfoLog(
            "login",
            "[登录] 结束云服务到期检查. 当前时间: " + DateUtil.getCurrentTime()
        )

        // Status 3 passes the check whether or not a phone is present, while any status not listed
        // in the when blocks below triggers nothing.
        if (serviceCheck!!.status != 3) {
            if (!TextUtils.isEmpty(serviceCheck.phone)) { // 已绑定手机号
                when (serviceCheck.status) {
                    0, 1 -> {
                        presenter.mView.cloudServiceFee(serviceCheck)
                    }
                    2 -> {
                        presenter.mView.cloudServiceCheckPass()
                    }
                }

            } else { // 没绑定手机号
                // Without a phone, status 0 opens the auth dialog, and status 2 asks the user to
                // bind a phone instead of passing.
                when (serviceCheck.status) {
                    0 -> {
                        presenter.mView.cloudServiceAuthDialog(serviceCheck)
                    }
                    1 -> {
                        presenter.mView.cloudServiceFee(serviceCheck)
                    }
                    2 -> {
                        presenter.mView.cloudServiceBindPhone() // 提示绑定手机
                    }
                }
            }
        } else {
            presenter.mView.cloudServiceCheckPass()
        }
    }
}
