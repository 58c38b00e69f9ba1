/*
 * Bundles one page of SMS entities with an optional message and a flag telling whether more pages
 * follow.
 */
package com.ixsalia.member.setting.notice

import java.io.Serializable

internal data class NoticeSmsDetailPageResult(
    val list: ArrayList<NoticeSmsDetailEntity>,
    val message: String?,
    val hasMore: Boolean,
) : Serializable
