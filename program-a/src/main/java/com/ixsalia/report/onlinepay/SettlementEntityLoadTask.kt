/*
 * Reads the third spare field for an order and shop from the temp document store and closes the
 * model straight after.
 */
package com.ixsalia.report.onlinepay

import com.ixsalia.basic.RootApplication
import com.ixsalia.models.TempProductDocModel
import java.util.concurrent.Callable

internal class SettlementEntityLoadTask(private val orderNo: String, private val shopId: Long) : Callable<Pair<Boolean, String?>> {
    override fun call(): Pair<Boolean, String?> {
        val model = TempProductDocModel(RootApplication.getApplication())
        val orderSourceJson = model.getSpareField3ByOrderNo(orderNo, shopId, shopId)
        model.close()
        // A null field gives (false, null), while any other value, even an empty one, gives (true,
        // value). SettlementRecordConsumer relies on this before unwrapping.
        return if (orderSourceJson == null) Pair(false, null) else Pair(true, orderSourceJson)
    }
}
