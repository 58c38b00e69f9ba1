/*
 * Binds one LabelScaleService and one code string, so that each stream value is run through
 * service.executeShortcut as a ShortcutCommandBean. Each instance holds its own state, set once in
 * the constructor.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.bean.ShortcutCommandBean;

import rx.functions.Func1;

public final class ShortcutCommandFunc implements Func1<Object, Object> {

  public static ChangeQuickRedirect changeQuickRedirect;
  private final LabelScaleService service;
  private final String code;

  /**
   * 创建ShortcutCommandFunc
   *
   * @param service 保存的是 service 对象
   * @param code    保存的是 code 对象
   */
  public ShortcutCommandFunc(LabelScaleService service, String code) {
    this.service = service;
    // The same code is passed with every value this function receives.
    this.code = code;
  }


  /**
   * service对象执行快捷键命令
   */
  @Override
  public Object call(Object o) {
    // The input is cast to ShortcutCommandBean, so any other type throws ClassCastException, while
    // null passes through.
    return PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "fd45ecec3cca66d9beb60584c883047b", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "fd45ecec3cca66d9beb60584c883047b", new Class[]{Object.class}, Object.class) : service.executeShortcut(code, (ShortcutCommandBean) o);
  }
}
