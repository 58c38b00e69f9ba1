/*
 * Reads recharge-gift promotions and their ladder tiers from local SQLite tables, and soft-deletes
 * held orders. queryGiftPromotions keeps only rows whose date rules match now, highest recharge
 * threshold first. For each plan with result type 1 it calls queryLadderItems to attach the tiers.
 * Both queries catch exceptions, return what they collected so far and close the cursor in
 * finally. deleteOrder flags the row inactive, then broadcasts a change and queues a sync.
 */
package com.ixsalia.doc

import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.util.DateRangeUtil
import com.ixsalia.entity.GiftPlayLadderEntity
import com.ixsalia.db.promotion.entity.DateSelectEntity
import com.ixsalia.db.promotion.entity.GiftPlanEntity
import com.ixsalia.db.promotion.entity.RechargeGiftPlanEntity
import com.ixsalia.db.sync.SyncManager2
import com.ixsalia.log.TrackLogger

object PromotionQuery {
    /**
     * 删除单据
     */
    fun deleteOrder(sOrderNO: String, nShopID: Long, database: SQLiteDatabase): Boolean {
        // The row is kept and flagged rather than removed: sIsActive becomes 'N', nIsUpdated
        // resets to 0, and nUpdateFlag grows by 10000, or starts at 10000 when null, so a flag of
        // 3 becomes 10003.
        val values = arrayOf("" + System.currentTimeMillis(), "N", sOrderNO, nShopID.toString())
        database.execSQL("UPDATE T_ORDER SET " +
                "nOperationTime = ?, nUpdateFlag = CASE WHEN nUpdateFlag is null then 10000 ELSE nUpdateFlag + 10000 END," +
                " sIsActive = ?, nIsUpdated = 0 WHERE sOrderNo = ? and nShopID = ?",
                values)

        // The broadcast and the sync request run after the update, so both see the order already
        // inactive.
        RootApplication.getApplication().sendBroadcast(Intent("pos_activity_change_data_takeorderscount"))
        SyncManager2.queueOrderSync(sOrderNO,
                3,
                5,
                "删除挂单订单")
        // Returns true whenever the call completes; an execSQL failure propagates instead of
        // returning false.
        return true

    }

    /**
     * 查询赠送活动
     */
    fun queryGiftPromotions(nShopID: Long, database: SQLiteDatabase): ArrayList<RechargeGiftPlanEntity> {
        val datas = ArrayList<RechargeGiftPlanEntity>()
        var result: Cursor? = null
        try {
            // Selects only promotions of type 11 for this shop that are not deletion-flagged and
            // not marked 'N', ordered by fRechargeAmount descending.
            // ChargeDocFactory.calculateGiftAmount relies on this order by taking the first entry.
            result = database.rawQuery("select _id,nDateType,nStartTime,nEndTime,sDateDay,fGiftAmount,fRechargeAmount,fGiftTotalNum,nPromotionResultType from t_promotion_with_condition where nPromotionType=? and nShopID=?  and nDeletionFlag<>1 and sIsActive!='N' order by fRechargeAmount  desc ",
                    arrayOf(11.toString(), nShopID.toString()))

            if (result != null) {
                // The gift and recharge column indexes are looked up once, before the loop; the
                // other columns are looked up for each row.
                val iGiftAmount = result.getColumnIndex("fGiftAmount")
                val iRechargeAmount = result.getColumnIndex("fRechargeAmount")

                while (result.moveToNext()) {

                    val nDateType = result.getInt(result.getColumnIndex("nDateType"))
                    val nStartTime = result.getLong(result.getColumnIndex("nStartTime"))
                    val nEndTime = result.getLong(result.getColumnIndex("nEndTime"))
                    val sDateDay = result.getString(result.getColumnIndex("sDateDay"))

                    val dateBuilder = DateSelectEntity.DateSelectEntityBuilder()
                    dateBuilder.withBeginTime(nStartTime)
                    dateBuilder.withDateType(nDateType)
                    dateBuilder.withEndTime(nEndTime)
                    // The same sDateDay text is given as both the month-day and the week-day
                    // string, each in its own StringBuilder.
                    dateBuilder.withMonthDayStr(StringBuilder(sDateDay))
                    dateBuilder.withWeekDayStr(StringBuilder(sDateDay))
                    val dateEntity = dateBuilder.build()
                    //判断日期是否在范围内
                    val ucPast = DateRangeUtil.isInDateRange(dateEntity)
                    // Rows outside the date range are skipped without reading their amounts.
                    if (ucPast) {
                        val fGiftAmount = result.getDouble(iGiftAmount)
                        val fRechargeAmount = result.getDouble(iRechargeAmount)
                        val nPromotionID = result.getLong(result.getColumnIndex("_id"))
                        val nPromotionResultType = result.getInt(result.getColumnIndex("nPromotionResultType"))

                        val list = if (nPromotionResultType == 1) {
                            queryLadderItems(nPromotionID, nShopID, database)
                        } else
                            null

                        val planBuilder = RechargeGiftPlanEntity.RechargeGiftPlanEntityBuilder()
                        planBuilder.withGiftAmount(fGiftAmount)
                        planBuilder.withGiftPlan(GiftPlanEntity(nPromotionResultType))
                        planBuilder.withGiftPlayLadderEntities(list)
                        planBuilder.withRechargeAmount(fRechargeAmount)
                        // giftRatio is the gift amount over the recharge amount: 20 on 100 gives
                        // 0.2.
                        planBuilder.withGiftRatio(fGiftAmount / fRechargeAmount)
                        planBuilder.withId("" + nPromotionID)
                        datas.add(planBuilder.build())
                    }

                }
            }

        } catch (ex: Exception) {
            // On an exception, the plans added before it are still returned.
            ex.printStackTrace()
        } finally {
            if (result != null) {
                result.close()
            }
        }
        return datas
    }

    /**
     * 取阶梯的场景
     */
    fun queryLadderItems(nPromotionID: Long, nShopID: Long, database: SQLiteDatabase): ArrayList<GiftPlayLadderEntity> {
        val datas = ArrayList<GiftPlayLadderEntity>()
        var result: Cursor? = null
        try {
            // Tier rows are item type 3, read from the newest _id first.
            result = database.rawQuery("select _id,fProductBuyQty,fProductGiftQty from t_promotion_product where nPromotionID=? and nShopID=? and nItemType=3 and nDeletionFlag<>1 order by _id desc",
                    arrayOf("" + nPromotionID, nShopID.toString()))
            val ids = HashSet<Long>()
            var i = 0
            while (result!!.moveToNext()) {
                val id = result.getLong(0)
                // A first row with id -1 ends the scan and returns an empty list. i counts added
                // tiers, so this check applies only to the first row.
                if (i == 0 && id == -1L) {
                    break
                }
                // A repeated id is skipped, so the first row read for it, the one with the highest
                // _id, is kept.
                if (!ids.add(id)) continue
                datas.add(GiftPlayLadderEntity(id, result.getDouble(1), result.getDouble(2)))
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Unlike queryGiftPromotions, this also reports the failure to TrackLogger; tiers read
            // before it are kept.
            TrackLogger.reportException(e)
        } finally {
            if (result != null) {
                result.close()
            }
        }

        return datas
    }
}
