/*
 * Binds one LabelScaleService and a tagPosition string, so that each stream value is run through
 * service.executePlu as a PluCommandBean. Each instance holds its own state, set once in the
 * constructor, and does no PatchProxy check there.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.bean.PluCommandBean;

import rx.functions.Func1;

public final class PluCommandFunc implements Func1<Object, Object> {

  public static ChangeQuickRedirect changeQuickRedirect;
  private final LabelScaleService service;
  private final String name;

  /**
   * 创建 PluCommandFunc
   *
   * @param service     保存的是 service 对象
   * @param tagPosition 保存的是 tagPosition 对象
   */
  public PluCommandFunc(LabelScaleService service, String tagPosition) {
    this.service = service;
    // The tagPosition argument is stored in the field called name and later passed as the first
    // argument to executePlu.
    this.name = tagPosition;
  }


  /**
   * service对象执行Plu命令
   */
  @Override
  public Object call(Object o) {
    // The input is cast to PluCommandBean, so any other type throws ClassCastException, while null
    // passes through.
    return PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "0088e875a6f067b3750dc161462b96bc", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "0088e875a6f067b3750dc161462b96bc", new Class[]{Object.class}, Object.class) : service.executePlu(name, (PluCommandBean) o);
  }
}
