/*
 * Produces fake paged VIP document data that imitates a backend reply: generateMockPage waits five
 * seconds, works out how many records the requested page may hold, builds each one with
 * createMockEntity and returns them as a Gson JSON array inside a successful LqkResponse. All
 * callers share one counter, which is reset only when page 1 is requested, and the total is capped
 * at totalLimit, so pages must be fetched in order from 1. Once the cap is reached it returns a
 * failed response with an empty message.
 */
package com.ixsalia.member.report.vipdoc

import com.google.gson.Gson
import com.ixsalia.util.network.entity.LqkResponse
import java.util.UUID
import kotlin.random.Random

object MockVipDocGenerator {

    // 状态记录：记录总共生成了多少条
    private var generatedCount = 0
    // 模拟后端总数据量
    private var totalLimit = 280

    private val shopNames = listOf("中自小店2", "旗舰店", "分店A", "分店B", "分店C")
    private val phonePrefixes = listOf("130", "131", "132", "176", "177", "178")

    /**
     * Amounts, the time and the phone number are random on each call, while the ids, codes and
     * partner fields are fixed. id, operationTime and dateTime all share the same createTime.
     */
    private fun createMockEntity(index: Int, pageSize: Int, page: Int): VipDocEntity {
        val now = System.currentTimeMillis()
        val timeOffset = Random.nextLong(0, 30L * 24 * 3600 * 1000) // 随机过去30天
        val createTime = now - timeOffset

        val oldAmount = Random.nextDouble(100.0, 5000.0)
        val changeAmt = Random.nextDouble(10.0, 500.0)
        val newAmount = oldAmount - changeAmt

        // The prefix has 3 digits and the upper bound of nextInt is exclusive, so the number
        // always has 8 more digits, making 11 characters.
        val phoneNum = "${phonePrefixes.random()}${Random.nextInt(10000000, 99999999)}"

        // 使用 UUID 保证单号唯一
        val uniqueSuffix = UUID.randomUUID().toString()
        val vipId = "XS-240912-$uniqueSuffix"

        // Stores are numbered across pages: page 2 with pageSize 50 and index 0 gives 51.
        val storeName = "${shopNames.random()} ${(page - 1) * pageSize + index + 1}"

        return VipDocEntity(
            id = createTime,
            warehouseId = 240912L,
            shopId = 240912,
            bPartnerId = 1747969845599L,
            operationTime = createTime,
            oldAmount = oldAmount,
            newAmount = newAmount,
            received = changeAmt,
            bPartnerNumber = "1747969845599",
            bPartnerName = "",
            chargeType = 370005,
            nSpareField2 = 10006L,
            nSpareField3 = 0L,
            incrementAmount = -changeAmt * 2,
            points = changeAmt.toInt(),
            spareField5 = null,
            chargeAmount = -changeAmt,
            userId = 21488588,
            bPartnerMobile = phoneNum,
            dateTime = createTime,
            text = vipId,
            nSpareField5 = 0.0,
            spareField4 = null,
            giftBefore = 0.0,
            giftConsume = 0.0,
            giftAfter = 0.0,
            baseConsume = "0.0",
            baseAfter = "0.0",
            shopName = storeName
        )
    }

    /**
     * 获取单页数据
     * @param page 页码，1开始
     * @param pageSize 每页数量
     */
    @Throws(InterruptedException::class)
    fun generateMockPage(gson: Gson, page: Int, pageSize: Int): LqkResponse {
        // 1. 模拟网络延迟
        Thread.sleep(5000L)

        // 如果是第一页，重置计数
        if (page == 1) {
            generatedCount = 0
        }

        // 2. 计算这一页需要生成多少条
        // 逻辑：如果当前已生成 + 一页大小 > 总限制，则取剩余数量
        val startOfPage = generatedCount
        val endOfPage = startOfPage + pageSize

        // With totalLimit 280 and pageSize 50, pages 1 to 5 give 50 records each, page 6 gives 30,
        // and page 7 gives 0, which ends the data.
        val itemCountToGenerate = if (endOfPage > totalLimit) {
            totalLimit - startOfPage
        } else {
            pageSize
        }

        // 没有剩余数据时返回失败响应
        if (itemCountToGenerate <= 0) {
            // isSuccess false with an empty message marks the end of the data.
            return LqkResponse(isSuccess = false, errorCode = 0, message = "")
        }

        // 3. 生成数据
        val list = ArrayList<VipDocEntity>(itemCountToGenerate)
        for (i in 0 until itemCountToGenerate) {
            list.add(createMockEntity(i, pageSize, page))
        }

        // 4. 更新计数
        generatedCount += itemCountToGenerate

        return LqkResponse(
            isSuccess = true,
            errorCode = 0,
            message = gson.toJson(list)
        )
    }
}
