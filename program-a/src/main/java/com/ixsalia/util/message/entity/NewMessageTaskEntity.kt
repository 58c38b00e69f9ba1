/*
 * Bundles a context, a MessageSyncTask consume callback and a common request parameter string.
 */
package com.ixsalia.util.message.entity

import android.content.Context
import com.ixsalia.util.message.request.MessageSyncTask

data class NewMessageTaskEntity(
        val context: Context,
        val newMessageCallback: MessageSyncTask.MessageConsumeCallback,
        val commonRequestParameter: String
)
