/*
 * Shared error handler for the promotion-modified event subscription; logs the value, which must
 * be a Throwable or the cast throws.
 */
package com.sankuai.erp.retail.business.promotion.presenter;

import com.sankuai.erp.base.platform.util.Logger;
import rx.functions.Action1;

/**
 * 描述：通用错误处理
 */
public final class ModifiedErrorAction implements Action1<Object> {

    public static final Action1<Object> INSTANCE = new ModifiedErrorAction();

    @Override
    public void call(Object o) {
        Logger.logError((Throwable) o);
    }
}
