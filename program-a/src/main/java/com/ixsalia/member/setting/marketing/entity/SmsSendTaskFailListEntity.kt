/*
 * Serializable record of one failed SMS send: phone, reason, creation time and id.
 */
package com.ixsalia.member.setting.marketing.entity

import java.io.Serializable

data class SmsSendTaskFailListEntity (
        val createdAt: Long,
        val phone: String,
        val id: Int,
        val reason: String): Serializable
