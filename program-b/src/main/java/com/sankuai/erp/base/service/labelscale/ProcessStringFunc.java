/*
 * Passes each incoming String to service.fetchLabelsSync on the LabelScaleService given at
 * construction, and emits whatever that call returns.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class ProcessStringFunc implements Func1<Object, Object> {

  public static ChangeQuickRedirect changeQuickRedirect;
  private final LabelScaleService service;

  /**
   * 创建 ProcessStringFunc
   *
   * @param service 保存的是 service 对象
   */
  public ProcessStringFunc(LabelScaleService service) {
    // Stored without a null check, and the constructor does no PatchProxy check.
    this.service = service;
  }


  @Override
  public Object call(Object o) {
    // The cast to String throws ClassCastException for any other type, while null passes through.
    return PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "b997702ae93343c38d60a27280773de3", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "b997702ae93343c38d60a27280773de3", new Class[]{Object.class}, Object.class) : service.fetchLabelsSync((String) o);
  }
}
