/*
 * Declares the binding for the member_dialog_password_reset layout. It exposes llButtonContainer,
 * tvSubTitle and tvTitle and holds a MemberPasswordResetViewModel in mVm, leaving setVm abstract
 * for a subclass. Its static inflate and bind overloads all end in a DataBindingUtil call with
 * this layout's resource ID, using DataBindingUtil's default component where none is given. The
 * constructor and the static factories first offer the call to PatchProxy and skip their own body
 * when it dispatches a replacement.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;

public abstract class MemberDialogPasswordResetBinding extends android.databinding.ViewDataBinding {

    /**
     * Passed to every PatchProxy check in this class; the static factories pass null as the target
     * and true as the static flag, while the constructor passes this and false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // views
    @NonNull
    public android.widget.LinearLayout llButtonContainer;
    @NonNull
    public android.widget.TextView tvSubTitle;
    @NonNull
    public android.widget.TextView tvTitle;
    // variables

    @Bindable
    protected com.sankuai.erp.retail.member.viewmodel.MemberPasswordResetViewModel mVm;

    /**
     * Takes views already found in the inflated layout; localFieldCount tells the base class how
     * many observed fields to track.
     */
    @android.support.annotation.Keep
    @android.support.annotation.VisibleForTesting
    public MemberDialogPasswordResetBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.LinearLayout llButtonContainer
        , @NonNull android.widget.TextView tvSubTitle
        , @NonNull android.widget.TextView tvTitle
        ) {
        super(bindingComponent, root, localFieldCount);
        // The check comes after super(); if a replacement is dispatched, the three field
        // assignments below do not run.
        if(PatchProxy.isSupport(new Object[]{bindingComponent, root, localFieldCount, llButtonContainer, tvSubTitle, tvTitle}, this, changeQuickRedirect, false, "a5eb9bc7741bf0e6d54669817c592c61", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE, android.widget.LinearLayout.class, android.widget.TextView.class, android.widget.TextView.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, localFieldCount, llButtonContainer, tvSubTitle, tvTitle}, this, changeQuickRedirect, false, "a5eb9bc7741bf0e6d54669817c592c61", new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE, android.widget.LinearLayout.class, android.widget.TextView.class, android.widget.TextView.class}, Void.TYPE);
            return;
        }
        this.llButtonContainer = llButtonContainer;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }
    /**
     * getVm returns mVm as stored, which is null until it is assigned.
     */
    public abstract void setVm(@Nullable com.sankuai.erp.retail.member.viewmodel.MemberPasswordResetViewModel Vm);
    @Nullable
    public com.sankuai.erp.retail.member.viewmodel.MemberPasswordResetViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static MemberDialogPasswordResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot goes to PatchProxy as a Byte of 1 or 0; otherwise the work falls through to
        // the four-argument overload with the default component.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "050028b2bafde3bb812887dafdeb104e", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberDialogPasswordResetBinding.class)) {
            return (MemberDialogPasswordResetBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "050028b2bafde3bb812887dafdeb104e", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberDialogPasswordResetBinding.class);
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MemberDialogPasswordResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "627ef4d62e86c5f1a38e463a13c2a5ad", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, android.databinding.DataBindingComponent.class}, MemberDialogPasswordResetBinding.class)) {
            return (MemberDialogPasswordResetBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "627ef4d62e86c5f1a38e463a13c2a5ad", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, android.databinding.DataBindingComponent.class}, MemberDialogPasswordResetBinding.class);
        }
        // With attachToRoot false, root only supplies layout parameters, and the binding's root
        // view is not added to it.
        return DataBindingUtil.<MemberDialogPasswordResetBinding>inflate(inflater, R.layout.member_dialog_password_reset, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MemberDialogPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "9d84a3b6f891172e851cf5733c3cee52", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberDialogPasswordResetBinding.class)) {
            return (MemberDialogPasswordResetBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "9d84a3b6f891172e851cf5733c3cee52", new Class[]{LayoutInflater.class}, MemberDialogPasswordResetBinding.class);
        }
        // Both overloads without a parent inflate with a null parent and no attaching, so the
        // caller must add the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MemberDialogPasswordResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "b345dd2d57c2a688792f0e6af95078ce", 4611686018427387904L, new Class[]{LayoutInflater.class, android.databinding.DataBindingComponent.class}, MemberDialogPasswordResetBinding.class)) {
            return (MemberDialogPasswordResetBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "b345dd2d57c2a688792f0e6af95078ce", new Class[]{LayoutInflater.class, android.databinding.DataBindingComponent.class}, MemberDialogPasswordResetBinding.class);
        }
        // The null parent and false here match what the no-parent overloads promise: the layout's
        // root is created detached.
        return DataBindingUtil.<MemberDialogPasswordResetBinding>inflate(inflater, R.layout.member_dialog_password_reset, null, false, bindingComponent);
    }
    @NonNull
    public static MemberDialogPasswordResetBinding bind(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "47a561c6b13de9c3d232ca6805bdc720", 4611686018427387904L, new Class[]{View.class}, MemberDialogPasswordResetBinding.class)) {
            return (MemberDialogPasswordResetBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "47a561c6b13de9c3d232ca6805bdc720", new Class[]{View.class}, MemberDialogPasswordResetBinding.class);
        }
        // Binds to a view that has already been inflated, instead of creating one, using the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MemberDialogPasswordResetBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "2f5edc5dedd8be2545ec28fef7403f9c", 4611686018427387904L, new Class[]{View.class, android.databinding.DataBindingComponent.class}, MemberDialogPasswordResetBinding.class)) {
            return (MemberDialogPasswordResetBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "2f5edc5dedd8be2545ec28fef7403f9c", new Class[]{View.class, android.databinding.DataBindingComponent.class}, MemberDialogPasswordResetBinding.class);
        }
        // The cast relies on view having been inflated from member_dialog_password_reset; the
        // layout ID passed here selects which binding the base class builds.
        return (MemberDialogPasswordResetBinding)bind(bindingComponent, view, R.layout.member_dialog_password_reset);
    }
}
