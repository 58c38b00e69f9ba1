/*
 * Groups an SMS message's content, type and status with its target-user and time conditions.
 */
package com.ixsalia.member.setting.marketing.entity

data class SmsSendDetailEntity (
        val id: Long,
        val smsContent: String,
        val smsType: String,
        val status: Int,
        val targetUser: SmsSendConditionEntity,
        val timeCondition: SmsSendConditionEntity
)
