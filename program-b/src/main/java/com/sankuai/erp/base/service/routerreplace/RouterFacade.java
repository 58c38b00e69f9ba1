/*
 * Uses one static flag to choose between two routers: the component Router API when downgrade is
 * true, and RouterBuilder when it is false. The flag starts false and is changed by setDowngrade,
 * which RouterInitializer.applyRouterDowngrade calls. buildRouter(String, Context) and
 * injectParams read the flag on each call, so a change affects only later calls.
 * buildRouter(String, Fragment) ignores the flag.
 */
package com.sankuai.erp.base.service.routerreplace;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.router.api.IRouter;

public final class RouterFacade {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True selects the component Router; false, the starting value, selects RouterBuilder.
     */
    private static boolean downgrade;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5ff195344fd3f0a26ce071728b784e37", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5ff195344fd3f0a26ce071728b784e37", new Class[0], Void.TYPE);
        } else {
            downgrade = false;
        }
    }

    public static void setDowngrade(boolean downgrade) {
        if (PatchProxy.isSupport(new Object[]{new Byte(downgrade ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "55a1bd80ae15d0d29890f36c313c1655", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(downgrade ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "55a1bd80ae15d0d29890f36c313c1655", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        RouterFacade.downgrade = downgrade;
    }

    /**
     * 构建路由request
     */
    public static IRouter buildRouter(String uriString, Context context) {
        if (PatchProxy.isSupport(new Object[]{uriString, context}, null, changeQuickRedirect, true, "eca0250d55da5cc1bca1122e01322fad", 4611686018427387904L, new Class[]{String.class, Context.class}, IRouter.class)) {
            return (IRouter) PatchProxy.accessDispatch(new Object[]{uriString, context}, null, changeQuickRedirect, true, "eca0250d55da5cc1bca1122e01322fad", new Class[]{String.class, Context.class}, IRouter.class);
        }
        // Only the RouterBuilder path parses the string and uses the context. The component Router
        // gets the raw string and no context.
        if (downgrade) {
            Log.e("router", "downgrade router build");
            return com.sankuai.erp.component.router.api.Router.build(uriString);
        }
        Log.e("router", "wmrouter build");
        // A new RouterBuilder for each call, so no request state carries over from one navigation
        // to the next.
        return new RouterBuilder().fromUri(Uri.parse(uriString), context);
    }

    /**
     * Fragment 入口始终使用降级路由
     */
    public static IRouter buildRouter(String uriString, Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{uriString, fragment}, null, changeQuickRedirect, true, "2cc68e496f8ea3ce279bc8551e782873", 4611686018427387904L, new Class[]{String.class, Fragment.class}, IRouter.class)) {
            return (IRouter) PatchProxy.accessDispatch(new Object[]{uriString, fragment}, null, changeQuickRedirect, true, "2cc68e496f8ea3ce279bc8551e782873", new Class[]{String.class, Fragment.class}, IRouter.class);
        }
        Log.e("router", "downgrade router build");
        return com.sankuai.erp.component.router.api.Router.build(uriString);
    }

    /**
     * injects route params into the target object with the currently selected router.
     */
    public static void injectParams(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, changeQuickRedirect, true, "398921ce87929f95ef2a1ef6d0966488", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, null, changeQuickRedirect, true, "398921ce87929f95ef2a1ef6d0966488", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Reads the same flag as buildRouter, so a target opened through one router has its params
        // filled by that router's injector, as long as the flag has not changed in between.
        if (downgrade) {
            com.sankuai.erp.component.router.api.Router.injectParams(target);
        } else {
            RouterBuilder.injectParams(target);
        }
    }
}
