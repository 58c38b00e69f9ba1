/*
 * Serializable value pairing an action string with an optional payload of any type, null by
 * default.
 */
package com.ixsalia.douyin.entity

import java.io.Serializable

data class DouYinDoActionEntity(val action: String, val data: Any? = null) : Serializable
