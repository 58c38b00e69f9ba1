/*
 * Holds the typed handles for the six views of a deposit row and the bindable entity slot; a
 * concrete subclass supplies the setter, which stores into vipDepositEntity so that
 * getVipDepositEntity returns the same object and a later bind pass can read it.
 */
package com.ixsalia.vip.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.entity.VipDepositEntity;

/**
 * Row binding for one order line that can be deposited. Five views show entity data;
 * currentDepositQuantityEdit is filled and watched by the adapter.
 */
public abstract class ItemVipDepositItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvBarcode;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductQty;

  @NonNull
  public final TextView tvHoldQuantity;

  @NonNull
  public final EditText currentDepositQuantityEdit;

  /**
   * Protected so only the subclass setter writes it; it is null until an entity is set.
   */
  @Bindable
  protected VipDepositEntity vipDepositEntity;

  /**
   * The subclass passes the views in slot order, and each final field is then fixed for the
   * binding's life.
   */
  protected ItemVipDepositItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvProductName, TextView tvBarcode, TextView tvPrice, TextView tvProductQty,
      TextView tvHoldQuantity, EditText currentDepositQuantityEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvProductName = tvProductName;
    this.tvBarcode = tvBarcode;
    this.tvPrice = tvPrice;
    this.tvProductQty = tvProductQty;
    this.tvHoldQuantity = tvHoldQuantity;
    this.currentDepositQuantityEdit = currentDepositQuantityEdit;
  }

  public abstract void setVipDepositEntity(@Nullable VipDepositEntity vipDepositEntity);

  @Nullable
  public VipDepositEntity getVipDepositEntity() {
    return vipDepositEntity;
  }
}
