/*
 * Empty interface with no members; NewPromotionListViewModel implements it.
 */
package com.ixsalia.promotion.online.list

interface PromotionListDataHolder {
}
