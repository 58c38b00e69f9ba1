/*
 * Holds a callback of interface type T for a view model and hands it out through getCallback. When
 * no callback is set, getCallback returns a proxy that does nothing, so callers never need a null
 * check. setCallbackClass must register the interface before getCallback is first called without a
 * callback; CallbackViewModelFactory2 does this when it creates the model. setCallback attaches
 * the real implementation and onCleared detaches it, so after clearing the proxy is used again.
 * Every proxy shares one stateless DefaultReturnHandler, which answers each call with a zero-like
 * value for the method's return type.
 */
package com.sankuai.erp.base.platform.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class CallbackViewModel<T extends Callback2> extends ViewModel {
    /**
     * When PatchProxy reports support through this static redirect, each patched method forwards
     * its arguments to accessDispatch instead of running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Interface used to build the fallback proxy; setCallbackClass sets it, and onCleared leaves
     * it untouched.
     */
    private Class<? extends Callback2> callbackClass;
    private T callback = null;

    public CallbackViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5dbb0391e8ba2b259af1234cd8e9c350", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5dbb0391e8ba2b259af1234cd8e9c350", new Class[0], Void.TYPE);
        }
    }

    /**
     * There is no null check, so passing null sends getCallback back to the proxy fallback.
     */
    public void setCallback(T callback) {
        this.callback = callback;
    }

    public void setCallbackClass(Class<T> callbackClass) {
        if (PatchProxy.isSupport(new Object[]{callbackClass}, this, quickRedirect, false, "2b5c5e9b2fcaaf81b0528cac9d4e1287", 4611686018427387904L, new Class[]{Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callbackClass}, this, quickRedirect, false, "2b5c5e9b2fcaaf81b0528cac9d4e1287", new Class[]{Class.class}, Void.TYPE);
            return;
        }
        // Rejecting null here means getCallback's proxy creation cannot later fail on a null
        // class.
        if (callbackClass == null) {
            throw new IllegalStateException("call back class cannot be null");
        }
        this.callbackClass = callbackClass;
    }

    /**
     * Returns the set callback, or a proxy of the callback class whose methods return default values.
     */
    public T getCallback() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "224404dd89f83538186792ca736427e3", 4611686018427387904L, new Class[0], Callback2.class)) {
            return (T) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "224404dd89f83538186792ca736427e3", new Class[0], Callback2.class);
        } else if (callback == null) {
            return (T) Proxy.newProxyInstance(callbackClass.getClassLoader(), new Class[]{callbackClass}, DefaultReturnHandler.getInstance());
        } else {
            return callback;
        }
    }

    @Override // android.arch.lifecycle.ViewModel
    public void onCleared() {
        // Drops the callback reference when the view model is cleared, so later getCallback calls
        // return the default proxy instead.
        this.callback = null;
    }

    /**
     * Handler shared by all fallback proxies; it keeps no state, so getInstance hands out the one
     * instance built in the static initializer.
     */
    private static class DefaultReturnHandler implements InvocationHandler {
        public static ChangeQuickRedirect quickRedirect;
        private static DefaultReturnHandler instance;

        static {
            if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "f92516ddcffc7c98f8e5df62d0cc3a52", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "f92516ddcffc7c98f8e5df62d0cc3a52", new Class[0], Void.TYPE);
            } else {
                instance = new DefaultReturnHandler();
            }
        }

        public DefaultReturnHandler() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6e22a6059ce998c6cb2c2e9d3c6c7846", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6e22a6059ce998c6cb2c2e9d3c6c7846", new Class[0], Void.TYPE);
            }
        }

        public static DefaultReturnHandler getInstance() {
            if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "904508503f982e038c3c9d586b5090ab", 4611686018427387904L, new Class[0], DefaultReturnHandler.class)) {
                return (DefaultReturnHandler) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "904508503f982e038c3c9d586b5090ab", new Class[0], DefaultReturnHandler.class);
            }
            return instance;
        }

        @Override // java.lang.reflect.InvocationHandler
        public Object invoke(Object proxy, Method method, Object[] values) {
            if (PatchProxy.isSupport(new Object[]{proxy, method, values}, this, quickRedirect, false, "80d5408624628888eb1f86ba96efa0f4", 4611686018427387904L, new Class[]{Object.class, Method.class, Object[].class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{proxy, method, values}, this, quickRedirect, false, "80d5408624628888eb1f86ba96efa0f4", new Class[]{Object.class, Method.class, Object[].class}, Object.class);
            }
            return defaultValueFor(method);
        }

        public Object defaultValueFor(Method method) {
            if (PatchProxy.isSupport(new Object[]{method}, this, quickRedirect, false, "35bc73efb494913f888032a8f2b9dbed", 4611686018427387904L, new Class[]{Method.class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{method}, this, quickRedirect, false, "35bc73efb494913f888032a8f2b9dbed", new Class[]{Method.class}, Object.class);
            }
            // Primitive return types map to their zero value, String maps to an empty string, and
            // every other type maps to null. So an int method yields 0, a boolean yields false, a
            // List or boxed Integer yields null, and a void method yields null, which the proxy
            // ignores.
            Class<?> returnType = method.getReturnType();
            if (returnType == Integer.TYPE) {
                return 0;
            }
            if (returnType == Boolean.TYPE) {
                return false;
            }
            if (returnType == Byte.TYPE) {
                return (byte) 0;
            }
            if (returnType == Short.TYPE) {
                return (short) 0;
            }
            if (returnType == Long.TYPE) {
                return 0L;
            }
            if (returnType == Character.TYPE) {
                return (char) 0;
            }
            if (returnType == Float.TYPE) {
                return Float.valueOf(0.0f);
            }
            if (returnType == Double.TYPE) {
                return Double.valueOf(0.0d);
            }
            if (returnType == String.class) {
                return "";
            }
            return null;
        }
    }
}
