/*
 * ViewModel base that holds an optional callback of interface type T. When none is set,
 * getCallbackImpl returns a proxy of the configured interface whose methods do nothing and return
 * default values, so callers need no null check. That fallback needs setCallbackClass to have run,
 * which CallbackViewModelFactory does at creation. onCleared drops the callback.
 */
package com.sankuai.erp.retail.mvvm.viewmodel;

import android.arch.lifecycle.ViewModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class CallbackViewModel<T extends ICallback> extends ViewModel {

    private T mCallback;
    private Class<? extends ICallback> mClass;

    public CallbackViewModel() {
        super();
        mCallback = null;
    }

    public void setCallback(T callback) {
        this.mCallback = callback;
    }

    public void setCallbackClass(Class<T> cls) {
        if (cls == null) {
            throw new IllegalStateException("call back class cannot be null");
        }
        mClass = cls;
    }

    public T getCallbackImpl() {
        //为了不必须设置一个ViewModelCallback而抛出异常,这里会有一个没有实现的回调来防止Npe
        if (mCallback == null) {
            // A new proxy is built on each call and shares the one stateless handler; mClass must
            // already be set or this throws NullPointerException.
            return (T) Proxy.newProxyInstance(mClass.getClassLoader(), new Class[]{mClass}, DefaultInvocationHandler.get());
        }
        return mCallback;
    }

    @Override
    public void onCleared() {
        mCallback = null;
    }

    private static class DefaultInvocationHandler implements InvocationHandler {

        private static DefaultInvocationHandler instance;

        static {
            instance = new DefaultInvocationHandler();
        }

        public DefaultInvocationHandler() {
        }

        public static DefaultInvocationHandler get() {
            return instance;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            return getBasicReturns(method);
        }

        /**
         * Primitive return types need a non-null value or unboxing the proxy's result throws, so
         * each gets its zero; String gets "" and every other type, void included, gets null.
         */
        public Object getBasicReturns(Method method) {
            Class type = method.getReturnType();
            if (type == int.class) {
                return 0;
            } else if (type == boolean.class) {
                return false;
            } else if (type == byte.class) {
                return (byte) 0;
            } else if (type == short.class) {
                return (short) 0;
            } else if (type == long.class) {
                return (long) 0;
            } else if (type == char.class) {
                return '\0';
            } else if (type == float.class) {
                return 0f;
            } else if (type == double.class) {
                return 0d;
            } else if (type == String.class) {
                return "";
            } else {
                return null;
            }
        }
    }

}
