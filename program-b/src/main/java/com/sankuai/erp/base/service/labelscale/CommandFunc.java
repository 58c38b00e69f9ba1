/*
 * Binds one LabelScaleService and one name so that a stream can map each incoming value through
 * service.executeObject(name, value). Unlike the shared singleton functions beside it, each
 * instance carries its own state, fixed once in the constructor.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class CommandFunc implements Func1<Object, Object> {

  public static ChangeQuickRedirect changeQuickRedirect;
  private final LabelScaleService service;
  private final String name;

  /**
   * 为 service 创建 CommandFunc
   *
   * @param service 保存的是 service 对象
   * @param name    保存的是 name 对象
   */
  public CommandFunc(LabelScaleService service, String name) {
    // The constructor does no PatchProxy check and no null check, and stores both references as
    // given.
    this.service = service;
    this.name = name;
  }


  @Override
  public Object call(Object o) {
    // The value is passed on without a cast, so an object of any type reaches executeObject.
    return PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "06d9ac7b11293590af410d23dc3ff99d", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "06d9ac7b11293590af410d23dc3ff99d", new Class[]{Object.class}, Object.class) : service.executeObject(name, o);
  }
}
