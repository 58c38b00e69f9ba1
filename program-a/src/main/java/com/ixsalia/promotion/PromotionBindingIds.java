/*
 * Declares the promotionEntity binding variable id, 1, matching the mapper's name table.
 */
package com.ixsalia.promotion;

public class PromotionBindingIds {
  public static final int promotionEntity = 0x01;
}
