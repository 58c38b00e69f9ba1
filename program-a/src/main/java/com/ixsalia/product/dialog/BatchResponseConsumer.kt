/*
 * Handles a batch-list reply: on success it parses the message as a list of BatchEntity and hands
 * it to the dialog's setData, otherwise it shows the request-failed toast.
 */
package com.ixsalia.product.dialog

import com.ixsalia.db.R
import com.ixsalia.product.models.BatchEntity
import com.ixsalia.util.JsonUtils
import com.ixsalia.util.network.entity.LqkResponse as ApiResponse
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer

class BatchResponseConsumer(private val dialog:SelectBatchDialog, private val reload: Boolean) : Consumer<ApiResponse> {
    override fun accept(response:ApiResponse) {
        if (response.getIsSuccess()) {
            // The JSON list is read from the message field of the reply.
            val data = JsonUtils.fromJsonToList(response.message, BatchEntity::class.java)
            if (reload) {
                dialog.setData(data)
            } else {
                dialog.setData(data)
            }
        } else {
            ToastUtils.showStringRes(R.string.request_failed)
        }

    }
}
