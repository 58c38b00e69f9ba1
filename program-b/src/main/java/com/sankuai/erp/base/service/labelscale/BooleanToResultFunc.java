/*
 * Adapts the static LabelScaleService.logText to an RxJava Func1 for use in operators such as map.
 * One shared INSTANCE is created at class load. Both the static block and call check
 * PatchProxy.isSupport first, and run their own body only when no redirect is reported.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class BooleanToResultFunc implements Func1<Object, Object> {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static Func1<Object, Object> INSTANCE;

  static {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b06834944dac3b9f3b9a30f39bc33ca3", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b06834944dac3b9f3b9a30f39bc33ca3", new Class[0], Void.TYPE);
    } else {
      INSTANCE = new BooleanToResultFunc();
    }
  }

  @Override
  public Object call(Object o) {
    // The cast to Boolean throws ClassCastException for any other input type, while a null input
    // passes straight through to logText.
    return PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "2116dd24d0cbf4fc5d6ebf51b77726fd", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "2116dd24d0cbf4fc5d6ebf51b77726fd", new Class[]{Object.class}, Object.class) : LabelScaleService.logText((Boolean) o);
  }
}
