/*
 * Maps a Boolean outcome to a result by pairing it with the PluCommandBean fixed at construction,
 * through LabelScaleService.createPluResult. Each instance serves exactly one command.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.bean.PluCommandBean;

import rx.functions.Func1;

public final class PluSendFunc implements Func1<Object, Object> {

  public static ChangeQuickRedirect changeQuickRedirect;
  private final PluCommandBean command;

  /**
   * 构造PluSendFunc
   *
   * @param command 保存的是 command 对象
   */
  public PluSendFunc(PluCommandBean command) {
    // The same command is paired with every value this function receives.
    this.command = command;
  }

  /**
   * 封装Plu以及result对象，返回result
   */
  @Override
  public Object call(Object o) {
    // The input must be a Boolean, or the cast throws ClassCastException.
    return PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "80af7219f9f5cb77bf7a5b7ae1801021", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "80af7219f9f5cb77bf7a5b7ae1801021", new Class[]{Object.class}, Object.class) : LabelScaleService.createPluResult(command, (Boolean) o);
  }
}
