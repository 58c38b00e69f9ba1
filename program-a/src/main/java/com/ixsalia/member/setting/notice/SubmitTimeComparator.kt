/*
 * Orders records by submitTime as plain strings, descending. A null time counts as empty, so it
 * sorts last.
 */
package com.ixsalia.member.setting.notice

/**
 * 按提交时间降序排列。
 */
internal object SubmitTimeComparator : Comparator<NoticeSmsDetailEntity> {
    override fun compare(o1: NoticeSmsDetailEntity, o2: NoticeSmsDetailEntity): Int =
        (o2.submitTime ?: "").compareTo(o1.submitTime ?: "")
}
