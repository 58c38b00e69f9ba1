/*
 * Carries one SMS record with every field nullable and defaulting to null. The text is named
 * content and the times sendDate and receiveDate.
 */
package com.ixsalia.member.setting.notice

import java.io.Serializable

data class NoticeSmsDetailItemResponse(
    val content: String? = null,
    val errCode: String? = null,
    val errorDesc: String? = null,
    val params: HashMap<String, Any>? = null,
    val phoneNum: String? = null,
    val receiveDate: String? = null,
    val sendDate: String? = null,
    val sendStatus: Int? = null,
    val templateCode: String? = null,
    val type: Int? = null
) : Serializable
