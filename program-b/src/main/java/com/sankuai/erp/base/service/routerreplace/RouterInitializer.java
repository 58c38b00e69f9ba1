/*
 * Sets up routing when the application starts. onCreate installs a logger and turns router logging
 * and debug mode on when DebugSettings.isDebug() is true. It then initialises Router with a root
 * handler bound to the application and, as its last step, chooses between the two routers through
 * applyRouterDowngrade. That step writes the static flag in RouterFacade, so routers built before
 * onCreate finishes take the default RouterBuilder path.
 */
package com.sankuai.erp.base.service.routerreplace;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.init.BaseInitializer;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.abtest.StrategyConfig;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sankuai.waimai.router.components.DefaultLogger;
import com.sankuai.waimai.router.components.DefaultOnCompleteListener;
import com.sankuai.waimai.router.core.Debugger;

/**
 * 统一进行路由的加载
 */
public class RouterInitializer extends BaseInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RouterInitializer(Application application) {
        // The application goes to BaseInitializer before the patch check because Java requires the
        // super constructor call to come first.
        super(application);
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "fc533054952315eec076d84c85138b2f", 6917529027641081856L, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "fc533054952315eec076d84c85138b2f", new Class[]{Application.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c391d6fa9535850a121a897110e0b348", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c391d6fa9535850a121a897110e0b348", new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
        // Errors pass unchanged to DefaultLogger.handleError unless a PatchProxy patch takes the
        // call.
        Debugger.setLogger(new DefaultLogger() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleError(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "de87034f1ac591aa8a0e5aa1180c23df", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "de87034f1ac591aa8a0e5aa1180c23df", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                super.handleError(throwable);
            }
        });

        Debugger.setEnableLog(DebugSettings.isDebug());
        Debugger.setEnableDebug(DebugSettings.isDebug());
        // The root handler is built from AppUtils.getApplication(), not from the application given
        // to the constructor. It is set as the global completion listener for requests through
        // this handler.
        DefaultRootUriHandler rootUriHandler = new DefaultRootUriHandler(AppUtils.getApplication());
        rootUriHandler.setGlobalOnCompleteListener(DefaultOnCompleteListener.INSTANCE);
        Router.init(rootUriHandler);
        // Router.init runs before the strategy is read, so the DefaultUriRequest-based router is
        // ready whichever way the flag ends up.
        applyRouterDowngrade();
    }

    /**
     * 根据灰度测试结果，决定使用那个路由
     */
    public static void applyRouterDowngrade() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "80a082cc62ccfcd437b5e4d781d83367", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "80a082cc62ccfcd437b5e4d781d83367", new Class[0], Void.TYPE);
            return;
        }
        // Example: a router version of 0 sets downgrade to true and sends navigation through the
        // component Router; 1 or any other value keeps RouterBuilder.
        RouterFacade.setDowngrade(StrategyConfig.getInstance().getRouterVersion() == 0);
    }
}
