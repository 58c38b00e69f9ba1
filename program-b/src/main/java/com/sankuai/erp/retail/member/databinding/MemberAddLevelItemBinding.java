/*
 * Declares the binding for the member_add_level_item layout: one TextView field, plus a
 * MemberLevel object and a SingleLayoutAdapter handler that are exposed for binding. The setters
 * are abstract, so a subclass decides how they mark bindings dirty, while the getters return the
 * stored fields directly. The static inflate and bind overloads all resolve to DataBindingUtil
 * calls for that layout id; the ones without a component fall back to DataBindingUtil's default
 * component. Each method that checks PatchProxy returns the dispatched result when
 * changeQuickRedirect takes the call.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter;

public abstract class MemberAddLevelItemBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The layout's text view, assigned by the constructor from the view the subclass collected.
     */
    public TextView billTypeAll;

    @Bindable
    protected SingleLayoutAdapter mHandler;

    @Bindable
    protected MemberLevel mObj;

    /**
     * The superclass call must come first in Java. When the redirect check then dispatches, the
     * constructor returns before billTypeAll is assigned.
     */
    public MemberAddLevelItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView billTypeAll
    ) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), billTypeAll}, this, changeQuickRedirect, false, "65ddee2f9643c79eb7dd9379442c8f38", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), billTypeAll}, this, changeQuickRedirect, false, "65ddee2f9643c79eb7dd9379442c8f38", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE);
            return;
        }
        this.billTypeAll = billTypeAll;
    }

    public abstract void setObj(MemberLevel Obj);

    /**
     * Returns the stored level object without a redirect check; it is null until setObj stores
     * one.
     */
    public MemberLevel getObj() {
        return mObj;
    }

    /**
     * Abstract, so the subclass controls how a new handler is stored and whether it triggers a
     * rebind.
     */
    public abstract void setHandler(SingleLayoutAdapter Handler);

    public SingleLayoutAdapter getHandler() {
        return mHandler;
    }

    /**
     * Uses DataBindingUtil's default component and forwards to the four-argument overload.
     */
    public static MemberAddLevelItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9c8278d1a2b10eeb32c9b50cef18d00c", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberAddLevelItemBinding.class)) {
            return (MemberAddLevelItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9c8278d1a2b10eeb32c9b50cef18d00c", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberAddLevelItemBinding.class);
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MemberAddLevelItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "a8d648e76acc014fbc7d7a61f3f804fa", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberAddLevelItemBinding.class)) {
            return (MemberAddLevelItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "a8d648e76acc014fbc7d7a61f3f804fa", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberAddLevelItemBinding.class);
        }
        // Inflates member_add_level_item under the given parent; attachToRoot decides whether the
        // new view is added to that parent right away.
        return DataBindingUtil.<MemberAddLevelItemBinding>inflate(inflater, R.layout.member_add_level_item, root, attachToRoot, bindingComponent);
    }
    /**
     * For callers without a parent; forwards with the default component.
     */
    public static MemberAddLevelItemBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "8024c917adc09c1219df4cba584aedb1", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberAddLevelItemBinding.class)) {
            return (MemberAddLevelItemBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "8024c917adc09c1219df4cba584aedb1", new Class[]{LayoutInflater.class}, MemberAddLevelItemBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MemberAddLevelItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "d01662831e94466589e93d1b3433460a", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberAddLevelItemBinding.class)) {
            return (MemberAddLevelItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "d01662831e94466589e93d1b3433460a", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberAddLevelItemBinding.class);
        }
        // Passes a null parent and false, so the returned view is not attached to anything.
        return DataBindingUtil.<MemberAddLevelItemBinding>inflate(inflater, R.layout.member_add_level_item, null, false, bindingComponent);
    }
    /**
     * Binds a view that is already inflated, using the default component.
     */
    public static MemberAddLevelItemBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "d82ea3e39463d0ffd1ceb904be22a8fd", 4611686018427387904L, new Class[]{View.class}, MemberAddLevelItemBinding.class)) {
            return (MemberAddLevelItemBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "d82ea3e39463d0ffd1ceb904be22a8fd", new Class[]{View.class}, MemberAddLevelItemBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MemberAddLevelItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "f3663a44d82f85490e61a96011e49de8", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberAddLevelItemBinding.class)) {
            return (MemberAddLevelItemBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "f3663a44d82f85490e61a96011e49de8", new Class[]{View.class, DataBindingComponent.class}, MemberAddLevelItemBinding.class);
        }
        // Binds through ViewDataBinding.bind with this layout id and casts the result to this
        // type.
        return (MemberAddLevelItemBinding)bind(bindingComponent, view, R.layout.member_add_level_item);
    }
}
