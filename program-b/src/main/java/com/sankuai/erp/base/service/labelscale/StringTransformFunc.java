/*
 * Adapts the static LabelScaleService.validateShortcut to an RxJava Func1 for use in operators
 * such as map. One shared INSTANCE is built when the class loads. Both the static block and call
 * check PatchProxy.isSupport first, and run their own body only when no redirect is reported.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class StringTransformFunc implements Func1<Object, Object> {

  public static ChangeQuickRedirect changeQuickRedirect;
  public static Func1<Object, Object> INSTANCE;

  static {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f8f7a81edfe02c585194a3d8552b7f44", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f8f7a81edfe02c585194a3d8552b7f44", new Class[0], Void.TYPE);
    } else {
      INSTANCE = new StringTransformFunc();
    }
  }

  @Override
  public Object call(Object o) {
    // The input is cast to String, so any other type throws ClassCastException here, while null
    // reaches validateShortcut as is.
    return PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "cb90cb7da332229ec6a246c6a7cb4732", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "cb90cb7da332229ec6a246c6a7cb4732", new Class[]{Object.class}, Object.class) : LabelScaleService.validateShortcut((String) o);
  }
}
