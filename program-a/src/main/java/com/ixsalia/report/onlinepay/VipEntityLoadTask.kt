/*
 * Loads the stored VIP temp record for an order and shop, closing the model after the read. A
 * missing record gives (false, null). A record whose card number StringUtils.isNull reports empty
 * gives (false, record). Any other record gives (true, record), so a true flag always comes with
 * an entity.
 */
package com.ixsalia.report.onlinepay

import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipTempEntity
import com.ixsalia.models.TempProductDocModel
import com.ixsalia.util.toast.StringUtils
import java.util.concurrent.Callable

internal class VipEntityLoadTask(private val orderNo: String, private val shopId: Long) : Callable<Pair<Boolean, VipTempEntity?>> {
    override fun call(): Pair<Boolean, VipTempEntity?> {
        val model = TempProductDocModel(RootApplication.getApplication())
        val vipTempEntity = model.getOrderObject(VipTempEntity::class.java, orderNo, shopId, shopId)
        model.close()
        return if (vipTempEntity == null) Pair(false, null) else if (StringUtils.isNull(vipTempEntity.cardNumber)) {
            Pair(false, vipTempEntity)
        } else Pair(true, vipTempEntity)
    }
}
