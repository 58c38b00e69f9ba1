/*
 * Wraps the static LabelScaleService.logError as an RxJava Action1, in a form that can be passed
 * to subscribe as the error handler. One shared INSTANCE is created at class load.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ErrorAction implements Action1<Object> {

  public static ChangeQuickRedirect changeQuickRedirect;
  public static Action1<Object> INSTANCE;

  static {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "82bab240d5304ddc204449ea98f5a32e", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "82bab240d5304ddc204449ea98f5a32e", new Class[0], Void.TYPE);
    } else {
      INSTANCE = new ErrorAction();
    }
  }

  //将异常写入日志
  @Override
  public void call(Object o) {
    if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "c0596582c1e6afd2f871a230f860d3e3", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "c0596582c1e6afd2f871a230f860d3e3", new Class[]{Object.class}, Void.TYPE);
    } else {
      // The argument is cast to Throwable, so any other type throws ClassCastException here.
      LabelScaleService.logError((Throwable) o);
    }
  }
}
