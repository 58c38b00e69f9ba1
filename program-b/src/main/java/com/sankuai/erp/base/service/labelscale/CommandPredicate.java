/*
 * Gives RetryHelper a predicate that judges each result through LabelScaleService.checkSuccess.
 * One shared INSTANCE is built at class load. When PatchProxy reports a redirect, the dispatched
 * result is used instead of the body's own result.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.RetryHelper;

public final class CommandPredicate implements RetryHelper.Predicate {

  public static ChangeQuickRedirect changeQuickRedirect;
  public static RetryHelper.Predicate INSTANCE;

  static {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f79ccf1fc8c64aa24944478de1fa2667", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f79ccf1fc8c64aa24944478de1fa2667", new Class[0], Void.TYPE);
    } else {
      INSTANCE = new CommandPredicate();
    }
  }

  @Override
  public boolean test(Object o) {
    // The input must be a LabelScaleService.PluResult, or the cast throws ClassCastException. On
    // the redirected path, the returned Object is cast to Boolean and unboxed, so a null from
    // accessDispatch would throw NullPointerException.
    return PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "a7816494fa93a4c2ca9aa9be3f4d1572", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "a7816494fa93a4c2ca9aa9be3f4d1572", new Class[]{Object.class}, Boolean.TYPE)).booleanValue() : LabelScaleService.checkSuccess((LabelScaleService.PluResult) o);
  }
}
