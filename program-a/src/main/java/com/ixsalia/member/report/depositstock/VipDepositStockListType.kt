/*
 * Keeps the ArrayList<VipDepositStockEntity> type available for Gson deserialization.
 */
package com.ixsalia.member.report.depositstock

import com.google.gson.reflect.TypeToken

class VipDepositStockListType: TypeToken<ArrayList<VipDepositStockEntity>>()
