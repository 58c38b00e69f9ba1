/*
 * Holds three views of one screen layout as public final fields: a scrolling package list, a
 * validity-period row and a notification-scope text. Callers reach them without looking views up
 * by id, and a subclass supplies each view through the constructor.
 */
package com.ixsalia.sapphire.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.ui.view.RowLayoutView;

public abstract class ActivityAccelerationPackageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView gvPackage;

  @NonNull
  public final RowLayoutView llValidityPeriod;

  @NonNull
  public final TextView tvNotificationScope;

  protected ActivityAccelerationPackageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView gvPackage, RowLayoutView llValidityPeriod,
      TextView tvNotificationScope) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvPackage = gvPackage;
    this.llValidityPeriod = llValidityPeriod;
    this.tvNotificationScope = tvNotificationScope;
  }
}
