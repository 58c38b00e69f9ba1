/*
 * Builds numbered pages of sample deposit records in memory and supplies the shared base request
 * parameters. generatedCount is state kept across calls: page 1 resets it to 1, and each call
 * advances it by the records produced, so pages must be requested in order.
 */
package com.ixsalia.member.report.depositrecord

import com.ixsalia.member.report.deposit.DepositSampleData
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.min

object DepositRecordDataSource {

    private const val PAGE_SIZE = 20
    private const val TOTAL = 140

    private var generatedCount = 0

    @Throws(JSONException::class)
    fun createBaseParams(): JSONObject = DepositSampleData.buildCommonParams()

    // Builds one page of sample records; page 1 restarts the sequence
    fun generateRecords(page: Int): ArrayList<VipDepositRecordEntity> {
        if (page == 1) {
            generatedCount = 1
        }

        val start = generatedCount
        // This is a record count, not an index. With generatedCount 121, min(20, 19) gives 19
        // records; the next call gets 0 and returns an empty list.
        val end = min(PAGE_SIZE, TOTAL - generatedCount)
        if (end <= 0) return arrayListOf()

        return ArrayList<VipDepositRecordEntity>().apply {
            repeat(end) {
                val id = (start + it) + 1L
                val oldQuantity = (id + 5).toDouble()
                // The change cycles 1, -2, 3 by position. For example, position 1 gives id 2, old
                // 7, change -2 and new 5.
                val changeQuantity = when ((start + it) % 3) {
                    0 -> 1.0
                    1 -> -2.0
                    else -> 3.0
                }
                val newQuantity = oldQuantity + changeQuantity

                val i = start + it + 1
                add(
                    VipDepositRecordEntity(
                        id = id,
                        oldQuantity = "%.5f".format(oldQuantity),
                        changeQuantity = "%.5f".format(changeQuantity),
                        newQuantity = "%.5f".format(newQuantity),
                        userName = "2025091800${(start + it) % 5 + 1}",
                        productName = "商品$i",
                        barcode = "69012345678" + (start + it).toString().padStart(2, '0')
                    )
                )
            }
        }.also { generatedCount += end }
    }
}
