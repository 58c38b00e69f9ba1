/*
 * RxJava action that pairs a RotaFragment with a view. Each emitted value is cast to Boolean and
 * passed, together with that view, to selectDaily.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class RotaVisibilityConsumer implements Action1<Object> {
    public static ChangeQuickRedirect quickRedirect;
    private final RotaFragment fragment;
    private final View view;

    public RotaVisibilityConsumer(RotaFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "7c6791e03886fe683e649320bb2872cb", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "7c6791e03886fe683e649320bb2872cb", new Class[]{Object.class}, void.class);
            return;
        }
        // Any non-Boolean value throws ClassCastException here. The view captured at construction
        // is passed again on every emission.
        fragment.selectDaily(view, (Boolean) o);
    }
}
