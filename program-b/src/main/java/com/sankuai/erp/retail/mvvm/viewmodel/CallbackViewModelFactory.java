/*
 * Creates ViewModels for a ViewModelProvider. CallbackViewModel subclasses are built through their
 * no-argument constructor and given a callback interface: mCallbackClass if set, else the class's
 * ViewModelCallBack value, else ICallback. Any other class goes to NewInstanceFactory.
 */
package com.sankuai.erp.retail.mvvm.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

public final class CallbackViewModelFactory extends ViewModelProvider.NewInstanceFactory implements ViewModelProvider.Factory {

    private Class<? extends ICallback> mCallbackClass;

    public CallbackViewModelFactory() {
        super();
        mCallbackClass = null;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (CallbackViewModel.class.isAssignableFrom(modelClass)) {
            try {
                Class callbackInterFace = mCallbackClass;
                // The constructor leaves mCallbackClass null, so as shown the annotation lookup
                // always runs.
                if (callbackInterFace == null) {
                    // An annotation without a value yields its default, ICallback; an unannotated
                    // class falls through to ICallback below.
                    if (modelClass.isAnnotationPresent(ViewModelCallBack.class)) {
                        ViewModelCallBack callBack = modelClass.getAnnotation(ViewModelCallBack.class);
                        callbackInterFace = callBack.callbackInterface();
                    }
                    //强制给予一个ICallBack回调,来防止无参数会抛出异常.
                    if (callbackInterFace == null) {
                        callbackInterFace = ICallback.class;
                    }
                }
                // Requires an accessible no-argument constructor; reflection failures are rethrown
                // as RuntimeException.
                CallbackViewModel<? extends ICallback> model = (CallbackViewModel) modelClass.newInstance();
                model.setCallbackClass(callbackInterFace);
                return (T) model;
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
        return super.create(modelClass);
    }

}
