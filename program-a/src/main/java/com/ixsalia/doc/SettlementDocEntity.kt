package com.ixsalia.doc

import com.ixsalia.db.entity.CommonEntity
import com.ixsalia.db.entity.OrderDetailEntity
import com.ixsalia.db.entity.StockFlowEntity
import com.ixsalia.db.entity.TAccountDocTableEntity
import com.ixsalia.db.entity.TBpartnerChargeDocTableEntity
import com.ixsalia.main.PosActivitySettementEntity

/**
 * 消费流程封装类
 *
 * 结算单头
 * 商品资金流
 * 商品资金流-扩展
 * 资金流账户
 * 账户扩展
 */
data class SettlementDocEntity(
    val settlementEntity: PosActivitySettementEntity,
    val shopID: Long,
    val headerTableEntity: OrderDetailEntity,
    val tProductDocTableList: ArrayList<StockFlowEntity>,
    val tProductDocExt1TableList: ArrayList<CommonEntity>,
    val tAccountDocTableList: ArrayList<TAccountDocTableEntity>,
    val tBPartnerChargeDocTableList: ArrayList<TBpartnerChargeDocTableEntity>
)
