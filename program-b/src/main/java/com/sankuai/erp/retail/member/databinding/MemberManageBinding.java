/*
 * Abstract base binding for the member_manage layout that exposes its two views as public fields.
 * Every inflate overload ends in DataBindingUtil.inflate with R.layout.member_manage, and both
 * bind overloads end in ViewDataBinding.bind. Overloads without a DataBindingComponent fill in
 * DataBindingUtil.getDefaultComponent(). As in the other binding classes, each method first checks
 * PatchProxy and, when a redirect is reported, returns the dispatched result instead.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;

/**
 * The concrete binding returned by DataBindingUtil for R.layout.member_manage is cast to this
 * type, so callers only see these fields and factories.
 */
public abstract class MemberManageBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Container view from the layout, held as a FrameLayout.
     */
    @NonNull
    public FrameLayout memberListFragmentLayout;
    @NonNull
    public TextView memberSettingsLayout;

    /**
     * localFieldCount is passed to the base class unchanged, and the two views come from the
     * concrete subclass's slot mapping.
     */
    public MemberManageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, FrameLayout memberListFragmentLayout, TextView memberSettingsLayout) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), memberListFragmentLayout, memberSettingsLayout}, this, changeQuickRedirect, false, "0b967dd6870bae37626f64dd855d3020", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, FrameLayout.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), memberListFragmentLayout, memberSettingsLayout}, this, changeQuickRedirect, false, "0b967dd6870bae37626f64dd855d3020", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, FrameLayout.class, TextView.class}, Void.TYPE);
            return;
        }
        // The fields are assigned only when no redirect happened, so after a redirect they keep
        // whatever the dispatched code set.
        this.memberListFragmentLayout = memberListFragmentLayout;
        this.memberSettingsLayout = memberSettingsLayout;
    }

    @NonNull
    public static MemberManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "915e1771b37044ced3d74f46ab23fbc1", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberManageBinding.class)) {
            return (MemberManageBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "915e1771b37044ced3d74f46ab23fbc1", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberManageBinding.class);
        }
        // Delegates to the four-argument overload with the default component, so inflation always
        // goes through one path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : 0), component}, null, changeQuickRedirect, true, "3ff5172cf1164f78de6dce50f5ce54ff", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberManageBinding.class)) {
            return (MemberManageBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : 0), component}, null, changeQuickRedirect, true, "3ff5172cf1164f78de6dce50f5ce54ff", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberManageBinding.class);
        }
        // Inflates R.layout.member_manage into root when attachToRoot is true. The cast holds
        // because the layout's generated binding extends this class.
        return (MemberManageBinding) DataBindingUtil.inflate(inflater, R.layout.member_manage, root, attachToRoot, component);
    }

    @NonNull
    public static MemberManageBinding inflate(@NonNull LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "58af9d2cae6e1155aea49a04fb37e925", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberManageBinding.class)) {
            return (MemberManageBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "58af9d2cae6e1155aea49a04fb37e925", new Class[]{LayoutInflater.class}, MemberManageBinding.class);
        }
        // Delegates with the default component; the view is created without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, component}, null, changeQuickRedirect, true, "48d1bb15190b9c846cb865333f1271c4", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberManageBinding.class)) {
            return (MemberManageBinding) PatchProxy.accessDispatch(new Object[]{inflater, component}, null, changeQuickRedirect, true, "48d1bb15190b9c846cb865333f1271c4", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberManageBinding.class);
        }
        // Passes a null parent and false for attachToRoot, so the returned binding's root is
        // detached and the caller must add it to a view tree.
        return (MemberManageBinding) DataBindingUtil.inflate(inflater, R.layout.member_manage, null, false, component);
    }

    public static MemberManageBinding bind(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "5ff9fb248e248c20f07a1643449d8143", 4611686018427387904L, new Class[]{View.class}, MemberManageBinding.class)) {
            return (MemberManageBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "5ff9fb248e248c20f07a1643449d8143", new Class[]{View.class}, MemberManageBinding.class);
        }
        // Binds an already inflated member_manage view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberManageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{view, component}, null, changeQuickRedirect, true, "9052c146ae029c0db8ae63dcb74302c5", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberManageBinding.class)) {
            return (MemberManageBinding) PatchProxy.accessDispatch(new Object[]{view, component}, null, changeQuickRedirect, true, "9052c146ae029c0db8ae63dcb74302c5", new Class[]{View.class, DataBindingComponent.class}, MemberManageBinding.class);
        }
        // The layout id lets ViewDataBinding check that the view was inflated from member_manage
        // before it builds the binding.
        return (MemberManageBinding) bind(component, view, R.layout.member_manage);
    }
}
