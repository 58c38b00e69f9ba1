/*
 * Declares the binding for the password-pay dialog layout: public references to its views and a
 * bindable MemberPasswordPayViewModel that subclasses set through setVm. The static inflate and
 * bind overloads all end up in DataBindingUtil with the password-pay layout, and overloads without
 * a component fill in DataBindingUtil's default component. As in the input-row binding, each
 * method first asks PatchProxy.isSupport and lets PatchProxy.accessDispatch answer the call when
 * that returns true.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberPasswordPayViewModel;

public abstract class MemberDialogPasswordPayBinding extends ViewDataBinding {
    /**
     * Shared by the constructor and every static factory here for their patch checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public ConstraintLayout contentContainer;
    @NonNull
    public EditText etPassword;
    @NonNull
    public TextView idPasswordRest;
    @NonNull
    public ImageView ivClose;
    @NonNull
    public LinearLayout llButtonContainer;
    @NonNull
    public TextView tvMemberName;
    @NonNull
    public TextView tvPasswordResetLabel;
    @NonNull
    public TextView tvTitle;
    @NonNull
    public View viewDividerName;
    @NonNull
    public View viewDividerPassword;
    /**
     * Read by getVm; only a subclass writes it through its setVm implementation.
     */
    @Bindable
    protected MemberPasswordPayViewModel mVm;

    public MemberDialogPasswordPayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ConstraintLayout contentContainer, EditText etPassword, TextView idPasswordRest, ImageView ivClose, LinearLayout llButtonContainer, TextView tvMemberName, TextView tvPasswordResetLabel, TextView tvTitle, View viewDividerName, View viewDividerPassword) {
        super(_bindingComponent, _root, _localFieldCount);
        // When the patch check succeeds, the view assignments below are skipped, so the view
        // fields stay null unless the dispatched code sets them.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), contentContainer, etPassword, idPasswordRest, ivClose, llButtonContainer, tvMemberName, tvPasswordResetLabel, tvTitle, viewDividerName, viewDividerPassword}, this, changeQuickRedirect, false, "256cdf0c1c618b6c3c23a85168149f4c", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ConstraintLayout.class, EditText.class, TextView.class, ImageView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), contentContainer, etPassword, idPasswordRest, ivClose, llButtonContainer, tvMemberName, tvPasswordResetLabel, tvTitle, viewDividerName, viewDividerPassword}, this, changeQuickRedirect, false, "256cdf0c1c618b6c3c23a85168149f4c", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ConstraintLayout.class, EditText.class, TextView.class, ImageView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, View.class, View.class}, Void.TYPE);
            return;
        }
        // Each reference is stored as handed in by the subclass, which picks the views out of the
        // inflated layout.
        this.contentContainer = contentContainer;
        this.etPassword = etPassword;
        this.idPasswordRest = idPasswordRest;
        this.ivClose = ivClose;
        this.llButtonContainer = llButtonContainer;
        this.tvMemberName = tvMemberName;
        this.tvPasswordResetLabel = tvPasswordResetLabel;
        this.tvTitle = tvTitle;
        this.viewDividerName = viewDividerName;
        this.viewDividerPassword = viewDividerPassword;
    }

    public static MemberDialogPasswordPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "28ecf5783dd481b86cf13077dac702a2", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberDialogPasswordPayBinding.class)) {
            return (MemberDialogPasswordPayBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "28ecf5783dd481b86cf13077dac702a2", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberDialogPasswordPayBinding.class);
        }
        // Same as the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MemberDialogPasswordPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "7669ea44af50006490fbd4a6d6cb4ea2", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberDialogPasswordPayBinding.class)) {
            return (MemberDialogPasswordPayBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "7669ea44af50006490fbd4a6d6cb4ea2", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberDialogPasswordPayBinding.class);
        }
        // Inflates member_dialog_password_pay, attaching to root only when attachToRoot is true,
        // and casts the result to this binding type.
        return (MemberDialogPasswordPayBinding) DataBindingUtil.inflate(inflater, R.layout.member_dialog_password_pay, root, attachToRoot, component);
    }

    public static MemberDialogPasswordPayBinding inflate(@NonNull LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "dc0b53928f4d8c8ff24213502d4d9313", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberDialogPasswordPayBinding.class)) {
            return (MemberDialogPasswordPayBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "dc0b53928f4d8c8ff24213502d4d9313", new Class[]{LayoutInflater.class}, MemberDialogPasswordPayBinding.class);
        }
        // Shorthand for inflating without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberDialogPasswordPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, component}, null, changeQuickRedirect, true, "5f2c99d758a74459376a1f483af4f73d", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberDialogPasswordPayBinding.class)) {
            return (MemberDialogPasswordPayBinding) PatchProxy.accessDispatch(new Object[]{inflater, component}, null, changeQuickRedirect, true, "5f2c99d758a74459376a1f483af4f73d", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberDialogPasswordPayBinding.class);
        }
        // Passes a null parent and false, so the new view hierarchy is returned detached and the
        // caller must add it to a container.
        return (MemberDialogPasswordPayBinding) DataBindingUtil.inflate(inflater, R.layout.member_dialog_password_pay, null, false, component);
    }

    public static MemberDialogPasswordPayBinding bind(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "397abafbb6fc2be0a07e02429d7329b8", 4611686018427387904L, new Class[]{View.class}, MemberDialogPasswordPayBinding.class)) {
            return (MemberDialogPasswordPayBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "397abafbb6fc2be0a07e02429d7329b8", new Class[]{View.class}, MemberDialogPasswordPayBinding.class);
        }
        // Binds an already-inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberDialogPasswordPayBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{view, component}, null, changeQuickRedirect, true, "de2232f0998acbf1f1fdfe79a01d2dfa", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberDialogPasswordPayBinding.class)) {
            return (MemberDialogPasswordPayBinding) PatchProxy.accessDispatch(new Object[]{view, component}, null, changeQuickRedirect, true, "de2232f0998acbf1f1fdfe79a01d2dfa", new Class[]{View.class, DataBindingComponent.class}, MemberDialogPasswordPayBinding.class);
        }
        // Hands the view to ViewDataBinding's bind together with the password-pay layout id and
        // casts the result to this type.
        return (MemberDialogPasswordPayBinding) bind(component, view, R.layout.member_dialog_password_pay);
    }

    /**
     * Implemented by the concrete binding; a null model is allowed by the annotation.
     */
    public abstract void setVm(@Nullable MemberPasswordPayViewModel Vm);

    /**
     * Returns the model last set through setVm, or null if none has been set.
     */
    public MemberPasswordPayViewModel getVm() {
        return mVm;
    }
}
