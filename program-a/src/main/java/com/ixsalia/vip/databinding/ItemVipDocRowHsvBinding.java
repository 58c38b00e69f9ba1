/*
 * Declares typed handles for one row of a VIP document list, twelve text views inside a
 * CustomerLinearLayout root, together with the bindable document entity and a getter for it.
 * Instances come from inflate, which inflates item_vip_doc_row_hsv and returns its binding; the
 * subclass implements setVipDocEntity to push the entity's display strings into the text views.
 */
package com.ixsalia.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.member.report.vipdoc.VipDocEntity;
import com.ixsalia.ui.CustomerLinearLayout;
import com.ixsalia.vip.R;

public abstract class ItemVipDocRowHsvBinding extends ViewDataBinding {
  /**
   * The row's root view itself, typed as the custom layout so callers can use its own methods
   * without a cast.
   */
  @NonNull
  public final CustomerLinearLayout layoutRoot;

  @NonNull
  public final TextView tvBaseAfter;

  @NonNull
  public final TextView tvBaseConsume;

  @NonNull
  public final TextView tvChargeType;

  @NonNull
  public final TextView tvGiftAfter;

  @NonNull
  public final TextView tvGiftConsume;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvNewAmount;

  @NonNull
  public final TextView tvOldAmount;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvReceived;

  @NonNull
  public final TextView tvShopName;

  /**
   * Kept here so getVipDocEntity can return the last value set, which is null before any set or
   * after setVipDocEntity(null).
   */
  @Bindable
  protected VipDocEntity vipDocEntity;

  /**
   * Each view argument is stored as given; the subclass passes them cast from its mapped bindings
   * array, so the argument order must match that call.
   */
  protected ItemVipDocRowHsvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomerLinearLayout layoutRoot, TextView tvBaseAfter, TextView tvBaseConsume,
      TextView tvChargeType, TextView tvGiftAfter, TextView tvGiftConsume, TextView tvUserName,
      TextView tvNewAmount, TextView tvOldAmount, TextView tvDateTime, TextView tvPoints,
      TextView tvReceived, TextView tvShopName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.tvBaseAfter = tvBaseAfter;
    this.tvBaseConsume = tvBaseConsume;
    this.tvChargeType = tvChargeType;
    this.tvGiftAfter = tvGiftAfter;
    this.tvGiftConsume = tvGiftConsume;
    this.tvUserName = tvUserName;
    this.tvNewAmount = tvNewAmount;
    this.tvOldAmount = tvOldAmount;
    this.tvDateTime = tvDateTime;
    this.tvPoints = tvPoints;
    this.tvReceived = tvReceived;
    this.tvShopName = tvShopName;
  }

  public abstract void setVipDocEntity(@Nullable VipDocEntity vipDocEntity);

  /**
   * Returns the stored entity only; nothing is read back from the text views.
   */
  @Nullable
  public VipDocEntity getVipDocEntity() {
    return vipDocEntity;
  }

  @NonNull
  public static ItemVipDocRowHsvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil; the deprecated overload does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVipDocRowHsvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type holds because item_vip_doc_row_hsv maps to this binding type. When attachToRoot is
    // true, root must be non-null so there is something to attach to.
    return ViewDataBinding.<ItemVipDocRowHsvBinding>inflateInternal(inflater, R.layout.item_vip_doc_row_hsv, root, attachToRoot, component);
  }
}
