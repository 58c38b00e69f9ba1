/*
 * Declares typed handles to the six text views of one VIP pickup row and the bindable pickup
 * entity; the subclass implements the setter and fills the display texts from the entity. Unlike
 * the deposit stock and document row bindings, no static bind or inflate helper is declared here.
 */
package com.ixsalia.vip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.entity.VipPickupEntity;

public abstract class ItemVipPickupItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSalePrice;

  @NonNull
  public final TextView tvBarcode;

  @NonNull
  public final TextView tvCurrentQuantity;

  /**
   * tvPickupAction and tvViewDetailAction are exposed as views only; the subclass writes no entity
   * value to them.
   */
  @NonNull
  public final TextView tvPickupAction;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvViewDetailAction;

  @Bindable
  protected VipPickupEntity vipPickupEntity;

  protected ItemVipPickupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSalePrice, TextView tvBarcode, TextView tvCurrentQuantity,
      TextView tvPickupAction, TextView tvProductName, TextView tvViewDetailAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSalePrice = tvSalePrice;
    this.tvBarcode = tvBarcode;
    this.tvCurrentQuantity = tvCurrentQuantity;
    this.tvPickupAction = tvPickupAction;
    this.tvProductName = tvProductName;
    this.tvViewDetailAction = tvViewDetailAction;
  }

  public abstract void setVipPickupEntity(@Nullable VipPickupEntity vipPickupEntity);
}
