/*
 * Holds one final reference per widget of the screen layout, so callers use typed fields instead
 * of looking views up by id. The generated subclass resolves each view from the inflated tree and
 * passes them all to the protected constructor, which stores them once; nothing reassigns them
 * afterwards. A view whose type changes in the layout must change here and in the subclass casts
 * together.
 */
package com.ixsalia.eleme.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.textView.IconFontTextView;

/**
 * Abstract, so only the generated implementation, which knows each view's slot index, creates it;
 * it adds no binding logic of its own.
 */
public abstract class ActivityJdBinding extends ViewDataBinding {
  /**
   * This field, autoPrintBarcodeLayout and settingLayout are plain View fields, so they expose
   * only View methods and callers needing more must cast.
   */
  @NonNull
  public final View autoConfirmLayout;

  @NonNull
  public final View autoPrintBarcodeLayout;

  @NonNull
  public final Button btnBind;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final IconFontTextView ivBindStatus;

  @NonNull
  public final ProgressBarCircularIndeterminate ivProgress;

  @NonNull
  public final ImageView ivShowPayInfo;

  @NonNull
  public final LinearLayout llBindStatus;

  @NonNull
  public final LinearLayout llRefresh;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llTermOfValidity;

  @NonNull
  public final LinearLayout llUnbind;

  @NonNull
  public final TextView renew;

  @NonNull
  public final View settingLayout;

  @NonNull
  public final TextView tvBindNote;

  @NonNull
  public final TextView tvBindStatus;

  @NonNull
  public final TextView tvPayInfoType;

  @NonNull
  public final TextView tvTermOfValidity;

  /**
   * The view arguments must arrive in exactly this order because the subclass passes them by
   * position from its bindings array; reordering parameters would silently swap widgets of the
   * same type, such as btnBind and btnPay.
   */
  protected ActivityJdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View autoConfirmLayout, View autoPrintBarcodeLayout, Button btnBind, Button btnPay,
      Button btnRefresh, IconFontTextView ivBindStatus, ProgressBarCircularIndeterminate ivProgress,
      ImageView ivShowPayInfo, LinearLayout llBindStatus, LinearLayout llRefresh,
      LinearLayout llSetting, LinearLayout llTermOfValidity, LinearLayout llUnbind, TextView renew,
      View settingLayout, TextView tvBindNote, TextView tvBindStatus, TextView tvPayInfoType,
      TextView tvTermOfValidity) {
    // Java requires this call before the assignments. _localFieldCount sizes the observable-field
    // tracking in ViewDataBinding, and the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoConfirmLayout = autoConfirmLayout;
    this.autoPrintBarcodeLayout = autoPrintBarcodeLayout;
    this.btnBind = btnBind;
    this.btnPay = btnPay;
    this.btnRefresh = btnRefresh;
    this.ivBindStatus = ivBindStatus;
    this.ivProgress = ivProgress;
    this.ivShowPayInfo = ivShowPayInfo;
    this.llBindStatus = llBindStatus;
    this.llRefresh = llRefresh;
    this.llSetting = llSetting;
    this.llTermOfValidity = llTermOfValidity;
    this.llUnbind = llUnbind;
    this.renew = renew;
    this.settingLayout = settingLayout;
    this.tvBindNote = tvBindNote;
    this.tvBindStatus = tvBindStatus;
    this.tvPayInfoType = tvPayInfoType;
    this.tvTermOfValidity = tvTermOfValidity;
  }
}
