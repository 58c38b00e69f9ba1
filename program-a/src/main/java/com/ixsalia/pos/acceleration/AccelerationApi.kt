/*
 * Declares the suspending calls for the acceleration feature: reading the current status, listing
 * packages, creating an order under a given order number and querying it.
 */
package com.ixsalia.pos.acceleration

import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse

interface AccelerationApi {
    suspend fun getAccelerationStatus(): LqkResponse
    suspend fun getPackages(): LqkDataResponse<ArrayList<AccelerationPackageEntity>>
    suspend fun createOrder(entity: AccelerationPackageEntity, orderNo: String): LqkDataResponse<String>
    suspend fun queryOrder(orderNo: String): LqkDataResponse<String>
}
