package com.ixsalia.pos.url

import com.ixsalia.pos.domain.DomainConfig

/**
 * Addresses of the member pages that the customer display shows.
 */
object UrlConfig {

    /** The shop's member sign-up barcode; the request carries shop_id. */
    val memberBarcodeUrl: String
        get() = DomainConfig.getOnlineUrl() + "new/member/barcode"
}
