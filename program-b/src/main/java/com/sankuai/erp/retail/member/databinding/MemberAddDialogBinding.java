/*
 * Binds the member add dialog layout, R.layout.member_add_dialog, to a MemberAddDialogViewModel
 * and exposes its views, including a nested MemberInfoEditBinding for the info-edit section. The
 * static inflate overloads end in DataBindingUtil.inflate on that layout, and the bind overloads
 * end in ViewDataBinding.bind on it. Overloads without a DataBindingComponent forward with
 * DataBindingUtil.getDefaultComponent(). The constructor and each factory first offer the call to
 * PatchProxy with the shared changeQuickRedirect and return the dispatched result when it is
 * accepted. The nested binding is registered with this one during construction, and setVm is
 * abstract and left to a subclass.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel;

public abstract class MemberAddDialogBinding extends ViewDataBinding {
    /**
     * Static redirect shared by all instances. The constructor and each static factory check it
     * through PatchProxy.isSupport before running their own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected MemberAddDialogViewModel mVm;
    public ImageButton memberClose;
    public TextView memberEditTitle;
    /**
     * A binding object rather than a plain view. The constructor registers it as a contained
     * binding, so it is tied to this binding's lifecycle.
     */
    public MemberInfoEditBinding memberInfoEdit;
    public TextView memberTextview42;
    public MemberAddDialogBinding(DataBindingComponent dataBindingComponent, View view, int i, ImageButton memberClose, TextView memberEditTitle, MemberInfoEditBinding memberInfoEdit, TextView memberTextview42) {
        // The superclass constructor runs first, so the root view and component are set up whether
        // or not the call is diverted.
        super(dataBindingComponent, view, i);
        // When the redirect accepts the call, the dispatched constructor runs and the return that
        // follows skips every field assignment and the contained-binding registration.
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(i), memberClose, memberEditTitle, memberInfoEdit, memberTextview42}, this, changeQuickRedirect, false, "2c378945572665323e8d73f802ee8f66", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageButton.class, TextView.class, MemberInfoEditBinding.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(i), memberClose, memberEditTitle, memberInfoEdit, memberTextview42}, this, changeQuickRedirect, false, "2c378945572665323e8d73f802ee8f66", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageButton.class, TextView.class, MemberInfoEditBinding.class, TextView.class}, Void.TYPE);
            return;
        }
        this.memberClose = memberClose;
        this.memberEditTitle = memberEditTitle;
        this.memberInfoEdit = memberInfoEdit;
        // Registers the nested binding with this one, so that executing this binding's pending
        // bindings also reaches the info-edit section. It must come after the field is assigned,
        // because it reads this.memberInfoEdit.
        setContainedBinding(this.memberInfoEdit);
        this.memberTextview42 = memberTextview42;
    }

    /**
     * Default-component inflate. The boolean attach flag is boxed as a Byte, 1 or 0, inside the
     * argument array passed to the patch check.
     */
    public static MemberAddDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "c51e7170215deadb413e239941feb988", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberAddDialogBinding.class)) {
            return (MemberAddDialogBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "c51e7170215deadb413e239941feb988", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberAddDialogBinding.class);
        }
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static MemberAddDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0), dataBindingComponent}, null, changeQuickRedirect, true, "e1f613ed737de569c44a219b21a016f0", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberAddDialogBinding.class)) {
            return (MemberAddDialogBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0), dataBindingComponent}, null, changeQuickRedirect, true, "e1f613ed737de569c44a219b21a016f0", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberAddDialogBinding.class);
        }
        // With a non-null viewGroup and z true, the inflated root is attached to it. With z false,
        // viewGroup only supplies layout parameters.
        return (MemberAddDialogBinding) DataBindingUtil.inflate(layoutInflater, R.layout.member_add_dialog, viewGroup, z, dataBindingComponent);
    }

    /**
     * Parent-less inflate; it forwards to the two-argument overload with the default component.
     */
    public static MemberAddDialogBinding inflate(LayoutInflater layoutInflater) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater}, null, changeQuickRedirect, true, "5920aa1e929cab9765e85ff622cbd7a8", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberAddDialogBinding.class)) {
            return (MemberAddDialogBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater}, null, changeQuickRedirect, true, "5920aa1e929cab9765e85ff622cbd7a8", new Class[]{LayoutInflater.class}, MemberAddDialogBinding.class);
        }
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberAddDialogBinding inflate(LayoutInflater layoutInflater, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, dataBindingComponent}, null, changeQuickRedirect, true, "41daf7f5de1aaa9162c56c8b1e363a41", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberAddDialogBinding.class)) {
            return (MemberAddDialogBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, dataBindingComponent}, null, changeQuickRedirect, true, "41daf7f5de1aaa9162c56c8b1e363a41", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberAddDialogBinding.class);
        }
        // The parent is null and attach is false, so the dialog root comes back unattached and
        // without parent layout parameters.
        return (MemberAddDialogBinding) DataBindingUtil.inflate(layoutInflater, R.layout.member_add_dialog, null, false, dataBindingComponent);
    }

    /**
     * Binds an already-inflated member_add_dialog view, using the default component.
     */
    public static MemberAddDialogBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "8c4742768f04d8c3702a617be0f45e23", 4611686018427387904L, new Class[]{View.class}, MemberAddDialogBinding.class)) {
            return (MemberAddDialogBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "8c4742768f04d8c3702a617be0f45e23", new Class[]{View.class}, MemberAddDialogBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberAddDialogBinding bind(View view, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, dataBindingComponent}, null, changeQuickRedirect, true, "cd917854d09118fdfd0175dd3bac299e", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberAddDialogBinding.class)) {
            return (MemberAddDialogBinding) PatchProxy.accessDispatch(new Object[]{view, dataBindingComponent}, null, changeQuickRedirect, true, "cd917854d09118fdfd0175dd3bac299e", new Class[]{View.class, DataBindingComponent.class}, MemberAddDialogBinding.class);
        }
        // Passes the layout id to the base class so the view is bound as this layout, then casts
        // the result.
        return (MemberAddDialogBinding) bind(dataBindingComponent, view, R.layout.member_add_dialog);
    }

    /**
     * Returns mVm as it currently stands; nothing in this class sets it.
     */
    public MemberAddDialogViewModel getVm() {
        return this.mVm;
    }

    /**
     * Left abstract, so storing the model and refreshing the dialog views from it belongs to the
     * concrete subclass.
     */
    public abstract void setVm(MemberAddDialogViewModel memberAddDialogViewModel);
}
