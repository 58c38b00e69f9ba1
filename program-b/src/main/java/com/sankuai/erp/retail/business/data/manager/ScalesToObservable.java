/*
 * Rx mapping function that hands each Scales item to ScalesManager.attachGoods and returns that
 * call's result unchanged; the stateless INSTANCE can be shared.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Scales;

import rx.functions.Func1;

public final class ScalesToObservable implements Func1<Object, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Func1 INSTANCE = new ScalesToObservable();

    @Override
    public Object call(Object object) {
        Object[] params = {object};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "0cc7cd4eb7151e975114d2277fe65161", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "0cc7cd4eb7151e975114d2277fe65161", new Class[]{Object.class}, Object.class);
        }
        // The input must be a Scales; the result is typed Object, so downstream operators rely on
        // whatever attachGoods returns.
        return ScalesManager.attachGoods((Scales) object);
    }
}
