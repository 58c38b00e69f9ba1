/*
 * Holds the typed handles for the six text views of a deposit record row and the bindable record
 * slot; the subclass setter stores into depositRecordEntity, which the getter returns and the bind
 * pass reads.
 */
package com.ixsalia.vip.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.member.report.depositrecord.VipDepositRecordEntity;

/**
 * Row binding for one deposit change record: product, barcode, changed and new quantity, user
 * and time, all from the entity.
 */
public abstract class ItemVipDepositRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvBarcode;

  @NonNull
  public final TextView tvChangeQuantity;

  @NonNull
  public final TextView tvNewQuantity;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvTime;

  /**
   * Null until the subclass setter runs; protected so only subclasses write it.
   */
  @Bindable
  protected VipDepositRecordEntity depositRecordEntity;

  /**
   * The views arrive from the subclass in slot order 1 to 6 and are fixed for the binding's life.
   */
  protected ItemVipDepositRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvProductName, TextView tvBarcode, TextView tvChangeQuantity, TextView tvNewQuantity,
      TextView tvUserName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvProductName = tvProductName;
    this.tvBarcode = tvBarcode;
    this.tvChangeQuantity = tvChangeQuantity;
    this.tvNewQuantity = tvNewQuantity;
    this.tvUserName = tvUserName;
    this.tvTime = tvTime;
  }

  /**
   * Null is allowed; the subclass then writes null text to all six views on the next pass.
   */
  public abstract void setDepositRecordEntity(@Nullable VipDepositRecordEntity depositRecordEntity);

  @Nullable
  public VipDepositRecordEntity getDepositRecordEntity() {
    return depositRecordEntity;
  }
}
