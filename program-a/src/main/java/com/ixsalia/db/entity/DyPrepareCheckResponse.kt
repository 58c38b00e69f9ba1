/*
 * Holds a prepare-check response with certificates, error code, order ID, verify token and bound
 * products.
 */
package com.ixsalia.db.entity

import java.io.Serializable

data class DyPrepareCheckResponse(
    val certificates: List<Any>,
    val certificates_v2: List<CertificatesV2>,
    val description: String,
    val error_code: Int,
    val order_id: String,
    val verify_token: String,
    val bindProducts: List<BindProducts>
): Serializable
