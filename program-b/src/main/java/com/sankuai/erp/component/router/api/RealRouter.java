/*
 * Carries one route request from build to launch. build creates a RouteRequest and copies the
 * Uri's query into its extras, and the chained setters fill that same request. getIntent,
 * getFragment or go finish it: each looks the target class up through Router, runs interceptors
 * unless they are skipped, then builds an Intent or instantiates a Fragment. Outcomes go to the
 * request's RouteCallback, which a go overload replaces when passed one. Because build replaces
 * the request, one instance serves one chain at a time.
 */
package com.sankuai.erp.component.router.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.sankuai.erp.component.router.api.util.RLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Router.build返回的IRouter：按路由表找到目标，依次运行拦截器，然后打开Activity或创建Fragment。
 * 路径的query参数作为String放进extras。
 */
class RealRouter implements IRouter {

    /**
     * Replaced by each build, so options set before a later build are dropped along with the old
     * request.
     */
    private RouteRequest request;

    @Override
    public IRouter build(Uri uri) {
        request = new RouteRequest(uri);
        // Runs only when the query is non-empty. Each name gets its first value as a String, so
        // "?id=7&id=8" stores id as the String "7", not as an int.
        if (uri != null && !TextUtils.isEmpty(uri.getQuery())) {
            for (String name : uri.getQueryParameterNames()) {
                request.getExtras().putString(name, uri.getQueryParameter(name));
            }
        }
        return this;
    }

    @Override
    public IRouter callback(RouteCallback callback) {
        request.setCallback(callback);
        return this;
    }

    @Override
    public IRouter requestCode(int requestCode) {
        request.setRequestCode(requestCode);
        return this;
    }

    @Override
    public IRouter with(Bundle bundle) {
        if (bundle != null) {
            // putAll merges the bundles, so keys already present, including query values, are
            // overwritten by the bundle's values.
            request.getExtras().putAll(bundle);
        }
        return this;
    }

    @Override
    public IRouter with(PersistableBundle bundle) {
        // The Bundle copy constructor for a PersistableBundle exists only from Lollipop. On older
        // versions the bundle is silently ignored.
        if (bundle != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            request.getExtras().putAll(new Bundle(bundle));
        }
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public IRouter with(String key, Object value) {
        Bundle extras = request.getExtras();
        // A null value is logged and dropped, and any earlier value for the key stays.
        if (value == null) {
            RLog.w("Ignored: The extra value is null.");
        } else if (value instanceof Bundle) {
            extras.putBundle(key, (Bundle) value);
        } else if (value instanceof Byte) {
            extras.putByte(key, (Byte) value);
        } else if (value instanceof Short) {
            extras.putShort(key, (Short) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Character) {
            extras.putChar(key, (Character) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            extras.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            extras.putDouble(key, (Double) value);
        } else if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof CharSequence) {
            extras.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof byte[]) {
            extras.putByteArray(key, (byte[]) value);
        } else if (value instanceof short[]) {
            extras.putShortArray(key, (short[]) value);
        } else if (value instanceof int[]) {
            extras.putIntArray(key, (int[]) value);
        } else if (value instanceof long[]) {
            extras.putLongArray(key, (long[]) value);
        } else if (value instanceof char[]) {
            extras.putCharArray(key, (char[]) value);
        } else if (value instanceof boolean[]) {
            extras.putBooleanArray(key, (boolean[]) value);
        } else if (value instanceof float[]) {
            extras.putFloatArray(key, (float[]) value);
        } else if (value instanceof double[]) {
            extras.putDoubleArray(key, (double[]) value);
        } else if (value instanceof String[]) {
            extras.putStringArray(key, (String[]) value);
        } else if (value instanceof CharSequence[]) {
            extras.putCharSequenceArray(key, (CharSequence[]) value);
        } else if (value instanceof ArrayList) {
            ArrayList list = (ArrayList) value;
            // Only the first element picks the list kind, and an empty list falls through to
            // putSerializable. For example, ["a","b"] becomes a String list, while [] is stored as
            // Serializable.
            Object first = list.isEmpty() ? null : list.get(0);
            if (first instanceof Integer) {
                extras.putIntegerArrayList(key, list);
            } else if (first instanceof String) {
                extras.putStringArrayList(key, list);
            } else if (first instanceof CharSequence) {
                extras.putCharSequenceArrayList(key, list);
            } else if (first instanceof Parcelable) {
                extras.putParcelableArrayList(key, list);
            } else {
                extras.putSerializable(key, list);
            }
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Parcelable[]) {
            extras.putParcelableArray(key, (Parcelable[]) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            // Values matching no branch are logged and dropped, and the chain continues.
            RLog.w("Unknown object type.");
        }
        return this;
    }

    @Override
    public IRouter addFlags(int flags) {
        request.addFlags(flags);
        return this;
    }

    @Override
    public IRouter setType(String type) {
        request.setType(type);
        return this;
    }

    @Override
    public IRouter setData(Uri data) {
        request.setData(data);
        return this;
    }

    @Override
    public IRouter setDataAndType(Uri data, String type) {
        request.setData(data);
        request.setType(type);
        return this;
    }

    @Override
    public IRouter setAction(String action) {
        request.setAction(action);
        return this;
    }

    @Override
    public IRouter anim(int enterAnim, int exitAnim) {
        request.setAnim(enterAnim, exitAnim);
        return this;
    }

    @Override
    public IRouter activityOptions(ActivityOptionsCompat activityOptions) {
        request.setActivityOptionsCompat(activityOptions);
        return this;
    }

    @Override
    public IRouter skipInterceptors() {
        request.setSkipInterceptors(true);
        return this;
    }

    @Override
    public IRouter skipInterceptors(String... interceptors) {
        // Names are only recorded here; they are subtracted from the interceptor set when
        // intercept runs.
        if (interceptors != null) {
            request.getRemovedInterceptors().addAll(Arrays.asList(interceptors));
        }
        return this;
    }

    @Override
    public IRouter addInterceptors(String... interceptors) {
        if (interceptors != null) {
            request.getAddedInterceptors().addAll(Arrays.asList(interceptors));
        }
        return this;
    }

    /**
     * Every non-success is logged as a warning. The callback, if set, then receives the outcome,
     * the request Uri and the message, which is empty on success.
     */
    private void callback(RouteResult result, String message) {
        if (result != RouteResult.SUCCEED) {
            RLog.w(message);
        }
        if (request.getCallback() != null) {
            request.getCallback().callback(result, request.getUri(), message);
        }
    }

    /**
     * 运行目标的拦截器和追加的拦截器
     *
     * @return true表示被拦截
     */
    private boolean intercept(Context context, Class<?> target) {
        // With skip set, neither the target's interceptors nor added ones run, whatever the add
        // and remove lists hold.
        if (request.isSkipInterceptors()) {
            return false;
        }
        // LinkedHashSet keeps first-seen order and drops duplicates. The target's interceptors
        // therefore run before added ones, and a name listed twice runs once.
        Set<String> names = new LinkedHashSet<>();
        String[] targetInterceptors = Router.findTargetInterceptors(target);
        if (targetInterceptors != null) {
            names.addAll(Arrays.asList(targetInterceptors));
        }
        names.addAll(request.getAddedInterceptors());
        // Removal comes last, so a skipped name is dropped even if it was also added. For example,
        // target [a,b] with added [c] and removed [b] runs a, then c.
        names.removeAll(request.getRemovedInterceptors());
        for (String name : names) {
            // Unknown names yield null and are passed over. The first interceptor returning true
            // stops the loop and reports INTERCEPTED itself, so callers only return null.
            RouteInterceptor interceptor = Router.findInterceptor(name);
            if (interceptor != null && interceptor.intercept(context, request)) {
                callback(RouteResult.INTERCEPTED, "Intercepted by " + name + ": " + request.getUri());
                return true;
            }
        }
        return false;
    }

    @Override
    public Intent getIntent(Context context) {
        // Returns null with no callback when build was never called or the context is null.
        if (request == null || context == null) {
            return null;
        }
        // A missing target is reported as FAILED and yields null. An interception also yields
        // null, but its report is made inside intercept.
        Class<?> target = Router.findTarget(request.getUri());
        if (target == null) {
            callback(RouteResult.FAILED, "Can not find an Activity that matches the given uri: " + request.getUri());
            return null;
        }
        if (intercept(context, target)) {
            return null;
        }
        return buildIntent(context, target);
    }

    private Intent buildIntent(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        // Extras are copied into the Intent, so later changes to the request's bundle do not reach
        // this Intent.
        intent.putExtras(request.getExtras());
        intent.addFlags(request.getFlags());
        // Starting an Activity from a context that is not an Activity, such as an Application,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (request.getAction() != null) {
            intent.setAction(request.getAction());
        }
        // Intent.setData clears the type and setType clears the data, so setting both must go
        // through setDataAndType.
        if (request.getData() != null && request.getType() != null) {
            intent.setDataAndType(request.getData(), request.getType());
        } else if (request.getData() != null) {
            intent.setData(request.getData());
        } else if (request.getType() != null) {
            intent.setType(request.getType());
        }
        return intent;
    }

    @Override
    public Object getFragment(Context context) {
        // Unlike getIntent, this accepts a null context and passes it to interceptors unchanged.
        if (request == null) {
            return null;
        }
        Class<?> target = Router.findTarget(request.getUri());
        if (target == null) {
            callback(RouteResult.FAILED, "Can not find a Fragment that matches the given uri: " + request.getUri());
            return null;
        }
        if (intercept(context, target)) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor. If creation fails, the
            // exception is caught below and reported as FAILED.
            Object instance = target.newInstance();
            // The support Fragment is tested first. Either kind gets the request's extras as
            // arguments; any other class is reported as FAILED and null is returned.
            if (instance instanceof Fragment) {
                ((Fragment) instance).setArguments(request.getExtras());
            } else if (instance instanceof android.app.Fragment) {
                ((android.app.Fragment) instance).setArguments(request.getExtras());
            } else {
                callback(RouteResult.FAILED, target.getName() + " is not a Fragment.");
                return null;
            }
            // SUCCEED is reported only after the arguments are set.
            callback(RouteResult.SUCCEED, "");
            return instance;
        } catch (Exception e) {
            RLog.e("Create fragment failed.", e);
            callback(RouteResult.FAILED, e.getMessage());
            return null;
        }
    }

    @Override
    public void go(Context context, RouteCallback callback) {
        // The passed callback replaces any set earlier through callback().
        request.setCallback(callback);
        go(context);
    }

    @Override
    public void go(Context context) {
        // A null Intent means a missing target, an interception or a null context. The first two
        // were already reported, so nothing more is done.
        Intent intent = getIntent(context);
        if (intent == null) {
            return;
        }
        // Without options a null bundle is passed, which both start calls accept.
        Bundle options = request.getActivityOptionsCompat() == null ? null : request.getActivityOptionsCompat().toBundle();
        if (context instanceof Activity) {
            // From an Activity, every launch goes through startActivityForResult. A negative
            // request code makes it act like a plain start with no result returned.
            ActivityCompat.startActivityForResult((Activity) context, intent, request.getRequestCode(), options);
            // Both animation ids must be non-negative. The override follows the start call so that
            // it applies to this transition.
            if (request.getEnterAnim() >= 0 && request.getExitAnim() >= 0) {
                ((Activity) context).overridePendingTransition(request.getEnterAnim(), request.getExitAnim());
            }
        } else {
            // A context that is not an Activity gets no request code and no animation; the
            // NEW_TASK flag was already added in buildIntent.
            context.startActivity(intent, options);
        }
        // SUCCEED only means the start call returned. An exception thrown by it propagates, and no
        // callback is made.
        callback(RouteResult.SUCCEED, "");
    }

    @Override
    public void go(Fragment fragment, RouteCallback callback) {
        request.setCallback(callback);
        go(fragment);
    }

    @Override
    public void go(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // getContext is null for a detached fragment. getIntent then returns null, so the method
        // returns without any callback.
        Intent intent = getIntent(fragment.getContext());
        if (intent == null) {
            return;
        }
        Bundle options = request.getActivityOptionsCompat() == null ? null : request.getActivityOptionsCompat().toBundle();
        // A negative request code takes the plain start, so no result comes back to the fragment.
        if (request.getRequestCode() >= 0) {
            fragment.startActivityForResult(intent, request.getRequestCode(), options);
        } else {
            fragment.startActivity(intent, options);
        }
        // Animations need the host Activity and are skipped without it, yet the launch is still
        // reported as SUCCEED.
        if (fragment.getActivity() != null && request.getEnterAnim() >= 0 && request.getExitAnim() >= 0) {
            fragment.getActivity().overridePendingTransition(request.getEnterAnim(), request.getExitAnim());
        }
        callback(RouteResult.SUCCEED, "");
    }

    @Override
    public void go(android.app.Fragment fragment, RouteCallback callback) {
        request.setCallback(callback);
        go(fragment);
    }

    @Override
    public void go(android.app.Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // The platform Fragment uses its Activity as the context. That is null when the fragment
        // is not attached, which leads to the same silent return.
        Intent intent = getIntent(fragment.getActivity());
        if (intent == null) {
            return;
        }
        Bundle options = request.getActivityOptionsCompat() == null ? null : request.getActivityOptionsCompat().toBundle();
        if (request.getRequestCode() >= 0) {
            fragment.startActivityForResult(intent, request.getRequestCode(), options);
        } else {
            fragment.startActivity(intent, options);
        }
        if (fragment.getActivity() != null && request.getEnterAnim() >= 0 && request.getExitAnim() >= 0) {
            fragment.getActivity().overridePendingTransition(request.getEnterAnim(), request.getExitAnim());
        }
        callback(RouteResult.SUCCEED, "");
    }
}
