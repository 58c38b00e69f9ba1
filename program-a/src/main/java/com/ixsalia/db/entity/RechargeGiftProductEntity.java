/*
 * Pairs a product with a gift quantity so it can be shown in the entity selection dialog.
 * Instances are made only through Builder, and the dialog's id and text come from the wrapped
 * product.
 */
package com.ixsalia.db.entity;

import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;

public class RechargeGiftProductEntity implements ISelectItemEntity {
  /**
   * Number of units of the product given as the gift. It is a double, so fractional amounts are
   * possible.
   */
  public double giftProductNum;
  public ProductEntity productEntity;

  @Override
  public long getIdOfItem() {
    // Dereferences productEntity, so the builder must have been given a product, or this and both
    // text methods throw NullPointerException.
    return productEntity.getID();
  }

  @Override
  public CharSequence getTextOfTextView() {
    return productEntity.getName();
  }

  @Override
  public CharSequence getTextOfDialogItem() {
    return productEntity.getName();
  }

  private RechargeGiftProductEntity(Builder builder) {
    giftProductNum = builder.giftProductNum;
    productEntity = builder.productEntity;
  }

  public static final class Builder {
    private double giftProductNum;
    private ProductEntity productEntity;

    public Builder setGiftProductNum(double giftProductNum) {
      this.giftProductNum = giftProductNum;
      return this;
    }

    public Builder setProductEntity(ProductEntity productEntity) {
      this.productEntity = productEntity;
      return this;
    }

    /**
     * Values never set keep their defaults: 0 for the quantity and null for the product.
     */
    public RechargeGiftProductEntity build() {
      return new RechargeGiftProductEntity(this);
    }
  }
}
