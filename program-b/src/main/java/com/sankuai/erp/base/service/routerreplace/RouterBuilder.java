/*
 * Maps the IRouter fluent API onto one ErpUriRequest. fromUri creates the request, and
 * requestCode, with, addFlags and skipInterceptors add to it. go(Context) then starts it.
 * requestCode, with(Bundle), addFlags, skipInterceptors() and go(Context) use the request field
 * directly, so fromUri must run first on each instance. with(String, Object) catches and logs the
 * exception it gets if the request is missing. The static injectParams and its cache of injector
 * classes per target class do not depend on any instance.
 */
package com.sankuai.erp.base.service.routerreplace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.router.api.IRouter;
import com.sankuai.erp.component.router.api.RouteCallback;
import com.sankuai.erp.component.router.api.util.RLog;
import com.sankuai.routeinjector.RouteParamInjector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RouterBuilder implements IRouter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a target class's canonical name to its loaded injector class, so Class.forName runs
     * once for each class that succeeds. A failed lookup is not stored and is tried again on the
     * next call. The map is static and shared by every caller of injectParams.
     */
    private static HashMap<String, Class<RouteParamInjector>> injectorCache;
    /**
     * Set by fromUri and changed by the builder calls; it is null until fromUri runs.
     */
    private ErpUriRequest request;

    static {
        // Static initialiser: if PatchProxy reports a patch, the call goes to it and the cache is
        // not created here; otherwise the cache starts empty.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9c1c290f85f02378883ffeed67bac75a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9c1c290f85f02378883ffeed67bac75a", new Class[0], Void.TYPE);
        } else {
            injectorCache = new HashMap<>();
        }
    }

    public RouterBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cec2f9a060402c86f12c7c57d4c6174a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cec2f9a060402c86f12c7c57d4c6174a", new Class[0], Void.TYPE);
        }
    }

    /**
     * injects route params into the target object through its generated injector class.
     *
     * @param target An instance of Activity or Fragment
     */
    public static void injectParams(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, changeQuickRedirect, true, "99760bcf24c9cd0c3ebce489e0ea7dc9", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, null, changeQuickRedirect, true, "99760bcf24c9cd0c3ebce489e0ea7dc9", new Class[]{Object.class}, Void.TYPE);
        } else if (!(target instanceof Activity) && !(target instanceof Fragment) && !(target instanceof android.app.Fragment)) {
            RLog.e("The obj you passed must be an instance of Activity or Fragment.");
        } else {
            // Example: for a target class com.example.MainActivity, the class looked up is
            // com.example.MainActivity$$Router$$RouteParamInjector.
            String name = target.getClass().getCanonicalName();
            Class cls;
            if (!injectorCache.containsKey(name)) {
                try {
                    // If no class exists under this name, the error is logged and the method
                    // returns without injecting anything.
                    cls = Class.forName(name + "$$Router$$RouteParamInjector");
                    injectorCache.put(name, cls);
                } catch (ClassNotFoundException e) {
                    RLog.e("Inject params failed.", e);
                    return;
                }
            } else {
                cls = injectorCache.get(name);
            }
            // A new injector instance is made on every call. Failures in newInstance or inject are
            // logged, not thrown, so the target simply keeps its default field values.
            try {
                ((RouteParamInjector) cls.newInstance()).inject(target);
            } catch (Exception e) {
                RLog.e("Inject params failed.", e);
            }
        }
    }

    /**
     * Replaces any earlier request on this builder, so calling it twice throws away the extras and
     * flags added before.
     */
    public IRouter fromUri(Uri uri, Context context) {
        if (PatchProxy.isSupport(new Object[]{uri, context}, this, changeQuickRedirect, false, "c1d055c03ca109679531e11fb08c8785", 4611686018427387904L, new Class[]{Uri.class, Context.class}, IRouter.class)) {
            return (IRouter) PatchProxy.accessDispatch(new Object[]{uri, context}, this, changeQuickRedirect, false, "c1d055c03ca109679531e11fb08c8785", new Class[]{Uri.class, Context.class}, IRouter.class);
        }
        // Only the URI's path goes into the request; the scheme and host are not passed, and the
        // query is turned into extras below.
        this.request = new ErpUriRequest(context, uri.getPath());
        if (!(context instanceof Activity)) {
            // An activity start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            this.request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Example: "/order/detail?id=5&tab=a" adds the extras id="5" and tab="a", and every value
        // stays a String. getQueryParameterNames gives each name once, and getQueryParameter
        // returns only the first value of a repeated name. An empty or missing query adds nothing.
        if (!TextUtils.isEmpty(uri.getQuery())) {
            for (String next : uri.getQueryParameterNames()) {
                String queryParameter = uri.getQueryParameter(next);
                this.request.putExtra(next, queryParameter);
            }
        }
        return this;
    }

    @Override
    public IRouter requestCode(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "76278d0a1a03a82fedd99cc697bc8f01", 4611686018427387904L, new Class[]{Integer.TYPE}, IRouter.class)) {
            return (IRouter) PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "76278d0a1a03a82fedd99cc697bc8f01", new Class[]{Integer.TYPE}, IRouter.class);
        }
        // Stores the code on the pending request; it takes effect only when go later starts that
        // request.
        this.request.activityRequestCode(requestCode);
        return this;
    }

    @Override
    public IRouter callback(RouteCallback routeCallback) {
        return this;
    }

    @Override
    public IRouter activityOptions(ActivityOptionsCompat activityOptionsCompat) {
        return this;
    }

    @Override
    public IRouter anim(int enterAnim, int exitAnim) {
        return this;
    }

    @Override
    public IRouter addInterceptors(String... interceptors) {
        return this;
    }

    @Override
    public IRouter setType(String type) {
        return this;
    }

    @Override
    public IRouter setData(Uri uri) {
        return this;
    }

    @Override
    public IRouter setDataAndType(Uri uri, String type) {
        return this;
    }

    @Override
    public IRouter build(Uri uri) {
        return null;
    }

    @Override
    public IRouter setAction(String action) {
        return this;
    }

    @Override
    public IRouter with(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "7b115f47b6027aa80726ad703f3280d8", 4611686018427387904L, new Class[]{Bundle.class}, IRouter.class)) {
            return (IRouter) PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "7b115f47b6027aa80726ad703f3280d8", new Class[]{Bundle.class}, IRouter.class);
        }
        // Adds the bundle's entries to the request's extras as a group, through putExtras.
        this.request.putExtras(bundle);
        return this;
    }

    @Override
    public IRouter with(PersistableBundle persistableBundle) {
        return this;
    }

    /**
     * Picks the putExtra overload from the value's runtime type, because a plain Object argument
     * could not select the typed Intent extras. Boxed primitives are unboxed, so the target can
     * read them with the matching typed getter. Any exception is logged and the builder is still
     * returned, so a failed extra is dropped without the caller knowing.
     */
    @Override
    public IRouter with(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "37bdc98adcb55745dfa2f18831d6075f", 4611686018427387904L, new Class[]{String.class, Object.class}, IRouter.class)) {
            return (IRouter) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "37bdc98adcb55745dfa2f18831d6075f", new Class[]{String.class, Object.class}, IRouter.class);
        }
        try {
            // A null value is dropped with a warning, not stored.
            if (value == null) {
                RLog.w("Ignored: The extra value is null.");
            } else if (value instanceof Bundle) {
                this.request.putExtra(key, (Bundle) value);
            } else {
                boolean isByte = value instanceof Byte;
                if (isByte) {
                    this.request.putExtra(key, ((Byte) value).byteValue());
                } else if (value instanceof Short) {
                    this.request.putExtra(key, ((Short) value).shortValue());
                } else if (value instanceof Integer) {
                    this.request.putExtra(key, ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    this.request.putExtra(key, ((Long) value).longValue());
                } else if (value instanceof Character) {
                    this.request.putExtra(key, ((Character) value).charValue());
                } else if (value instanceof Boolean) {
                    this.request.putExtra(key, ((Boolean) value).booleanValue());
                } else if (value instanceof Float) {
                    this.request.putExtra(key, ((Float) value).floatValue());
                } else if (value instanceof Double) {
                    this.request.putExtra(key, ((Double) value).doubleValue());
                } else if (value instanceof String) {
                    this.request.putExtra(key, (String) value);
                } else if (value instanceof CharSequence) {
                    this.request.putExtra(key, (CharSequence) value);
                } else {
                    // Arrays, lists, Parcelable and Serializable values, and any other type, go to
                    // the second round of dispatch.
                    putExtraObject(key, value);
                }
            }
            return this;
        } catch (Exception e) {
            RLog.e("IRouter with ignore", e);
            return this;
        }
    }

    /**
     * Second round of the type dispatch, for arrays, ArrayLists, Parcelables and Serializables. On
     * the normal path it returns this; with(String, Object) ignores the result.
     */
    private IRouter putExtraObject(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "6df53ed5473dfd6c174f4109bc1f5734", 4611686018427387904L, new Class[]{String.class, Object.class}, IRouter.class)) {
            return (IRouter) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "6df53ed5473dfd6c174f4109bc1f5734", new Class[]{String.class, Object.class}, IRouter.class);
        }
        if (value instanceof byte[]) {
            this.request.putExtra(key, (byte[]) value);
        } else if (value instanceof short[]) {
            this.request.putExtra(key, (short[]) value);
        } else if (value instanceof int[]) {
            this.request.putExtra(key, (int[]) value);
        } else if (value instanceof long[]) {
            this.request.putExtra(key, (long[]) value);
        } else if (value instanceof char[]) {
            this.request.putExtra(key, (char[]) value);
        } else if (value instanceof boolean[]) {
            this.request.putExtra(key, (boolean[]) value);
        } else if (value instanceof float[]) {
            this.request.putExtra(key, (float[]) value);
        } else if (value instanceof double[]) {
            this.request.putExtra(key, (double[]) value);
        } else if (value instanceof String[]) {
            // String[] is checked before CharSequence[] for the same reason as String before
            // CharSequence: by array covariance a String[] is also a CharSequence[].
            this.request.putExtra(key, (String[]) value);
        } else if (value instanceof CharSequence[]) {
            this.request.putExtra(key, (CharSequence[]) value);
        } else {
            boolean isArrayList = value instanceof ArrayList;
            if (isArrayList) {
                // ArrayList comes before the Serializable check because ArrayList implements
                // Serializable and would otherwise be stored as a plain Serializable extra.
                putExtraArrayList(key, (ArrayList) value);
            } else if (value instanceof Parcelable) {
                this.request.putExtra(key, (Parcelable) value);
            } else if (value instanceof Parcelable[]) {
                this.request.putExtra(key, (Parcelable[]) value);
            } else if (value instanceof Serializable) {
                // Serializable is tested last, so an object that is both Parcelable and
                // Serializable is stored as a Parcelable.
                this.request.putExtra(key, (Serializable) value);
            } else {
                // Any other type is logged and dropped without an error.
                RLog.w("Unknown object type.");
            }
        }
        return this;
    }

    /**
     * Chooses the typed list extra from the first element alone, so the list is treated as having
     * one element type. Example: [1, 2] becomes an Integer list extra and ["a", "b"] a String
     * list. An empty list, or a first element that is null or none of the four types, stores
     * nothing.
     */
    private <T extends ArrayList> void putExtraArrayList(String key, T value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "74d21c13fc3e02d8d2a32f3522fb10fc", 4611686018427387904L, new Class[]{String.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "74d21c13fc3e02d8d2a32f3522fb10fc", new Class[]{String.class, ArrayList.class}, Void.TYPE);
        } else if (!value.isEmpty()) {
            Object object = value.get(0);
            if (object instanceof Integer) {
                this.request.putIntentIntegerArrayListExtra(key, value);
            } else if (object instanceof String) {
                // String is tested before CharSequence here too, for the same reason as in
                // with(String, Object).
                this.request.putIntentStringArrayListExtra(key, value);
            } else if (object instanceof CharSequence) {
                this.request.putIntentCharSequenceArrayListExtra(key, value);
            } else if (object instanceof Parcelable) {
                this.request.putIntentParcelableArrayListExtra(key, value);
            }
        }
    }

    @Override
    public IRouter addFlags(int flags) {
        if (PatchProxy.isSupport(new Object[]{new Integer(flags)}, this, changeQuickRedirect, false, "031dd17ebc9b80f110c37ad81963639d", 4611686018427387904L, new Class[]{Integer.TYPE}, IRouter.class)) {
            return (IRouter) PatchProxy.accessDispatch(new Object[]{new Integer(flags)}, this, changeQuickRedirect, false, "031dd17ebc9b80f110c37ad81963639d", new Class[]{Integer.TYPE}, IRouter.class);
        }
        // Passes the flags to setIntentFlags, the same call fromUri uses for
        // FLAG_ACTIVITY_NEW_TASK, so whether the two are combined depends on that method.
        this.request.setIntentFlags(flags);
        return this;
    }

    @Override
    public IRouter skipInterceptors(String... interceptors) {
        return this;
    }

    @Override
    public IRouter skipInterceptors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22d209ef5902cae6e4e893c803d0f2c6", 4611686018427387904L, new Class[0], IRouter.class)) {
            return (IRouter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22d209ef5902cae6e4e893c803d0f2c6", new Class[0], IRouter.class);
        }
        // Forwards to the request's own skipInterceptors, so that request bypasses its
        // interceptors when it starts.
        this.request.skipInterceptors();
        return this;
    }

    @Override
    public Intent getIntent(Context context) {
        return null;
    }

    @Override
    public Object getFragment(Context context) {
        return null;
    }

    /**
     * Starts the request built by fromUri. The context argument is only checked for null and is
     * not used to start, so the context given to fromUri is the one that launches.
     */
    @Override
    public void go(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "652b93b601ce289a3713fb6a56a1331e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "652b93b601ce289a3713fb6a56a1331e", new Class[]{Context.class}, Void.TYPE);
        } else if (context == null) {
        } else {
            this.request.start();
        }
    }

    public void go(Context context, RouteCallback routeCallback) {
    }

    @Override
    public void go(Fragment fragment) {
    }

    public void go(Fragment fragment, RouteCallback routeCallback) {
    }

    @Override
    public void go(android.app.Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "3aec0ec29ce23fbe262cd75a5504cc9a", 4611686018427387904L, new Class[]{android.app.Fragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "3aec0ec29ce23fbe262cd75a5504cc9a", new Class[]{android.app.Fragment.class}, Void.TYPE);
        } else {
            // Uses the fragment's activity as the context. If the fragment is detached and
            // getActivity returns null, go(Context) starts nothing.
            go(fragment.getActivity());
        }
    }

    public void go(android.app.Fragment fragment, RouteCallback routeCallback) {
    }
}
