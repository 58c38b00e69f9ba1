/*
 * Bundles a task-list entry with a type string so both travel together as one event.
 */
package com.ixsalia.member.setting.marketing.entity

data class SmsTaskListEvent (val entity: SmsSendTaskListEntity,
                             val type: String)
