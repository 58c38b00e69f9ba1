/*
 * Implements IRouter on top of a DefaultPageUriRequest. build(Uri, Context) creates the request
 * from the Uri's path and query, the chained setters add extras, flags, a request code or
 * interceptor skipping, and go starts it. The setters that change the request, and go, read
 * mUriRequest, so build(Uri, Context) must run first on the same instance. A static map caches the
 * parameter-injector class for each Activity or Fragment class across all instances. The methods
 * that touch the request or the cache first let PatchProxy dispatch to a registered replacement
 * when isSupport returns true.
 */
package com.sankuai.erp.retail.member.routerreplace;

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

public class WMRouter implements IRouter {
    /**
     * Suffix appended to a target's canonical class name to find its injector class; for example,
     * a target class com.x.Foo is served by com.x.Foo$$Router$$RouteParamInjector.
     */
    private static final String INNER_CLASS_NAME = "$$Router$$RouteParamInjector";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances and static callers; keys are canonical class names and values are
     * the injector classes already loaded with Class.forName. Only successful lookups are stored.
     */
    private static HashMap<String, Class<RouteParamInjector>> injectors;
    /**
     * Null until build(Uri, Context) runs; holds the request that the chained setters fill and go
     * starts.
     */
    private DefaultPageUriRequest mUriRequest;

    static {
        // Runs once when the class loads, so the injector cache exists before the first
        // injectParams call.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "750cb30232dc25991568d11f7361a1db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "750cb30232dc25991568d11f7361a1db", new Class[0], Void.TYPE);
        } else {
            injectors = new HashMap<>();
        }
    }

    public WMRouter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c19494a1ae8e49f811d2ccb541aeb0d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c19494a1ae8e49f811d2ccb541aeb0d", new Class[0], Void.TYPE);
        }
    }

    /**
     * Builds a fresh request on each call, replacing any earlier one on this instance, and returns
     * this so setters and go can be chained.
     */
    public IRouter build(Uri uri, Context context) {
        if (PatchProxy.isSupport(new Object[]{uri, context}, this, changeQuickRedirect, false, "b3224cdb4cd2eadbc624432fc92d46d0", 4611686018427387904L, new Class[]{Uri.class, Context.class}, IRouter.class)) {
            IRouter iRouter = (IRouter) PatchProxy.accessDispatch(new Object[]{uri, context}, this, changeQuickRedirect, false, "b3224cdb4cd2eadbc624432fc92d46d0", new Class[]{Uri.class, Context.class}, IRouter.class);
            return iRouter;
        }
        // Only the Uri's path becomes the request target; scheme and host are dropped, and the
        // query is turned into extras below.
        this.mUriRequest = new DefaultPageUriRequest(context, uri.getPath());
        if (!(context instanceof Activity)) {
            // Intent.FLAG_ACTIVITY_NEW_TASK, needed when not starting from an Activity
            this.mUriRequest.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // An empty or missing query skips the loop. Every query parameter is stored as a String
        // extra, and for a repeated name getQueryParameter returns only the first value, so
        // "a=1&a=2" gives a = "1".
        if (!TextUtils.isEmpty(uri.getQuery())) {
            for (String name : uri.getQueryParameterNames()) {
                this.mUriRequest.putExtra(name, uri.getQueryParameter(name));
            }
        }
        return this;
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter build(Uri uri) {
        IRouter iRouter = null;
        return iRouter;
    }

    /**
     * Fills the target's route parameters by running its injector. A target that is not an
     * Activity, a support Fragment or a framework Fragment is logged and ignored.
     */
    public static void injectParams(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, changeQuickRedirect, true, "8ec686e180ac6083769a7a647c445430", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, null, changeQuickRedirect, true, "8ec686e180ac6083769a7a647c445430", new Class[]{Object.class}, Void.TYPE);
        } else if (!(target instanceof Activity) && !(target instanceof Fragment) && !(target instanceof android.app.Fragment)) {
            RLog.e("The obj you passed must be an instance of Activity or Fragment.");
        } else {
            String canonicalName = target.getClass().getCanonicalName();
            Class<RouteParamInjector> cls;
            // The injector class is looked up once per target class and then reused from the
            // cache; a failed lookup is logged, not cached, and is tried again on the next call.
            if (!injectors.containsKey(canonicalName)) {
                try {
                    cls = (Class) Class.forName(canonicalName + INNER_CLASS_NAME);
                    injectors.put(canonicalName, cls);
                } catch (ClassNotFoundException e) {
                    RLog.e("Inject params failed.", e);
                    return;
                }
            } else {
                cls = injectors.get(canonicalName);
            }
            try {
                // A new injector instance is made on every call; newInstance needs an accessible
                // no-argument constructor, and any failure there or in inject is logged rather
                // than thrown.
                cls.newInstance().inject(target);
            } catch (Exception e) {
                RLog.e("Inject params failed.", e);
            }
        }
    }

    /**
     * The context only guards against null; the request starts with the context given to
     * build(Uri, Context), not this one.
     */
    @Override // com.sankuai.erp.component.router.api.IRouter
    public void go(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9247c684bd4af20c1d821255e0b3c8b0", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9247c684bd4af20c1d821255e0b3c8b0", new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            this.mUriRequest.start();
        }
    }

    /**
     * Starts the request through the fragment's host Activity. When the fragment is not attached,
     * getActivity returns null and go(Context) does nothing.
     */
    @Override // com.sankuai.erp.component.router.api.IRouter
    public void go(android.app.Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, false, "691770b02aab5398a9413fb76cffef5d", 4611686018427387904L, new Class[]{android.app.Fragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, false, "691770b02aab5398a9413fb76cffef5d", new Class[]{android.app.Fragment.class}, Void.TYPE);
            return;
        }
        go(fragment.getActivity());
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public void go(Context context, RouteCallback routeCallback) {
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public void go(Fragment fragment, RouteCallback routeCallback) {
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public void go(Fragment fragment) {
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public void go(android.app.Fragment fragment, RouteCallback routeCallback) {
    }

    /**
     * Passes the code to the request's activityRequestCode; build(Uri, Context) must have run
     * first.
     */
    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter requestCode(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "4f9c709e6e4e68ae9c7e02b7d58b9ace", 4611686018427387904L, new Class[]{Integer.TYPE}, IRouter.class)) {
            IRouter iRouter = (IRouter) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "4f9c709e6e4e68ae9c7e02b7d58b9ace", new Class[]{Integer.TYPE}, IRouter.class);
            return iRouter;
        }
        this.mUriRequest.activityRequestCode(i);
        return this;
    }

    /**
     * Copies every entry of bundle into the request's extras through putExtras.
     */
    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter with(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "387a9e2d32ca1265d1513e00e1bc58fb", 4611686018427387904L, new Class[]{Bundle.class}, IRouter.class)) {
            IRouter iRouter = (IRouter) PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "387a9e2d32ca1265d1513e00e1bc58fb", new Class[]{Bundle.class}, IRouter.class);
            return iRouter;
        }
        this.mUriRequest.putExtras(bundle);
        return this;
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter setData(Uri uri) {
        return this;
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter setAction(String action) {
        return this;
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter setType(String type) {
        return this;
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter setDataAndType(Uri uri, String type) {
        return this;
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public Object getFragment(Context context) {
        return null;
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public Intent getIntent(Context context) {
        return null;
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter callback(RouteCallback routeCallback) {
        return this;
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter anim(int enterAnim, int exitAnim) {
        return this;
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter activityOptions(ActivityOptionsCompat activityOptionsCompat) {
        return this;
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter addInterceptors(String... interceptors) {
        return this;
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter skipInterceptors(String... interceptors) {
        return this;
    }

    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter with(PersistableBundle persistableBundle) {
        return this;
    }

    /**
     * Routes value to the matching typed putExtra, so the receiving page reads it with the same
     * type; boxed primitives are unboxed first. On the normal path this returns this even when the
     * value is skipped.
     */
    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter with(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "40e9cbb25548315a66cc0a3a3fe4dc46", 4611686018427387904L, new Class[]{String.class, Object.class}, IRouter.class)) {
            IRouter iRouter = (IRouter) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "40e9cbb25548315a66cc0a3a3fe4dc46", new Class[]{String.class, Object.class}, IRouter.class);
            return iRouter;
        }
        // Exceptions from the request's putExtra calls, including those raised inside with2 and
        // dealArrayValue, are caught and logged here.
        try {
            // A null value is logged as a warning and nothing is stored under key.
            if (value == null) {
                RLog.w("Ignored: The extra value is null.");
            } else if (value instanceof Bundle) {
                this.mUriRequest.putExtra(key, (Bundle) value);
            } else if (value instanceof Byte) {
                this.mUriRequest.putExtra(key, ((Byte) value).byteValue());
            } else if (value instanceof Short) {
                this.mUriRequest.putExtra(key, ((Short) value).shortValue());
            } else if (value instanceof Integer) {
                this.mUriRequest.putExtra(key, ((Integer) value).intValue());
            } else if (value instanceof Long) {
                this.mUriRequest.putExtra(key, ((Long) value).longValue());
            } else if (value instanceof Character) {
                this.mUriRequest.putExtra(key, ((Character) value).charValue());
            } else if (value instanceof Boolean) {
                this.mUriRequest.putExtra(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Float) {
                this.mUriRequest.putExtra(key, ((Float) value).floatValue());
            } else if (value instanceof Double) {
                this.mUriRequest.putExtra(key, ((Double) value).doubleValue());
            } else if (value instanceof String) {
                this.mUriRequest.putExtra(key, (String) value);
            } else if (value instanceof CharSequence) {
                this.mUriRequest.putExtra(key, (CharSequence) value);
            } else {
                // Arrays, lists, Parcelable and Serializable values are handled in with2.
                with2(key, value);
            }
        } catch (Exception e) {
            RLog.e("IRouter with ignore", e);
        }
        return this;
    }

    private IRouter with2(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "f516fd1ed8c00f8d4061ad129fd08185", 4611686018427387904L, new Class[]{String.class, Object.class}, IRouter.class)) {
            IRouter iRouter = (IRouter) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "f516fd1ed8c00f8d4061ad129fd08185", new Class[]{String.class, Object.class}, IRouter.class);
            return iRouter;
        } else if (value instanceof byte[]) {
            this.mUriRequest.putExtra(key, (byte[]) value);
            return this;
        } else if (value instanceof short[]) {
            this.mUriRequest.putExtra(key, (short[]) value);
            return this;
        } else if (value instanceof int[]) {
            this.mUriRequest.putExtra(key, (int[]) value);
            return this;
        } else if (value instanceof long[]) {
            this.mUriRequest.putExtra(key, (long[]) value);
            return this;
        } else if (value instanceof char[]) {
            this.mUriRequest.putExtra(key, (char[]) value);
            return this;
        } else if (value instanceof boolean[]) {
            this.mUriRequest.putExtra(key, (boolean[]) value);
            return this;
        } else if (value instanceof float[]) {
            this.mUriRequest.putExtra(key, (float[]) value);
            return this;
        } else if (value instanceof double[]) {
            this.mUriRequest.putExtra(key, (double[]) value);
            return this;
        } else if (value instanceof String[]) {
            this.mUriRequest.putExtra(key, (String[]) value);
            return this;
        } else if (value instanceof CharSequence[]) {
            this.mUriRequest.putExtra(key, (CharSequence[]) value);
            return this;
        } else if (value instanceof ArrayList) {
            dealArrayValue(key, (ArrayList) value);
            return this;
        } else if (value instanceof Parcelable) {
            this.mUriRequest.putExtra(key, (Parcelable) value);
            return this;
        } else if (value instanceof Parcelable[]) {
            this.mUriRequest.putExtra(key, (Parcelable[]) value);
            return this;
        } else if (value instanceof Serializable) {
            this.mUriRequest.putExtra(key, (Serializable) value);
            return this;
        } else {
            // Values matching none of the types are logged and dropped, and this is still
            // returned.
            RLog.w("Unknown object type.");
            return this;
        }
    }

    /**
     * Chooses the list extra type from the first element only, so a mixed list is typed by its
     * first element. An empty list stores nothing. For example, [3, 5] becomes an Integer list
     * extra and ["a"] a String list extra. A list whose first element is another type, such as
     * Long, matches no branch and is dropped without a log.
     */
    private <T extends ArrayList> void dealArrayValue(String key, T list) {
        if (PatchProxy.isSupport(new Object[]{key, list}, this, changeQuickRedirect, false, "aba4356ee371e32d939a17254de7788e", 4611686018427387904L, new Class[]{String.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, list}, this, changeQuickRedirect, false, "aba4356ee371e32d939a17254de7788e", new Class[]{String.class, ArrayList.class}, Void.TYPE);
        } else if (!list.isEmpty()) {
            Object first = list.get(0);
            if (first instanceof Integer) {
                this.mUriRequest.putIntentIntegerArrayListExtra(key, list);
            } else if (first instanceof String) {
                this.mUriRequest.putIntentStringArrayListExtra(key, list);
            } else if (first instanceof CharSequence) {
                this.mUriRequest.putIntentCharSequenceArrayListExtra(key, list);
            } else if (first instanceof Parcelable) {
                this.mUriRequest.putIntentParcelableArrayListExtra(key, list);
            }
        }
    }

    /**
     * Hands i to the request's setIntentFlags, the same setter that build uses for
     * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
     */
    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter addFlags(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "0d233153f0d1e1172b87d63291761b2f", 4611686018427387904L, new Class[]{Integer.TYPE}, IRouter.class)) {
            IRouter iRouter = (IRouter) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "0d233153f0d1e1172b87d63291761b2f", new Class[]{Integer.TYPE}, IRouter.class);
            return iRouter;
        }
        this.mUriRequest.setIntentFlags(i);
        return this;
    }

    /**
     * Tells the request to skip its interceptors; build(Uri, Context) must have run first.
     */
    @Override // com.sankuai.erp.component.router.api.IRouter
    public IRouter skipInterceptors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09cb44f298ce656d540b1edce342fb31", 4611686018427387904L, new Class[0], IRouter.class)) {
            IRouter iRouter = (IRouter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09cb44f298ce656d540b1edce342fb31", new Class[0], IRouter.class);
            return iRouter;
        }
        this.mUriRequest.skipInterceptors();
        return this;
    }
}
