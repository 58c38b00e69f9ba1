/*
 * Empty interface implemented by NewPromotionRepository; it adds no methods or contract.
 */
package com.ixsalia.promotion.online.list

interface PromotionRemoteSource {
}
