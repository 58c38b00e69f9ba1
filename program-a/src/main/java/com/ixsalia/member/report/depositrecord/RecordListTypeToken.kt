/*
 * Keeps the full ArrayList<VipDepositRecordEntity> type at runtime so Gson builds entity elements.
 */
package com.ixsalia.member.report.depositrecord

import com.google.gson.reflect.TypeToken

class RecordListTypeToken internal constructor() : TypeToken<ArrayList<VipDepositRecordEntity>>()
