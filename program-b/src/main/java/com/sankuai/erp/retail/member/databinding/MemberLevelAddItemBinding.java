/*
 * An abstract data-binding base for the member_level_add_item layout, exposing its image and text
 * views as public fields. The static inflate and bind overloads all end in DataBindingUtil with
 * R.layout.member_level_add_item; the overloads without a DataBindingComponent supply
 * DataBindingUtil.getDefaultComponent(), and the concrete subclass is created on that path.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;

public abstract class MemberLevelAddItemBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are assigned once by the constructor from views the subclass has already located, and
     * the base class never reassigns them.
     */
    public android.widget.ImageView memberImageview;
    public android.widget.TextView memberTextview5;

    /**
     * localFieldCount is passed unchanged to ViewDataBinding and sets how many observable fields
     * the subclass can track.
     */
    public MemberLevelAddItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView memberImageview
            , android.widget.TextView memberTextview5
    ) {
        super(bindingComponent, root, localFieldCount);
        // This check runs after the super call, so a dispatched patch returns with the base
        // already built but with both view fields still null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), memberImageview, memberTextview5}, this, changeQuickRedirect, false, "e5d633f2899081e3e5176ea52c790a2a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, android.widget.ImageView.class, android.widget.TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), memberImageview, memberTextview5}, this, changeQuickRedirect, false, "e5d633f2899081e3e5176ea52c790a2a", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, android.widget.ImageView.class, android.widget.TextView.class}, Void.TYPE);
            return;
        }
        this.memberImageview = memberImageview;
        this.memberTextview5 = memberTextview5;
    }


    /**
     * This uses the default binding component; pass one explicitly through the four-argument
     * overload when the layout's binding adapters need a specific component.
     */
    public static MemberLevelAddItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "eb8636981fa9b15d2e101157b6bbad6e", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberLevelAddItemBinding.class)) {
            return (MemberLevelAddItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "eb8636981fa9b15d2e101157b6bbad6e", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberLevelAddItemBinding.class);
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout is inflated under root, and attachToRoot decides whether it is added to root or
     * only sized by it. The cast to this type relies on the layout id named here.
     */
    public static MemberLevelAddItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "d012ad7ba728cbadc068181e38688c74", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberLevelAddItemBinding.class)) {
            return (MemberLevelAddItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "d012ad7ba728cbadc068181e38688c74", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberLevelAddItemBinding.class);
        }
        return DataBindingUtil.<MemberLevelAddItemBinding>inflate(inflater, R.layout.member_level_add_item, root, attachToRoot, bindingComponent);
    }


    /**
     * This has no parent and uses the default component; it is the simplest entry point, for
     * callers that attach the view themselves later.
     */
    public static MemberLevelAddItemBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "deb7c9eff38dbaf1759eee2f8a55225c", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberLevelAddItemBinding.class)) {
            return (MemberLevelAddItemBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "deb7c9eff38dbaf1759eee2f8a55225c", new Class[]{LayoutInflater.class}, MemberLevelAddItemBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A null parent with attachToRoot false means the root view's layout parameters from a parent
     * are not applied, and the view is left detached.
     */
    public static MemberLevelAddItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "0dd006d8cdd2d39f5d540d9218069e69", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberLevelAddItemBinding.class)) {
            return (MemberLevelAddItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "0dd006d8cdd2d39f5d540d9218069e69", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberLevelAddItemBinding.class);
        }
        return DataBindingUtil.<MemberLevelAddItemBinding>inflate(inflater, R.layout.member_level_add_item, null, false, bindingComponent);
    }


    /**
     * This binds an already inflated view using the default component, without inflating anything
     * again.
     */
    public static MemberLevelAddItemBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "d709cd982489545b18630e7c42a273ee", 4611686018427387904L, new Class[]{View.class}, MemberLevelAddItemBinding.class)) {
            return (MemberLevelAddItemBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "d709cd982489545b18630e7c42a273ee", new Class[]{View.class}, MemberLevelAddItemBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view should be the root of a member_level_add_item layout; the cast assumes the binding
     * returned for that layout id is this type.
     */
    public static MemberLevelAddItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "b6bb79d46c1610d77fb5ae4812f00c97", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberLevelAddItemBinding.class)) {
            return (MemberLevelAddItemBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "b6bb79d46c1610d77fb5ae4812f00c97", new Class[]{View.class, DataBindingComponent.class}, MemberLevelAddItemBinding.class);
        }
        return (MemberLevelAddItemBinding)bind(bindingComponent, view, R.layout.member_level_add_item);
    }

}
