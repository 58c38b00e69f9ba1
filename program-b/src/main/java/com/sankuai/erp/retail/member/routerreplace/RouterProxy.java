/*
 * Static entry point that callers use to obtain an IRouter for a route string or Uri and to inject
 * route parameters into a screen. The Uri and Context variants create a new WMRouter on each call,
 * so no request state carries over between navigations. The Fragment variant logs a downgrade
 * message and builds through the component Router instead. Each method first lets PatchProxy
 * dispatch to a registered replacement when isSupport returns true.
 */
package com.sankuai.erp.retail.member.routerreplace;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.router.api.IRouter;
import com.sankuai.erp.component.router.api.Router;

public final class RouterProxy {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RouterProxy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78b4811c536b66e953eab45253952284", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78b4811c536b66e953eab45253952284", new Class[0], Void.TYPE);
        }
    }

    public static IRouter build(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, "81fd23cf4c95f3cb4f47f71b3bfdb2ef", 4611686018427387904L, new Class[]{Uri.class}, IRouter.class)) {
            IRouter iRouter = (IRouter) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, "81fd23cf4c95f3cb4f47f71b3bfdb2ef", new Class[]{Uri.class}, IRouter.class);
            return iRouter;
        }
        IRouter build = new WMRouter().build(uri);
        return build;
    }

    /**
     * Uri.parse turns url into a Uri, and WMRouter then keeps only its path and query. For
     * example, "/retail/member/detail?id=7" becomes request path "/retail/member/detail" with the
     * String extra id = "7".
     */
    public static IRouter build(String url, Context context) {
        if (PatchProxy.isSupport(new Object[]{url, context}, null, changeQuickRedirect, true, "1371947b30638695230129264deb4854", 4611686018427387904L, new Class[]{String.class, Context.class}, IRouter.class)) {
            IRouter iRouter = (IRouter) PatchProxy.accessDispatch(new Object[]{url, context}, null, changeQuickRedirect, true, "1371947b30638695230129264deb4854", new Class[]{String.class, Context.class}, IRouter.class);
            return iRouter;
        }
        IRouter build = new WMRouter().build(Uri.parse(url), context);
        return build;
    }

    public static IRouter build(String url, Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{url, fragment}, null, changeQuickRedirect, true, "83dbffdbf7448fc6a7bcd844a1c7c1cc", 4611686018427387904L, new Class[]{String.class, Fragment.class}, IRouter.class)) {
            IRouter iRouter = (IRouter) PatchProxy.accessDispatch(new Object[]{url, fragment}, null, changeQuickRedirect, true, "83dbffdbf7448fc6a7bcd844a1c7c1cc", new Class[]{String.class, Fragment.class}, IRouter.class);
            return iRouter;
        }
        // Logged at error level on every call of this variant, before building through
        // Router.build(url).
        Log.e("router", "downgrade router build");
        IRouter build = Router.build(url);
        return build;
    }

    /**
     * Passes through to WMRouter.injectParams, which accepts only Activity and Fragment targets
     * and caches the injector class for each target class.
     */
    public static void injectParams(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, changeQuickRedirect, true, "5afbdafd755566da0fe8ee27542d6af8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, null, changeQuickRedirect, true, "5afbdafd755566da0fe8ee27542d6af8", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        WMRouter.injectParams(target);
    }
}
