/*
 * Creates view models for a ViewModelProvider, wiring a callback interface into each
 * CallbackViewModel it builds. Other view model classes are left to the plain NewInstanceFactory
 * behaviour. The interface comes from defaultCallbackClass when that is set, otherwise from the
 * model class's ViewModelBinding annotation, otherwise Callback2 itself.
 */
package com.sankuai.erp.base.platform.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CallbackViewModelFactory2 extends ViewModelProvider.NewInstanceFactory implements ViewModelProvider.Factory {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * When non-null this overrides any annotation; the constructor sets it to null, so by default
     * the annotation decides.
     */
    private Class<? extends Callback2> defaultCallbackClass;

    public CallbackViewModelFactory2() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b9ae42cb81e8077dcf9fea60f4233f97", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b9ae42cb81e8077dcf9fea60f4233f97", new Class[0], Void.TYPE);
            return;
        }
        this.defaultCallbackClass = null;
    }

    @Override // android.arch.lifecycle.ViewModelProvider.NewInstanceFactory, android.arch.lifecycle.ViewModelProvider.Factory
    public <T extends ViewModel> T create(Class<T> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, this, quickRedirect, false, "38c508e52f74c0816b74919aca22c8ed", 4611686018427387904L, new Class[]{Class.class}, ViewModel.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{cls}, this, quickRedirect, false, "38c508e52f74c0816b74919aca22c8ed", new Class[]{Class.class}, ViewModel.class);
        } else if (CallbackViewModel.class.isAssignableFrom(cls)) {
            try {
                // Callback class: the factory default, else the model's annotation, else the base interface
                Class<? extends Callback2> callbackClass = this.defaultCallbackClass;
                if (callbackClass == null) {
                    // For a model annotated @ViewModelBinding(Foo.class) the callback class is
                    // Foo; an annotation without a value yields Callback2 through its default.
                    if (cls.isAnnotationPresent(ViewModelBinding.class)) {
                        callbackClass = cls.getAnnotation(ViewModelBinding.class).value();
                    }
                    if (callbackClass == null) {
                        callbackClass = Callback2.class;
                    }
                }
                // The model class needs an accessible no-argument constructor; otherwise the
                // reflective exception is wrapped in a RuntimeException naming the class.
                CallbackViewModel model = (CallbackViewModel) cls.newInstance();
                model.setCallbackClass(callbackClass);
                return (T) model;
            } catch (IllegalAccessException | InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + cls, e);
            }
        } else {
            // Classes that are not CallbackViewModel subclasses are built by NewInstanceFactory's
            // own no-argument construction.
            return super.create(cls);
        }
    }
}
