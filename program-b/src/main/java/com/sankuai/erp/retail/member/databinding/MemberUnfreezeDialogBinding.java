/*
 * Base class for the binding of the member_unfreeze_dialog layout. It holds public references to
 * the layout's views and the @Bindable view model field mVm, and it leaves setVm to a concrete
 * subclass. Every static inflate and bind overload eventually calls DataBindingUtil or
 * ViewDataBinding.bind with R.layout.member_unfreeze_dialog. The overloads without a component
 * argument first fill in DataBindingUtil.getDefaultComponent().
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
import com.sankuai.erp.retail.member.ui.widget.RegExpEditText;
import com.sankuai.erp.retail.member.viewmodel.MemberUnfreezeDialogViewModel;

public abstract class MemberUnfreezeDialogBinding extends ViewDataBinding {
    /**
     * Checked by each constructor and static method; when PatchProxy.isSupport succeeds,
     * accessDispatch handles the call and the normal body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public View divider;
    @NonNull
    public ImageView memberClose;
    @NonNull
    public TextView memberTextview44;
    @NonNull
    public TextView memberTextview45;
    @NonNull
    public TextView memberTextview46;
    @NonNull
    public TextView memberTextview47;
    @NonNull
    public TextView memberTextview48;
    @NonNull
    public TextView memberTextview49;
    @NonNull
    public View memberValidCodeDivider;
    @NonNull
    public RegExpEditText memberValidCodeInput;
    /**
     * Read by getVm; the abstract setVm is where a subclass stores a new value and triggers any
     * view refresh.
     */
    @Bindable
    protected MemberUnfreezeDialogViewModel mVm;

    /**
     * Receives views already located by the concrete subclass and passes the binding component,
     * root and observed-field count straight to ViewDataBinding.
     */
    public MemberUnfreezeDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View divider, ImageView memberClose, TextView memberTextview44, TextView memberTextview45, TextView memberTextview46
        , TextView memberTextview47, TextView memberTextview48, TextView memberTextview49, View memberValidCodeDivider
        , RegExpEditText memberValidCodeInput) {
        super(_bindingComponent, _root, _localFieldCount);
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), divider, memberClose, memberTextview44, memberTextview45, memberTextview46, memberTextview47, memberTextview48, memberTextview49, memberValidCodeDivider, memberValidCodeInput}, this, changeQuickRedirect, false, "9b9b160364870addeaaac207685ba12e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, ImageView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, View.class, RegExpEditText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), divider, memberClose, memberTextview44, memberTextview45, memberTextview46, memberTextview47, memberTextview48, memberTextview49, memberValidCodeDivider, memberValidCodeInput}, this, changeQuickRedirect, false, "9b9b160364870addeaaac207685ba12e", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, ImageView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, View.class, RegExpEditText.class}, Void.TYPE);
        } else {
            // The view references are assigned only on the non-dispatched path; when the call is
            // dispatched, these fields are not set here.
            this.divider = divider;
            this.memberClose = memberClose;
            this.memberTextview44 = memberTextview44;
            this.memberTextview45 = memberTextview45;
            this.memberTextview46 = memberTextview46;
            this.memberTextview47 = memberTextview47;
            this.memberTextview48 = memberTextview48;
            this.memberTextview49 = memberTextview49;
            this.memberValidCodeDivider = memberValidCodeDivider;
            this.memberValidCodeInput = memberValidCodeInput;
        }
    }

    /**
     * Declared abstract so that the concrete binding decides which views to mark dirty when the
     * view model changes.
     */
    public abstract void setVm(@Nullable MemberUnfreezeDialogViewModel vm);

    /**
     * Returns whatever setVm last stored, or null before the first call.
     */
    @Nullable
    public MemberUnfreezeDialogViewModel getVm() {
        return mVm;
    }

    /**
     * Convenience overload: it supplies the default binding component and forwards to the
     * four-argument inflate.
     */
    @NonNull
    public static MemberUnfreezeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "74649a8b3cc81dc71cfbac9549ed4aa3", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberUnfreezeDialogBinding.class)) {
            return (MemberUnfreezeDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "74649a8b3cc81dc71cfbac9549ed4aa3", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberUnfreezeDialogBinding.class);
        }
        // The boolean is boxed as a Byte (1 or 0) only for the PatchProxy argument array; the real
        // call passes attachToRoot unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout under the given parent; attachToRoot decides whether the inflated view
     * is added to root, and component may be null.
     */
    @NonNull
    public static MemberUnfreezeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "2587805e2123285447a1bf81cb68091a", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberUnfreezeDialogBinding.class)) {
            return (MemberUnfreezeDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "2587805e2123285447a1bf81cb68091a", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberUnfreezeDialogBinding.class);
        }
        // DataBindingUtil chooses the concrete binding class for this layout id and returns it
        // typed as this base class.
        return DataBindingUtil.<MemberUnfreezeDialogBinding>inflate(inflater, R.layout.member_unfreeze_dialog, root, attachToRoot, component);
    }

    /**
     * For callers without a parent: it forwards with the default component to the two-argument
     * inflate.
     */
    @NonNull
    public static MemberUnfreezeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "a65294dcc5bc3931545326394f79c4c8", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberUnfreezeDialogBinding.class)) {
            return (MemberUnfreezeDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "a65294dcc5bc3931545326394f79c4c8", new Class[]{LayoutInflater.class}, MemberUnfreezeDialogBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberUnfreezeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, component}, null, changeQuickRedirect, true, "dac13d8dbf60c37f49d8358c185990d4", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberUnfreezeDialogBinding.class)) {
            return (MemberUnfreezeDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, component}, null, changeQuickRedirect, true, "dac13d8dbf60c37f49d8358c185990d4", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberUnfreezeDialogBinding.class);
        }
        // Inflates with no parent and attachToRoot false, so the returned binding's root view is
        // detached and the caller must add it somewhere.
        return DataBindingUtil.<MemberUnfreezeDialogBinding>inflate(inflater, R.layout.member_unfreeze_dialog, null, false, component);
    }

    /**
     * Wraps an already inflated view using the default component.
     */
    @NonNull
    public static MemberUnfreezeDialogBinding bind(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "93a74bcaa0e88b634584e02750933579", 4611686018427387904L, new Class[]{View.class}, MemberUnfreezeDialogBinding.class)) {
            return (MemberUnfreezeDialogBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "93a74bcaa0e88b634584e02750933579", new Class[]{View.class}, MemberUnfreezeDialogBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view tree that was inflated from member_unfreeze_dialog.
     */
    @NonNull
    public static MemberUnfreezeDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{view, component}, null, changeQuickRedirect, true, "e63c37651af5983549233bac567c5813", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberUnfreezeDialogBinding.class)) {
            return (MemberUnfreezeDialogBinding) PatchProxy.accessDispatch(new Object[]{view, component}, null, changeQuickRedirect, true, "e63c37651af5983549233bac567c5813", new Class[]{View.class, DataBindingComponent.class}, MemberUnfreezeDialogBinding.class);
        }
        // The layout id is passed so the framework can check the view and create the matching
        // binding; the result is then cast to this base type.
        return (MemberUnfreezeDialogBinding) bind(component, view, R.layout.member_unfreeze_dialog);
    }
}
