/*
 * Empty interface implemented by NewPromotionLocalRepository; it declares no methods.
 */
package com.ixsalia.promotion.online.list

interface PromotionLocalSource {
}
