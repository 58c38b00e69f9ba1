/*
 * A serializable record of one cloud service fee option, kept from shrinking by @Keep.
 */
package com.ixsalia.cloudservicefee.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CloudServiceFee (

    // 金额
    val amount: Int,

    val id: Int,

    val quantity: Int,

    val unit: String,

): Serializable
