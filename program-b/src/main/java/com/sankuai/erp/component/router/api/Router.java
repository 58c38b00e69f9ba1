/*
 * Keeps static lookup tables that are loaded once from generated classes and answers routing
 * queries from them. initialize fills the route, interceptor and target-interceptor maps; build
 * triggers it lazily and then hands the URI to a new RealRouter. The package-private find methods
 * resolve a URI path to a target class, a target to its interceptor names, and a name to a cached
 * interceptor instance. injectParams separately finds a per-class injector by a naming convention.
 */
package com.sankuai.erp.component.router.api;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.sankuai.erp.component.router.api.util.RLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 内部路由（降级路由）的入口：路由表来自component.router.generated里生成的Master*Table。
 */
public final class Router {

    private static final String GENERATED_PACKAGE = "com.sankuai.erp.component.router.generated.";
    private static final String PARAM_INJECTOR_SUFFIX = "$$Router$$ParamInjector";

    /**
     * These maps are filled only by initialize; interceptorInstances caches one instance per
     * interceptor name, created on first lookup.
     */
    private static final Map<String, Class<?>> routeTable = new HashMap<>();
    private static final Map<String, Class<? extends RouteInterceptor>> interceptorTable = new HashMap<>();
    private static final Map<Class<?>, String[]> targetInterceptorsTable = new HashMap<>();
    private static final Map<String, RouteInterceptor> interceptorInstances = new HashMap<>();
    private static boolean initialized;

    private Router() {
    }

    /**
     * 加载生成的路由表、拦截器表和目标拦截器表
     */
    @SuppressWarnings("unchecked")
    public static synchronized void initialize(boolean debug) {
        // The log switch is applied on every call, even after the tables are loaded, so a later
        // call can still turn info logging on or off.
        RLog.showLog(debug);
        // The check runs under the class lock, so the tables load at most once even when several
        // threads reach build first.
        if (initialized) {
            return;
        }
        // Each table is a generated class instantiated by name and cast to a Map; the casts are
        // unchecked.
        routeTable.putAll((Map<String, Class<?>>) loadTable("MasterRouteTable"));
        interceptorTable.putAll((Map<String, Class<? extends RouteInterceptor>>) loadTable("MasterInterceptorTable"));
        targetInterceptorsTable.putAll((Map<Class<?>, String[]>) loadTable("MasterTargetInterceptorsTable"));
        initialized = true;
        RLog.i("Router initialized: " + routeTable.size() + " routes, " + interceptorTable.size() + " interceptors");
    }

    /**
     * A missing or failing table class is logged and replaced by an empty map, so initialization
     * still completes and marks itself done with that table empty.
     */
    private static Map<?, ?> loadTable(String simpleName) {
        try {
            return (Map<?, ?>) Class.forName(GENERATED_PACKAGE + simpleName).newInstance();
        } catch (Exception e) {
            RLog.e("Load route table " + simpleName + " failed.", e);
            return new HashMap<>();
        }
    }

    public static IRouter build(String path) {
        // A null path stays null instead of being parsed.
        return build(path == null ? null : Uri.parse(path));
    }

    public static IRouter build(Uri uri) {
        if (!initialized) {
            initialize(false);
        }
        return new RealRouter().build(uri);
    }

    /**
     * 把Intent（或Fragment的arguments）里的参数注入到obj的@InjectParam字段
     *
     * @param obj Activity或Fragment
     */
    public static void injectParams(Object obj) {
        if (!(obj instanceof Activity) && !(obj instanceof Fragment) && !(obj instanceof android.app.Fragment)) {
            RLog.e("The obj you passed must be an instance of Activity or Fragment.");
            return;
        }
        // The injector name is the object's full class name plus the suffix, e.g.
        // com.x.MainActivity becomes com.x.MainActivity$$Router$$ParamInjector.
        String name = obj.getClass().getName() + PARAM_INJECTOR_SUFFIX;
        try {
            ((ParamInjector) Class.forName(name).newInstance()).inject(obj);
        } catch (ClassNotFoundException e) {
            RLog.w("No param injector for " + obj.getClass().getName());
        } catch (Exception e) {
            RLog.e("Inject params failed.", e);
        }
    }

    static Class<?> findTarget(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        Class<?> target = path == null ? null : routeTable.get(path);
        // Falls back to the path without one trailing slash: "/order/" retries as "/order"; "/"
        // alone is not stripped because its length is 1.
        if (target == null && path != null && path.length() > 1 && path.endsWith("/")) {
            target = routeTable.get(path.substring(0, path.length() - 1));
        }
        return target;
    }

    static String[] findTargetInterceptors(Class<?> target) {
        // Null when the target is null or has no entry.
        return target == null ? null : targetInterceptorsTable.get(target);
    }

    static synchronized RouteInterceptor findInterceptor(String name) {
        // Instances are created once per name and reused; the method is synchronized so two
        // threads cannot both create one.
        RouteInterceptor interceptor = interceptorInstances.get(name);
        if (interceptor != null) {
            return interceptor;
        }
        Class<? extends RouteInterceptor> cls = interceptorTable.get(name);
        if (cls == null) {
            RLog.w("Unknown interceptor: " + name);
            return null;
        }
        try {
            // Uses the no-argument constructor; on failure nothing is cached, null is returned and
            // the next call tries again.
            interceptor = cls.newInstance();
            interceptorInstances.put(name, interceptor);
        } catch (Exception e) {
            RLog.e("Create interceptor " + name + " failed.", e);
        }
        return interceptor;
    }
}
