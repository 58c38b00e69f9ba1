/*
 * Holds one day's settlement figures from JSON; every field is required and non-null, and only
 * play_num is numeric.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class DaySettlement(
  // 结算金额
  val amount: String,
  // 累计收益
  val totalIncome: String,
  val canCashOutAmount: String,
  val play_num: Int,
  val settlement_time: String,
  val incomeDesc: String
) : Serializable
