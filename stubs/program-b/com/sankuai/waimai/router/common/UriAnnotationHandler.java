// Stand-in for the URI router's annotation handler: holds the routes the tables register
// (scheme, host, path → activity class name, with interceptors) and starts the matching activity.
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

import java.util.HashMap;
import java.util.Map;

public class UriAnnotationHandler extends UriHandler {
    private final Map<String, ActivityRoute> routes = new HashMap<>();

    public void register(String scheme, String host, String path, String className, boolean exported,
            UriInterceptor... interceptors) {
        ActivityRoute route = new ActivityRoute(className, exported);
        if (interceptors != null) {
            for (UriInterceptor interceptor : interceptors) {
                route.addInterceptor(interceptor);
            }
        }
        routes.put(key(scheme, host, path), route);
    }

    private static String key(String scheme, String host, String path) {
        String routePath = path == null ? "" : path;
        if (!routePath.startsWith("/")) {
            routePath = "/" + routePath;
        }
        return (scheme == null ? "" : scheme) + "://" + (host == null ? "" : host) + routePath;
    }

    private ActivityRoute find(UriRequest request) {
        String scheme = request.getUri().getScheme();
        String host = request.getUri().getHost();
        String path = request.getUri().getPath();
        ActivityRoute route = routes.get(key(scheme, host, path));
        if (route == null) {
            route = routes.get(key("", "", path));
        }
        return route;
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        return find(request) != null;
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallback callback) {
        find(request).handle(request, callback);
    }

    private static final class ActivityRoute extends UriHandler {
        private final String className;
        /**
         * This stub stores exported but never reads it, unlike WMRouter. There, a route registered
         * as not exported gets an interceptor that completes any request from outside the app with
         * the forbidden result instead of starting the activity.
         */
        private final boolean exported;

        ActivityRoute(String className, boolean exported) {
            this.className = className;
            this.exported = exported;
        }

        @Override
        protected boolean shouldHandle(UriRequest request) {
            return !TextUtils.isEmpty(className);
        }

        @Override
        protected void handleInternal(UriRequest request, UriCallback callback) {
            Context context = request.getContext();
            Intent intent;
            try {
                intent = new Intent(context, Class.forName(className));
            } catch (ClassNotFoundException e) {
                Debugger.e("no activity class %s for %s", className, request);
                callback.onComplete(UriResult.CODE_NOT_FOUND);
                return;
            }
            intent.setData(request.getUri());
            Bundle extras = request.extras();
            if (!extras.isEmpty()) {
                intent.putExtras(extras);
            }
            Integer flags = request.getField(Integer.class, DefaultFields.INTENT_FLAGS);
            if (flags != null) {
                intent.setFlags(flags);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Integer requestCode = request.getField(Integer.class, DefaultFields.REQUEST_CODE);
            try {
                if (requestCode != null && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                callback.onComplete(UriResult.CODE_SUCCESS);
            } catch (ActivityNotFoundException | SecurityException e) {
                Debugger.fatal(e);
                callback.onComplete(e instanceof SecurityException ? UriResult.CODE_FORBIDDEN : UriResult.CODE_NOT_FOUND);
            }
        }
    }
}
