/*
 * Pairs an LqkResponse status with payload data that may be null, and can be serialized.
 */
package com.ixsalia.util.network.entity

import java.io.Serializable

data class LqkDataNullResponse<T>(
        val lqkResponse: LqkResponse,
        val data: T?
) : Serializable
