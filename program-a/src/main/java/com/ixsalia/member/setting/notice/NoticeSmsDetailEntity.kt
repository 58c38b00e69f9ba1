/*
 * Holds one SMS record as a mutable, serializable value: when it was submitted and received, its
 * text, recipient, template code and parameters, delivery status and any error.
 */
package com.ixsalia.member.setting.notice

import java.io.Serializable

data class NoticeSmsDetailEntity(
    var id: String? = null,
    var submitTime: String? = null,
    var smsType: String? = null,
    var smsContent: String? = null,
    var sendStatus: Int = SEND_STATUS_SUCCESS,
    var errCode: String? = null,
    var errorDesc: String? = null,
    var phoneNum: String? = null,
    var receiveTime: String? = null,
    var templateCode: String? = null,
    var type: Int? = null,
    var params: HashMap<String, Any>? = null,
) : Serializable {
    /**
     * The status constants are 1 to 3 and the type constants are 1 or 2.
     */
    companion object {
        const val SEND_STATUS_WAIT_RECEIPT = 1
        const val SEND_STATUS_FAIL = 2
        const val SEND_STATUS_SUCCESS = 3
        const val TYPE_MARKETING_SMS: Int = 1 // 营销短信
        const val TYPE_NOTICE_SMS: Int = 2 // 通知短信
    }
}
