/*
 * Wraps a total count and a list of SMS items, defaulting to zero and empty.
 */
package com.ixsalia.member.setting.notice

import java.io.Serializable

data class NoticeSmsDetailMessageResponse(
    val total: Int = 0,
    val list: List<NoticeSmsDetailItemResponse> = listOf()
) : Serializable
