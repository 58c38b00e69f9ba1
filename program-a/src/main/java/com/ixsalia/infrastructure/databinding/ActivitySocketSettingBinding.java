package com.ixsalia.infrastructure.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.ui.view.RowLayoutView;

/**
 * The socket settings screen: the on/off row, the IP and port rows and the error text. It
 * declares no bindable variable; the activity fills the views.
 */
public abstract class ActivitySocketSettingBinding extends ViewDataBinding {
  @NonNull
  public final RowLayoutView cblSocketSetting;

  @NonNull
  public final RowLayoutView etCctvIp;

  @NonNull
  public final RowLayoutView etCctvPort;

  @NonNull
  public final TextView tvErrorInfo;

  protected ActivitySocketSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RowLayoutView cblSocketSetting, RowLayoutView etCctvIp,
      RowLayoutView etCctvPort, TextView tvErrorInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cblSocketSetting = cblSocketSetting;
    this.etCctvIp = etCctvIp;
    this.etCctvPort = etCctvPort;
    this.tvErrorInfo = tvErrorInfo;
  }
}
