/*
 * Stateless Function that turns a List input into the value returned by the static
 * MainModeSettingViewModel.describeCategories, exposed as one shared INSTANCE because there is no
 * per-call state to keep.
 */
package com.sankuai.erp.retail.business.cashier.viewmodel;

import android.arch.core.util.Function;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ModeListMapper implements Function {
  public static ChangeQuickRedirect patchRedirect;
  public static final Function INSTANCE;

  static {
    // Stays null when a patch takes over the initialization.
    Function instance = null;
    if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "bfc3ed6cf8c1feef617f54b85ee14fb8", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "bfc3ed6cf8c1feef617f54b85ee14fb8", new Class[0], Void.TYPE);
    } else {
      instance = new ModeListMapper();
    }
    INSTANCE = instance;
  }

  @Override
  public Object apply(Object input) {
    if (PatchProxy.isSupport(new Object[]{input}, this, patchRedirect, false, "94c33036c068db6397017d640904eee6", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
      return PatchProxy.accessDispatch(new Object[]{input}, this, patchRedirect, false, "94c33036c068db6397017d640904eee6", new Class[]{Object.class}, Object.class);
    }
    return MainModeSettingViewModel.describeCategories((List) input);
  }
}
