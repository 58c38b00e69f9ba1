/*
 * Declares the base binding for the password-set dialog layout. It holds typed references to the
 * dialog's text views, its close icon and three nested input-item bindings, plus the
 * MemberPasswordSetViewModel it is bound to. Subclasses must implement setModel. Callers get an
 * instance through the static inflate and bind factories, which go to DataBindingUtil with
 * R.layout.member_dialog_password_set, using the default binding component when none is given.
 * Each factory and the constructor first offer the call to PatchProxy and return its dispatched
 * result when a replacement is registered.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberPasswordSetViewModel;

/**
 * Abstract: setModel is left to a subclass, which decides how a new model is stored and propagated
 * to the views.
 */
public abstract class MemberDialogPasswordSetBinding extends ViewDataBinding {
    /**
     * Shared by all instances; the handle passed to every PatchProxy.isSupport check in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public TextView idPasswordRest;
    @NonNull
    public ImageView ivClose;
    /**
     * These three fields are bindings of the same input-item layout, one per password input row,
     * rather than plain views.
     */
    @NonNull
    public MemberDialogInputItemBinding layoutPasswordFirst;
    @NonNull
    public MemberDialogInputItemBinding layoutPasswordSecond;
    @NonNull
    public MemberDialogInputItemBinding layoutPasswordThird;
    @NonNull
    public TextView tvPasswordResetLabel;
    @NonNull
    public TextView tvSubTitle;
    @NonNull
    public TextView tvSubmit;
    @NonNull
    public TextView tvTitle;
    @Bindable
    protected MemberPasswordSetViewModel mModel;

    /**
     * Views arrive already resolved from the layout, in the parameter order shown.
     * _localFieldCount goes straight to the parent, which sizes its table of observed fields from
     * it.
     */
    public MemberDialogPasswordSetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView idPasswordRest
            , ImageView ivClose
            , MemberDialogInputItemBinding layoutPasswordFirst
            , MemberDialogInputItemBinding layoutPasswordSecond
            , MemberDialogInputItemBinding layoutPasswordThird
            , TextView tvPasswordResetLabel
            , TextView tvSubTitle
            , TextView tvSubmit
            , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // When a patch takes over, the body returns here and none of the field assignments below
        // run.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, _localFieldCount, idPasswordRest, ivClose, layoutPasswordFirst
                , layoutPasswordSecond, layoutPasswordThird, tvPasswordResetLabel, tvSubTitle, tvSubmit, tvTitle
        }, this, changeQuickRedirect, false,
                "d1dbb12401c73fc86d7316ffedb6ecb0", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, TextView.class, ImageView.class, MemberDialogInputItemBinding.class, MemberDialogInputItemBinding.class, MemberDialogInputItemBinding.class, TextView.class, TextView.class, TextView.class, TextView.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, _localFieldCount, idPasswordRest, ivClose, layoutPasswordFirst
                    , layoutPasswordSecond, layoutPasswordThird, tvPasswordResetLabel, tvSubTitle, tvSubmit, tvTitle
            }, this, changeQuickRedirect, false,
                    "d1dbb12401c73fc86d7316ffedb6ecb0", new Class[]{DataBindingComponent.class, View.class, int.class, TextView.class, ImageView.class, MemberDialogInputItemBinding.class, MemberDialogInputItemBinding.class, MemberDialogInputItemBinding.class, TextView.class, TextView.class, TextView.class, TextView.class
            }, Void.TYPE);
            return;
        }
        this.idPasswordRest = idPasswordRest;
        this.ivClose = ivClose;
        this.layoutPasswordFirst = layoutPasswordFirst;
        // setContainedBinding links each nested input-item binding to this one, so a rebind
        // requested inside a nested binding is routed through this binding.
        setContainedBinding(this.layoutPasswordFirst);
        this.layoutPasswordSecond = layoutPasswordSecond;
        setContainedBinding(this.layoutPasswordSecond);
        this.layoutPasswordThird = layoutPasswordThird;
        setContainedBinding(this.layoutPasswordThird);
        this.tvPasswordResetLabel = tvPasswordResetLabel;
        this.tvSubTitle = tvSubTitle;
        this.tvSubmit = tvSubmit;
        this.tvTitle = tvTitle;
    }

    /**
     * Subclasses supply this; setting the model is expected to update mModel and schedule a
     * rebind.
     */
    public abstract void setModel(@Nullable MemberPasswordSetViewModel model);

    @Nullable
    public MemberPasswordSetViewModel getModel() {
        return mModel;
    }

    /**
     * Delegates to the two-argument overload with DataBindingUtil's default component, so the
     * result has no parent and is not attached.
     */
    @NonNull
    public static MemberDialogPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true,
                "848796a77dcff48728775e89ae2b676b", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberDialogPasswordSetBinding.class)) {
            return (MemberDialogPasswordSetBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true,
                    "848796a77dcff48728775e89ae2b676b", new Class[]{LayoutInflater.class}, MemberDialogPasswordSetBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Uses the dialog layout with no parent and attachToRoot false. The new view is therefore
     * detached and has no layout params from a parent; the caller places it, such as in a dialog.
     */
    @NonNull
    public static MemberDialogPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true,
                "cfd8d61159f5e5bb043639fb89b9d782", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberDialogPasswordSetBinding.class)) {
            return (MemberDialogPasswordSetBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true,
                    "cfd8d61159f5e5bb043639fb89b9d782", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberDialogPasswordSetBinding.class);
        }
        // The cast assumes the binding DataBindingUtil returns for this layout is of this class.
        return (MemberDialogPasswordSetBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_dialog_password_set, null, false, bindingComponent);
    }


    /**
     * Same as the four-argument overload but with the default binding component filled in.
     */
    @NonNull
    public static MemberDialogPasswordSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "e6f3d68ed216699e9e1ded9a7ecbca9c", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberDialogPasswordSetBinding.class)) {
            return (MemberDialogPasswordSetBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                    "e6f3d68ed216699e9e1ded9a7ecbca9c", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberDialogPasswordSetBinding.class);
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Lets the caller choose the parent and whether to attach. With attachToRoot true and a
     * non-null root, the inflated view is added to root.
     */
    @NonNull
    public static MemberDialogPasswordSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true,
                "080da856a1c76d94fab08b7ea6a58859", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, MemberDialogPasswordSetBinding.class)) {
            return (MemberDialogPasswordSetBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true,
                    "080da856a1c76d94fab08b7ea6a58859", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, MemberDialogPasswordSetBinding.class);
        }
        return (MemberDialogPasswordSetBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_dialog_password_set, root, attachToRoot, bindingComponent);
    }


    /**
     * Binds an already inflated view of this layout using the default binding component.
     */
    @NonNull
    public static MemberDialogPasswordSetBinding bind(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true,
                "acb9d2e9d4a9325ead2a2a98f6ddccff", 4611686018427387904L, new Class[]{View.class}, MemberDialogPasswordSetBinding.class)) {
            return (MemberDialogPasswordSetBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true,
                    "acb9d2e9d4a9325ead2a2a98f6ddccff", new Class[]{View.class}, MemberDialogPasswordSetBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an existing view of member_dialog_password_set instead of inflating a new one. The
     * bindingComponent may be null, as the other factories permit.
     */
    @NonNull
    public static MemberDialogPasswordSetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true,
                "8eea0e68547f04421547170327746ff5", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberDialogPasswordSetBinding.class)) {
            return (MemberDialogPasswordSetBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true,
                    "8eea0e68547f04421547170327746ff5", new Class[]{View.class, DataBindingComponent.class}, MemberDialogPasswordSetBinding.class);
        }
        // Calls ViewDataBinding's static bind with the layout id and casts the result to this
        // class.
        return (MemberDialogPasswordSetBinding) bind(bindingComponent, view, R.layout.member_dialog_password_set);
    }


}
