package com.ixsalia.member.report.deposit

import com.google.gson.reflect.TypeToken
import com.ixsalia.entity.VipDepositEntity

/**
 * 用于 Gson 反序列化寄存列表 JSON
 */
internal class DepositListTypeToken : TypeToken<ArrayList<VipDepositEntity>>()
