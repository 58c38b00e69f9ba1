/*
 * Builds generated deposit pages for demo use and the shared JSON fields that every deposit
 * request starts from. buildSamplePage fills one page by calling createSampleDeposit for each
 * position. Quantities and prices grow with the position on the page, while the ordinal in the
 * name continues across pages. buildCommonParams reads the shop and login values from the
 * application's preference manager on every call.
 */
package com.ixsalia.member.report.deposit

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.sync.SyncHelper
import com.ixsalia.entity.VipDepositEntity
import org.json.JSONObject
import java.util.UUID
import kotlin.random.Random

/**
 * 寄存示例数据构造
 */
object DepositSampleData {

    private const val recordLimit = 140

    /**
     * 创建示例寄存项
     */
    private fun createSampleDeposit(
        itemIndex: Int,
        pageSize: Int,
        pageIndex: Int
    ): VipDepositEntity {
        // 创建时间取最近 30 天内的随机时刻
        val createTime = System.currentTimeMillis() - Random.nextLong(0L, 2_592_000_000L)
        // The ordinal counts pages from 1 and positions from 0: page 2, size 20 and index 3 give
        // 23.
        val itemOrdinal = (pageIndex - 1) * pageSize + itemIndex
        val productName = "商品$itemOrdinal"
        val productId = UUID.randomUUID().toString()
        // Index 5 gets product 105 and hold 15, which leaves 90 free for deposit.
        val productQty = (100 + itemIndex).toDouble()
        val holdQty = (10 + itemIndex).toDouble()
        val price = String.format("%.5f", 5.0 + itemIndex)
        val orderNumber = "XS-8001-$createTime"
        return VipDepositEntity(
            createTime,
            productName,
            productId,
            productQty,
            holdQty,
            price,
            "",
            itemIndex.toLong(),
            orderNumber,
            itemOrdinal.toString(),
            0.0
        )
    }

    /**
     * 构造示例数据页
     */
    fun buildSamplePage(page: Int): ArrayList<VipDepositEntity> {
        // 统一生成伪数据用于寄存示例列表
        val result = ArrayList<VipDepositEntity>()
        // This matches the pageSize of 20 that the repository requests.
        val pageSize = 20
        for (index in 0 until pageSize) {
            result.add(createSampleDeposit(index, pageSize, page))
        }
        return result
    }

    /**
     * 构建公共参数
     */
    fun buildCommonParams(): JSONObject {
        // 构造公共请求参数
        val json = JSONObject()
        json.put("version", 1)
        json.put("shopId", RootApplication.getIxsaliaPreferenceManager().shopId)
        // The shop id is sent under both key spellings.
        json.put("shop_id", RootApplication.getIxsaliaPreferenceManager().shopId)
        json.put("username", RootApplication.getIxsaliaPreferenceManager().getLoginUsername())
        json.put("password", RootApplication.getIxsaliaPreferenceManager().getLoginPassword())
        json.put("deviceID", SyncHelper.getDeviceID())
        return json
    }
}
