/*
 * Implements AccelerationApi by forwarding each call to a PayAccelerator built for the given
 * payment type. Each call runs on the injected dispatcher, which defaults to IO.
 */
package com.ixsalia.pos.acceleration

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccelerationRepository(@AccelerationPaymentType private val paymentType: Int,
                             private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO) : AccelerationApi {
    /**
     * One PayAccelerator serves all calls from this repository and uses the same payment type.
     */
    private val dataSource = PayAccelerator(paymentType)
    /**
     * withContext moves the blocking work off the caller's thread and returns its result to the
     * suspended caller.
     */
    override suspend fun getAccelerationStatus() = withContext(defaultDispatcher) {
        dataSource.getShopSetting()
    }

    override suspend fun getPackages() = withContext(defaultDispatcher) {
        dataSource.getFeeItems()
    }

    override suspend fun createOrder(entity: AccelerationPackageEntity, orderNo: String) = withContext(defaultDispatcher) {
        dataSource.createPayment(entity, orderNo)
    }

    override suspend fun queryOrder(orderNo: String) = withContext(defaultDispatcher) {
        dataSource.queryTradeStatus(orderNo)
    }

}
