/*
 * Adapts the static LabelScaleService.logSyncBean to an RxJava Func1 for use in operators such as
 * map. One shared INSTANCE is built at class load. Both the static block and call check
 * PatchProxy.isSupport first, and run their own body only when no redirect is reported.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class StringParseFunc implements Func1<Object, Object> {

  public static ChangeQuickRedirect changeQuickRedirect;
  public static Func1<Object, Object> INSTANCE;

  static {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "41f9d1ad749dbd99b17f201318f8be45", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "41f9d1ad749dbd99b17f201318f8be45", new Class[0], Void.TYPE);
    } else {
      INSTANCE = new StringParseFunc();
    }
  }

  @Override
  public Object call(Object o) {
    // The input is cast to String, so any other type throws ClassCastException here, while null
    // reaches logSyncBean as is.
    return PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "063b728e9ab59f879466f868190ee7e2", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "063b728e9ab59f879466f868190ee7e2", new Class[]{Object.class}, Object.class) : LabelScaleService.logSyncBean((String) o);
  }
}
