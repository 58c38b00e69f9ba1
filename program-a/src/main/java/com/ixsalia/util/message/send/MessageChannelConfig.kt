package com.ixsalia.util.message.send

import com.ixsalia.pos.domain.DomainConfig

/**
 * Where device messages go: the message-queue service's endpoint (DomainConfig's MNS address) and
 * the names of the three queues the sync helpers push to. The names are placeholders that a
 * deployment sets.
 */
class MessageChannelConfig private constructor() {

    var firstChannel: String = "sync-first"
    var secondChannel: String = "sync-second"
    var thirdChannel: String = "sync-third"

    fun endpoint(): String = DomainConfig.getMnsUrl()

    companion object {
        private val instance = MessageChannelConfig()

        fun getInstance(): MessageChannelConfig = instance
    }
}
