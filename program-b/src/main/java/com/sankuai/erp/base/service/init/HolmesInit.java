/*
 * Initializes the Holmes library with the application when this initializer's onCreate runs, after
 * the base class's onCreate.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;

import com.meituan.android.common.holmes.Holmes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.init.BaseInitializer;

/**
 * 初始化holmes
 */
public class HolmesInit extends BaseInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HolmesInit(Application application) {
        super(application);
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "0436bcb45c0c59d85c1750d38e82d675", 6917529027641081856L, new Class[]{Application.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "0436bcb45c0c59d85c1750d38e82d675", new Class[]{Application.class}, void.class);
        }
    }

    @Override
    public void onCreate() {
        // When a Robust patch claims onCreate, the patch runs instead and neither the base
        // onCreate nor Holmes.init is called here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33378a1d54c718dd4efbb4a4abb79463", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33378a1d54c718dd4efbb4a4abb79463", new Class[0], void.class);
            return;
        }
        // The base onCreate runs before Holmes receives the application.
        super.onCreate();
        Holmes.init(application);
    }
}
