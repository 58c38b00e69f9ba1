/*
 * Adapts a MainModeSettingViewModel to the android.arch Function interface: apply casts its input
 * to Boolean and hands it to the view model's toCategoryLiveData, returning whatever that method
 * yields.
 */
package com.sankuai.erp.retail.business.cashier.viewmodel;

import android.arch.core.util.Function;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ModeEnableFunction implements Function {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Bound at construction and never reassigned, so each instance forwards to exactly one view
   * model.
   */
  private final MainModeSettingViewModel viewModel;

  public ModeEnableFunction(MainModeSettingViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public Object apply(Object input) {
    if (PatchProxy.isSupport(new Object[]{input}, this, patchRedirect, false, "580a7330081136b21861ebe46476ff47", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
      return PatchProxy.accessDispatch(new Object[]{input}, this, patchRedirect, false, "580a7330081136b21861ebe46476ff47", new Class[]{Object.class}, Object.class);
    }
    return viewModel.toCategoryLiveData((Boolean) input);
  }
}
