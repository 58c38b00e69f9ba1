/*
 * Serializable summary of one SMS send task: content, type, status, creation and trigger times,
 * and total and failed counts.
 */
package com.ixsalia.member.setting.marketing.entity

import java.io.Serializable

data class SmsSendTaskListEntity(
        val createdAt: Long,
        val triggerTime: Long,
        val failed: Int,
        val id: Long,
        val smsContent: String,
        val smsType: String,
        val status: Int,
        val total: Int): Serializable
