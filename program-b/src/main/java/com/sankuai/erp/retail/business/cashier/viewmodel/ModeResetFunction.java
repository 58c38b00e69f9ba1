/*
 * Stateless Function that maps a Boolean input through the static
 * MainModeSettingViewModel.modeValueFor and returns its result, shared as a single INSTANCE
 * because it holds no fields.
 */
package com.sankuai.erp.retail.business.cashier.viewmodel;

import android.arch.core.util.Function;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ModeResetFunction implements Function {
  public static ChangeQuickRedirect patchRedirect;
  public static final Function INSTANCE;

  static {
    // Stays null when a patch takes over the initialization.
    Function instance = null;
    if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "55e506515e5d438953205aa09230f69c", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "55e506515e5d438953205aa09230f69c", new Class[0], Void.TYPE);
    } else {
      instance = new ModeResetFunction();
    }
    INSTANCE = instance;
  }

  @Override
  public Object apply(Object input) {
    if (PatchProxy.isSupport(new Object[]{input}, this, patchRedirect, false, "3d0b690ccd10acbd658187b407262391", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
      return PatchProxy.accessDispatch(new Object[]{input}, this, patchRedirect, false, "3d0b690ccd10acbd658187b407262391", new Class[]{Object.class}, Object.class);
    }
    return MainModeSettingViewModel.modeValueFor((Boolean) input);
  }
}
