/*
 * Pairs an LqkResponse status with its payload; toString prints both.
 */
package com.ixsalia.util.network.entity

data class LqkDataResponse<T>(
        val lqkResponse: LqkResponse,
        val data: T
) {
    override fun toString(): String {
        return "LqkDataResponse(lqkResponse=$lqkResponse, data=$data)"
    }

}
