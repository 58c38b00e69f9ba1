/*
 * Declares the binding type for a row of the member_config_order_history_item layout, holding the
 * bindable SmsOrder and the SingleLayoutAdapter that a subclass renders. Callers get an instance
 * in one of two ways: the static inflate overloads build the view from that layout, and bind
 * attaches to a view already built from it. The overloads without a DataBindingComponent fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the full form. Subclasses must supply
 * setObj and setHandler, and those decide whether a change schedules a rebind. Each factory checks
 * PatchProxy first and returns the dispatched result when a patch is installed.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.SmsOrder;
import com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter;

/**
 * Callers hold this type. The instance DataBindingUtil returns for this layout is cast to it, and
 * that instance supplies the abstract setters.
 */
public abstract class MemberConfigOrderHistoryItemBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * localFieldCount is the number of observable fields the subclass tracks, passed to
     * ViewDataBinding unchanged. The patch check runs after super, so a patch can only add to
     * construction.
     */
    public MemberConfigOrderHistoryItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount)}, this, changeQuickRedirect, false, "aed6df237bdcdd915cd1bf41ae895e89", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount)}, this, changeQuickRedirect, false, "aed6df237bdcdd915cd1bf41ae895e89", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
    }
    public abstract void setObj(SmsOrder Obj);
    /**
     * Returns whatever the subclass's setObj last stored, or null if it was never called.
     */
    public SmsOrder getObj() {
        return mObj;
    }
    @Bindable
    protected SmsOrder mObj;
    public abstract void setHandler(SingleLayoutAdapter Handler);
    public SingleLayoutAdapter getHandler() {
        return mHandler;
    }
    /**
     * Read back through getHandler. Whether storing a new value triggers a rebind depends on the
     * subclass's setHandler.
     */
    @Bindable
    protected SingleLayoutAdapter mHandler;
    public static MemberConfigOrderHistoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9415b71172f14b081be9788c8f681ef8", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberConfigOrderHistoryItemBinding.class)) {
            return (MemberConfigOrderHistoryItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9415b71172f14b081be9788c8f681ef8", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberConfigOrderHistoryItemBinding.class);
        }
        // Uses the default component, so the four-argument overload sees exactly the same
        // arguments apart from that one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MemberConfigOrderHistoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "6468a0dac7d170b966ca8de4d97a03d0", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberConfigOrderHistoryItemBinding.class)) {
            return (MemberConfigOrderHistoryItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "6468a0dac7d170b966ca8de4d97a03d0", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberConfigOrderHistoryItemBinding.class);
        }
        // With attachToRoot false, LayoutInflater uses root only to build layout parameters, and
        // the caller adds the view itself.
        return DataBindingUtil.<MemberConfigOrderHistoryItemBinding>inflate(inflater, com.sankuai.erp.retail.member.R.layout.member_config_order_history_item, root, attachToRoot, bindingComponent);
    }
    public static MemberConfigOrderHistoryItemBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "a3c02a1ab0ead135c4d484f7b90840a6", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberConfigOrderHistoryItemBinding.class)) {
            return (MemberConfigOrderHistoryItemBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "a3c02a1ab0ead135c4d484f7b90840a6", new Class[]{LayoutInflater.class}, MemberConfigOrderHistoryItemBinding.class);
        }
        // Fills in the default component and falls through to the two-argument form, which
        // inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MemberConfigOrderHistoryItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "4cac9729a972a26b9e32d3c5a2181e84", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigOrderHistoryItemBinding.class)) {
            return (MemberConfigOrderHistoryItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "4cac9729a972a26b9e32d3c5a2181e84", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberConfigOrderHistoryItemBinding.class);
        }
        // With no parent the inflated view gets no layout parameters from a container and is not
        // attached anywhere.
        return DataBindingUtil.<MemberConfigOrderHistoryItemBinding>inflate(inflater, com.sankuai.erp.retail.member.R.layout.member_config_order_history_item, null, false, bindingComponent);
    }
    public static MemberConfigOrderHistoryItemBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "4c277d37b26ea80058596f77e9354e9b", 4611686018427387904L, new Class[]{View.class}, MemberConfigOrderHistoryItemBinding.class)) {
            return (MemberConfigOrderHistoryItemBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "4c277d37b26ea80058596f77e9354e9b", new Class[]{View.class}, MemberConfigOrderHistoryItemBinding.class);
        }
        // Fills in the default component so that both bind overloads end in the same lookup.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MemberConfigOrderHistoryItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "14fd4725e84ac5fb99e587ebafc88ae8", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberConfigOrderHistoryItemBinding.class)) {
            return (MemberConfigOrderHistoryItemBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "14fd4725e84ac5fb99e587ebafc88ae8", new Class[]{View.class, DataBindingComponent.class}, MemberConfigOrderHistoryItemBinding.class);
        }
        // Passes this layout's id to the base bind; the cast to this type assumes the view was
        // inflated from member_config_order_history_item.
        return (MemberConfigOrderHistoryItemBinding)bind(bindingComponent, view, com.sankuai.erp.retail.member.R.layout.member_config_order_history_item);
    }
}
