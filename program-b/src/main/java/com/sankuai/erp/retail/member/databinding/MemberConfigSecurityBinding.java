/*
 * Declares the abstract binding for the member_config_security layout. It holds the two bindable
 * variables, a MemberSecurityConfigViewModel and an ObservableInt config type, and offers static
 * inflate and bind factories. Each method first asks PatchProxy.isSupport whether a redirect
 * applies and, if so, returns whatever PatchProxy.accessDispatch gives back. Otherwise the shorter
 * overloads fill in the default component or a null parent and forward to the full versions, which
 * call DataBindingUtil with R.layout.member_config_security. The setters are abstract, so the
 * subclass decides how a new value marks the binding dirty and schedules a rebind.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberSecurityConfigViewModel;

public abstract class MemberConfigSecurityBinding extends ViewDataBinding {
    /**
     * Passed to every PatchProxy call in this class, so this one static value governs whether each
     * method runs its own body or the dispatched one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 变量
     */
    @Bindable
    protected MemberSecurityConfigViewModel mVm;
    /**
     * Holds the observable wrapper itself rather than its int value, so getConfigType returns the
     * same object the subclass stored in setConfigType.
     */
    @Bindable
    protected ObservableInt mConfigType;


    /**
     * _localFieldCount goes straight to ViewDataBinding; the subclass passes 2, one slot for each
     * object it observes. The patch check runs only after super has completed, so a dispatched
     * version cannot skip the base setup.
     */
    public MemberConfigSecurityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // The int argument is boxed as an Integer for the dispatch, while the declared type stays
        // Integer.TYPE; the constructor returns either way because there is nothing after the
        // check.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount)}, this, changeQuickRedirect, false, "e69797f5e515e8c2e0a731e9f860bebb", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount)}, this, changeQuickRedirect, false, "e69797f5e515e8c2e0a731e9f860bebb",  new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
    }
    /**** abstract *********************************************************************************************/
    public abstract void setVm(MemberSecurityConfigViewModel vm);
    /**
     * Returns whatever the subclass setVm last stored, and null before any call.
     */
    public MemberSecurityConfigViewModel getVm(){
        return mVm;
    }
    public abstract void setConfigType(ObservableInt configType);
    public ObservableInt getConfigType(){
        return mConfigType;
    }

    /*** static methods **********************************************************************************************************/

    /**
     * Inflates the layout with the default DataBindingComponent.
     */
    public static MemberConfigSecurityBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // attachToParent is boxed as a Byte of 1 or 0 in the dispatch arguments, while the
        // declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{inflater, container, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b78061c113b65437d1cfcbae926c2233", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberConfigSecurityBinding.class)) {
            return (MemberConfigSecurityBinding) PatchProxy.accessDispatch(new Object[]{inflater, container, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b78061c113b65437d1cfcbae926c2233",  new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberConfigSecurityBinding.class);
        }
        // Delegates to the four-argument overload with DataBindingUtil's default component, so a
        // redirect on that overload also affects this path.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static MemberConfigSecurityBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, new Byte(attachToParent ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "f32ad4ba76cd014050c3759a1edc6a24", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberConfigSecurityBinding.class)) {
            return (MemberConfigSecurityBinding) PatchProxy.accessDispatch(new Object[]{inflater, container, new Byte(attachToParent ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "f32ad4ba76cd014050c3759a1edc6a24",  new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberConfigSecurityBinding.class);
        }
        // The result is cast from ViewDataBinding; the cast holds only while DataBindingUtil maps
        // this layout id to a subclass of this type.
        return (MemberConfigSecurityBinding) DataBindingUtil.inflate(inflater, R.layout.member_config_security, container, attachToParent, component);
    }


    /**
     * Inflates the layout without a parent, using the default DataBindingComponent.
     */
    public static MemberConfigSecurityBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "e55d1f0332e1c7f8fe8aeccc86b32d50", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberConfigSecurityBinding.class)) {
            return (MemberConfigSecurityBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "e55d1f0332e1c7f8fe8aeccc86b32d50",  new Class[]{LayoutInflater.class}, MemberConfigSecurityBinding.class);
        }
        // Supplies only the default component and leaves the null parent and false attach flag to
        // the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent.
     *
     * @param component The bindingComponent used for the inflated layout.
     */
    public static MemberConfigSecurityBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, component}, null, changeQuickRedirect, true, "08b8f125d132d422e1edd57f59c996ed", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigSecurityBinding.class)) {
            return (MemberConfigSecurityBinding) PatchProxy.accessDispatch(new Object[]{inflater, component}, null, changeQuickRedirect, true, "08b8f125d132d422e1edd57f59c996ed",  new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigSecurityBinding.class);
        }
        // With a null parent and false, the inflated root gets no layout params from a container,
        // and the caller must add it to a hierarchy itself.
        return (MemberConfigSecurityBinding) DataBindingUtil.inflate(inflater, R.layout.member_config_security, null, false, component);
    }

    /**
     * Binds an existing view using the default DataBindingComponent.
     */
    public static MemberConfigSecurityBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "3d2330d7778064e757876e2c98cda749", 4611686018427387904L, new Class[]{View.class}, MemberConfigSecurityBinding.class)) {
            return (MemberConfigSecurityBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "3d2330d7778064e757876e2c98cda749",  new Class[]{View.class}, MemberConfigSecurityBinding.class);
        }
        // Same pattern as the inflate overloads: only the default component is filled in before
        // forwarding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view.
     *
     * @param component The bindingComponent used for the binding.
     */
    public static MemberConfigSecurityBinding bind(View view, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{view, component}, null, changeQuickRedirect, true, "f098ff95df0db9c72df58737ff568cf5", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberConfigSecurityBinding.class)) {
            return (MemberConfigSecurityBinding) PatchProxy.accessDispatch(new Object[]{view, component}, null, changeQuickRedirect, true, "f098ff95df0db9c72df58737ff568cf5",  new Class[]{View.class, DataBindingComponent.class}, MemberConfigSecurityBinding.class);
        }
        // Uses ViewDataBinding's static bind with this layout id, so the view should be the root
        // inflated from member_config_security; the result is cast to this type.
        return (MemberConfigSecurityBinding) bind(component, view, R.layout.member_config_security);
    }
}
