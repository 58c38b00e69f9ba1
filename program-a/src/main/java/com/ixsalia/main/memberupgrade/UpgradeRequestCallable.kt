/*
 * Posts the upgrade request to ServerUrls.upgradeMemberProcess on the io thread with the user's
 * phone and a new request_id.
 */
package com.ixsalia.main.memberupgrade

import com.ixsalia.basic.RootApplication
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.getTimestamp
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.setTimestamp
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

internal class UpgradeRequestCallable(private val dialog: MemberUpgradeDialog) :
    Callable<LqkResponse> {

    override fun call(): LqkResponse {
        val params = java.util.HashMap<String, Any>()
        // Stored on the dialog before use, so UpgradeTimerCallback.fetchValue polls with the same
        // request_id; each call replaces the previous value.
        setTimestamp(dialog, System.currentTimeMillis())
        with(RootApplication.getIxsaliaPreferenceManager()) {
            params["username"] = userPhone
            params["request_id"] = getTimestamp(dialog)
        }

        val networkClient = NetworkClient()
        return networkClient.postRequest(networkClient.buildRequestParams(params), ServerUrls.upgradeMemberProcess(), 1)
    }

}
