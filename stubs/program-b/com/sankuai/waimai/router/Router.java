// Stand-in for the URI router's entry point: the root handler requests go through, and the
// services the generated service tables register.
package com.sankuai.waimai.router;

import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.service.IServiceInit;
import com.sankuai.waimai.router.service.ServiceRegistry;

public final class Router {
    private static RootUriHandler rootHandler;
    private static ServiceRegistry services;

    private Router() {
    }

    public static void init(RootUriHandler handler) {
        rootHandler = handler;
    }

    public static RootUriHandler getRootHandler() {
        if (rootHandler == null) {
            throw new IllegalStateException("Router.init() has not been called");
        }
        return rootHandler;
    }

    public static void lazyInit() {
        getRootHandler().lazyInit();
    }

    public static void startUri(UriRequest request) {
        getRootHandler().startUri(request);
    }

    /** The implementation of {@code service} registered under {@code key}, or null. */
    public static <T> T getService(Class<T> service, String key) {
        return registry().get(service, key);
    }

    private static synchronized ServiceRegistry registry() {
        if (services == null) {
            services = new ServiceRegistry();
            for (IServiceInit table : GeneratedTables.load(rootHandler == null ? null : rootHandler.getContext(), IServiceInit.class)) {
                table.init(services);
            }
            Debugger.i("router: service tables loaded");
        }
        return services;
    }
}
