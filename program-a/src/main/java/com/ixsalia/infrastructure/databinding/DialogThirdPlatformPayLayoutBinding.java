/*
 * Abstract binding that holds the five views of the sheet and inflates its layout; the mapper
 * builds the concrete DialogThirdPlatformPayLayoutBindingImpl once it finds the layout's tag on
 * the root.
 */
package com.ixsalia.infrastructure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.infrastructure.R;

/**
 * The platform-fee payment sheet: the plan list, the QR image with its scan hint and amount, and
 * the cancel button. It declares no bindable variable; the fragment fills the views.
 */
public abstract class DialogThirdPlatformPayLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView gvPackage;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final ImageView ivPayImage;

  @NonNull
  public final TextView tvPayAmount;

  @NonNull
  public final TextView tvCancel;

  /**
   * The Impl passes in the views it found by id; the fields are final, so they stay the same for
   * the binding's life.
   */
  protected DialogThirdPlatformPayLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView gvPackage, TextView tvScan, ImageView ivPayImage,
      TextView tvPayAmount, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvPackage = gvPackage;
    this.tvScan = tvScan;
    this.ivPayImage = ivPayImage;
    this.tvPayAmount = tvPayAmount;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static DialogThirdPlatformPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogThirdPlatformPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is typed Object here and goes to inflateInternal, which inflates the layout
    // and gets the binding through the registered mappers, so the Impl for this tag comes back.
    return ViewDataBinding.<DialogThirdPlatformPayLayoutBinding>inflateInternal(inflater, R.layout.dialog_third_platform_pay_layout, root, attachToRoot, component);
  }
}
