/*
 * Declares typed handles to the five text views of one deposit stock row and the bindable stock
 * entity they show, with static bind methods that attach a binding to a row view already inflated
 * from item_vip_deposit_stock_item. The concrete subclass implements the setter and fills the text
 * views from the entity, so callers get an instance through bind and then hand it the entity.
 */
package com.ixsalia.vip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.member.report.depositstock.VipDepositStockEntity;
import com.ixsalia.vip.R;

public abstract class ItemVipDepositStockItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAvailableStockQuantity;

  @NonNull
  public final TextView tvBarcode;

  @NonNull
  public final TextView tvLeftQuantity;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvStockQuantity;

  /**
   * Read only by the subclass during a binding pass; a new value reaches the views only through
   * setDepositStockEntity, which also marks the binding dirty.
   */
  @Bindable
  protected VipDepositStockEntity depositStockEntity;

  protected ItemVipDepositStockItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAvailableStockQuantity, TextView tvBarcode, TextView tvLeftQuantity,
      TextView tvProductName, TextView tvStockQuantity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAvailableStockQuantity = tvAvailableStockQuantity;
    this.tvBarcode = tvBarcode;
    this.tvLeftQuantity = tvLeftQuantity;
    this.tvProductName = tvProductName;
    this.tvStockQuantity = tvStockQuantity;
  }

  public abstract void setDepositStockEntity(@Nullable VipDepositStockEntity depositStockEntity);

  /**
   * Passes the default component held by DataBindingUtil, which can be null when none was set.
   */
  public static ItemVipDepositStockItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVipDepositStockItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVipDepositStockItemBinding)bind(component, view, R.layout.item_vip_deposit_stock_item);
  }
}
