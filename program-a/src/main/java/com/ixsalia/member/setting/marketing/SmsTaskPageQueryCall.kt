/*
 * Builds the task list request for the presenter's current page with 20 rows per page, adds type
 * and status only when they are given, and posts it.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

internal class SmsTaskPageQueryCall(
    private val presenter: SmsTaskListPresenter,
    private val type: String?,
    private val status: Int?
) : Callable<LqkResponse> {

    @Throws(Exception::class)
    override fun call(): LqkResponse {
        // currentPage is read when call runs, not when the object is constructed.
        return hashMapOf<String, Any>(
            "page" to presenter.currentPage,
            "pageSize" to 20
        ).apply {
            // Null filters are left out of the body instead of being sent as null.
            type?.let { put("type", it) }
            status?.let { put("status", it) }
        }.let { map ->
            NetworkClient().run {
                sendBody(buildContent(map), ServerUrls.sendTaskList(), 1)
            }
        }
    }
}
