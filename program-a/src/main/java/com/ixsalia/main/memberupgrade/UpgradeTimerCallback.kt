/*
 * Gives RequestTimer the polling request and what to do with each reply. fetchValue asks
 * ServerUrls.queryMemberProcessFinished about the request_id stored on the dialog. onSuccess moves
 * on to the member sync when the message is JSON with status 1, and on a failed reply shows the
 * server message and stops polling. onTimeout stops polling and resets the dialog.
 */
package com.ixsalia.main.memberupgrade

import android.annotation.SuppressLint
import com.ixsalia.basic.RootApplication
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.getTimestamp
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.setSwitching
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.startUploadVipMemberData
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.sapphire.R
import com.ixsalia.util.RequestTimer
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import org.json.JSONObject

class UpgradeTimerCallback(private val dialog: MemberUpgradeDialog) :
    RequestTimer.FetchCallback<LqkResponse> {

    /**
     * Stops polling once the timer reports a timeout, and gives the button back (on the main
     * thread, as this runs on the polling thread) so the upgrade can be tapped again.
     */
    override fun onTimeout() {
        dialog.timerUtil.cancel()
        dialog.activityRoot.runOnUiThread {
            ToastUtils.showStringRes(R.string.connection_timeout_try_again)
            setSwitching(dialog, false)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onSuccess(t: LqkResponse) {
        // If StringUtils.isNull holds for the message, or status is not 1, the timer is not
        // cancelled and nothing else happens, in either branch.
        if (t.isSuccess) {
            if (!StringUtils.isNull(t.message)) {
                // getInt throws a JSONException if the message is not JSON or has no numeric
                // status.
                val json = JSONObject(t.message)
                if (json.getInt("status") == 1) {
                    // 上传数据
                    startUploadVipMemberData(dialog)
                    dialog.timerUtil.cancel()
                }
            }
        } else if (!StringUtils.isNull(t.message)) {
            ToastUtils.showMessage(t.message)
            dialog.timerUtil.cancel()
            setSwitching(dialog, false)
        }
    }

    /**
     * Reads getTimestamp, so it matches the request_id sent by UpgradeRequestCallable.
     */
    override fun fetchValue(): LqkResponse {
        val params = java.util.HashMap<String, Any>()
        with(RootApplication.getIxsaliaPreferenceManager()) {
            params["username"] = userPhone
            params["request_id"] = getTimestamp(dialog)
        }

        val networkClient = NetworkClient()
        return  networkClient.postRequest(networkClient.buildRequestParams(params), ServerUrls.queryMemberProcessFinished(), 1)
    }

}
