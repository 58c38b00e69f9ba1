package com.ixsalia.promotion;

/**
 * Variable ids of this module's bindings; promotionEntity is PromotionBindingIds.promotionEntity.
 */
public class BR {
  public static final int _all = 0;

  public static final int promotionEntity = 1;
}
