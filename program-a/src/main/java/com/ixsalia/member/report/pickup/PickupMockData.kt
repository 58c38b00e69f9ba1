package com.ixsalia.member.report.pickup

import com.ixsalia.entity.VipPickupEntity
import com.ixsalia.member.report.deposit.DepositSampleData
import org.json.JSONObject

/**
 * One shared counter drives every call, so repeated calls advance the same sequence.
 */
object PickupMockData {

    /** Number of mock items currently "generated" for pagination continuity */
    private var mockGeneratedCount = 0

    /**
     * Generate mock pickup data for the given page.
     */
    fun createMockPickups(page: Int): ArrayList<VipPickupEntity> {
        // Reset at first page so refresh works from a clean state
        if (page == 0) {
            mockGeneratedCount = 0
        }

        val startIndex = mockGeneratedCount
        // Any page other than 0 continues from the count. Page 0 gives items 0–19, then 20–39 and
        // 40–59, then an empty list.
        val count = minOf(20, 60 - mockGeneratedCount)   // max 60 items total
        if (count <= 0) return ArrayList()

        val result = ArrayList<VipPickupEntity>()
        for (i in 0 until count) {
            val idx = startIndex + i
            result.add(
                VipPickupEntity(
                    productName = "商品${idx + 1}",
                    barcode = "69012345678${idx.toString().padStart(2, '0')}",
                    productId = 10000L + idx,
                    salePrice = 3.5 + idx * 0.5,
                    quantity = "%.5f".format((idx + 10).toDouble()),   // 10, 11, 12, ...
                    outQuantity = "0.00000",
                    id = (idx + 1).toLong()
                )
            )
        }
        mockGeneratedCount += count
        return result
    }

    /** Build the common base parameters */
    fun buildBaseParams(): JSONObject {
        return DepositSampleData.buildCommonParams()
    }
}
