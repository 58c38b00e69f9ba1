/*
 * Stateless Function that maps a Boolean input to the result of the static
 * MainModeSettingViewModel.toModeIndex; because it keeps no state, callers share the single
 * INSTANCE built in the static block.
 */
package com.sankuai.erp.retail.business.cashier.viewmodel;

import android.arch.core.util.Function;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ModeFlagFunction implements Function {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Assigned exactly once, in the static block below.
   */
  public static final Function INSTANCE;

  static {
    // Stays null when a patch takes over the initialization.
    Function instance = null;
    if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "ea6636b5073e81c84ff786b54f3c1832", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "ea6636b5073e81c84ff786b54f3c1832", new Class[0], Void.TYPE);
    } else {
      instance = new ModeFlagFunction();
    }
    INSTANCE = instance;
  }

  @Override
  public Object apply(Object input) {
    if (PatchProxy.isSupport(new Object[]{input}, this, patchRedirect, false, "a8e2602ed181f6dbc80d58f336e37d51", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
      return PatchProxy.accessDispatch(new Object[]{input}, this, patchRedirect, false, "a8e2602ed181f6dbc80d58f336e37d51", new Class[]{Object.class}, Object.class);
    }
    return MainModeSettingViewModel.toModeIndex((Boolean) input);
  }
}
