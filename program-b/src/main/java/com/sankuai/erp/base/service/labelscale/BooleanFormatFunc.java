/*
 * Adapts the static LabelScaleService.logTag0T to an RxJava Func1 so it can be handed to operators
 * such as map. One shared INSTANCE is built when the class loads. Both the static block and call
 * first ask PatchProxy.isSupport, and run their own body only when it reports no redirect.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class BooleanFormatFunc implements Func1<Object, Object> {

  public static ChangeQuickRedirect changeQuickRedirect;
  public static Func1<Object, Object> INSTANCE;

  static {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "21d0b2c0dea10b0dea8e759870b22d35", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "21d0b2c0dea10b0dea8e759870b22d35", new Class[0], Void.TYPE);
    } else {
      INSTANCE = new BooleanFormatFunc();
    }
  }

  @Override
  public Object call(Object o) {
    // The input is cast to Boolean, so any other type throws ClassCastException here, while null
    // passes the cast and reaches logTag0T as is.
    return PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "28f5e9db9db3f790e84cfc8c0d16ee8c", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "28f5e9db9db3f790e84cfc8c0d16ee8c", new Class[]{Object.class}, Object.class) : LabelScaleService.logTag0T((Boolean) o);
  }
}
