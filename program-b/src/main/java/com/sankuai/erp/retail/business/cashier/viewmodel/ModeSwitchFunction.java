/*
 * Adapts a MainModeSettingViewModel to the Function interface by casting each input to Boolean and
 * returning the view model's toFlagLiveData result for it.
 */
package com.sankuai.erp.retail.business.cashier.viewmodel;

import android.arch.core.util.Function;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ModeSwitchFunction implements Function {
  public static ChangeQuickRedirect patchRedirect;
  private final MainModeSettingViewModel viewModel;

  public ModeSwitchFunction(MainModeSettingViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public Object apply(Object input) {
    if (PatchProxy.isSupport(new Object[]{input}, this, patchRedirect, false, "ae76aab3ea2c07d465a17325b5ffbe48", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
      return PatchProxy.accessDispatch(new Object[]{input}, this, patchRedirect, false, "ae76aab3ea2c07d465a17325b5ffbe48", new Class[]{Object.class}, Object.class);
    }
    return viewModel.toFlagLiveData((Boolean) input);
  }
}
