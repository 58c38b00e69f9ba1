/*
 * Ties the member_level_add_dialog layout to Java: it holds typed references to that layout's
 * views, to a nested MemberLevelEditBinding, and to a MemberLevelAddDialogViewModel. Objects come
 * from the inflate and bind overloads, the shorter ones filling in the default
 * DataBindingComponent before delegating to a longer one. The constructor, each inflate and each
 * bind first let PatchProxy route the call to a Robust patch when one applies. During construction
 * the nested binding is registered as contained in this one.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberLevelAddDialogViewModel;

/**
 * Abstract because setVm has no body here; callers handle the concrete instance from inflate or
 * bind through this type.
 */
public abstract class MemberLevelAddDialogBinding extends ViewDataBinding {
    // Set by the Robust hotfix framework when a patch for this class is loaded
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected MemberLevelAddDialogViewModel mVm;
    public ImageView memberImageview2;
    public TextView memberLevelAddTitle;
    /**
     * A binding rather than a view, so the nested layout's views are read through this object's
     * own fields and its root view through getRoot().
     */
    public MemberLevelEditBinding memberLevelEditLayout;
    public TextView memberLevelSubmit;

    /**
     * Abstract; a concrete subclass provides the setter for the field that getVm reads.
     */
    public abstract void setVm(MemberLevelAddDialogViewModel memberLevelAddDialogViewModel);

    /**
     * Arguments come in the same order as the fields; localFieldCount goes to ViewDataBinding,
     * which sizes its table of observed fields from it.
     */
    public MemberLevelAddDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView memberImageview2, TextView memberLevelAddTitle, MemberLevelEditBinding memberLevelEditLayout, TextView memberLevelSubmit) {
        super(bindingComponent, root, localFieldCount);
        // If PatchProxy reports a patch for this exact signature, the patched constructor runs
        // with the boxed arguments, and the stores below, including the contained-binding
        // registration, are skipped.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), memberImageview2, memberLevelAddTitle, memberLevelEditLayout, memberLevelSubmit}, this, changeQuickRedirect, false, "6cd6ff2e08f5edbd0751690a5219dda9", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, TextView.class, MemberLevelEditBinding.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), memberImageview2, memberLevelAddTitle, memberLevelEditLayout, memberLevelSubmit}, this, changeQuickRedirect, false, "6cd6ff2e08f5edbd0751690a5219dda9", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, TextView.class, MemberLevelEditBinding.class, TextView.class}, Void.TYPE);
            return;
        }
        this.memberImageview2 = memberImageview2;
        this.memberLevelAddTitle = memberLevelAddTitle;
        this.memberLevelEditLayout = memberLevelEditLayout;
        // Marks this binding as the container of the nested one; it is passed the field, so it has
        // to come after the store above.
        setContainedBinding(this.memberLevelEditLayout);
        this.memberLevelSubmit = memberLevelSubmit;
    }

    /**
     * Returns the stored model directly, with no PatchProxy check.
     */
    public MemberLevelAddDialogViewModel getVm() {
        return this.mVm;
    }

    /**
     * Uses the default component and delegates, so a patch on the four-argument overload also
     * applies here; attachToRoot is boxed as a Byte of 1 or 0 for PatchProxy.
     */
    public static MemberLevelAddDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d1082da860b596bd225a812b4ae5b04e", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberLevelAddDialogBinding.class)) {
            return (MemberLevelAddDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "d1082da860b596bd225a812b4ae5b04e", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberLevelAddDialogBinding.class);
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MemberLevelAddDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "11de9ae29d22a7bbc52202fa8ad234af", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberLevelAddDialogBinding.class)) {
            return (MemberLevelAddDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "11de9ae29d22a7bbc52202fa8ad234af", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberLevelAddDialogBinding.class);
        }
        // Inflates R.layout.member_level_add_dialog through DataBindingUtil; root and attachToRoot
        // behave as with LayoutInflater, and the result is cast to this type.
        return (MemberLevelAddDialogBinding) DataBindingUtil.inflate(inflater, R.layout.member_level_add_dialog, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and the default component by way of the two-argument overload.
     */
    public static MemberLevelAddDialogBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "e50f4cf19dc59ddc5004ac1650f64e2a", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberLevelAddDialogBinding.class)) {
            return (MemberLevelAddDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "e50f4cf19dc59ddc5004ac1650f64e2a", new Class[]{LayoutInflater.class}, MemberLevelAddDialogBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberLevelAddDialogBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, component}, null, changeQuickRedirect, true, "bca7be303b7188d082efb4aebc1f7bd3", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberLevelAddDialogBinding.class)) {
            return (MemberLevelAddDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, component}, null, changeQuickRedirect, true, "bca7be303b7188d082efb4aebc1f7bd3", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberLevelAddDialogBinding.class);
        }
        // A null parent with attachToRoot false leaves the new tree unattached, so the caller must
        // add getRoot() of the result to a container itself.
        return (MemberLevelAddDialogBinding) DataBindingUtil.inflate(inflater, R.layout.member_level_add_dialog, null, false, component);
    }

    /**
     * Wraps an existing view tree of this layout using the default component, delegating so a
     * patch on the two-argument bind also covers this path.
     */
    public static MemberLevelAddDialogBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "21a7ba8dd7dba08c96188d2bd141fee1", 4611686018427387904L, new Class[]{View.class}, MemberLevelAddDialogBinding.class)) {
            return (MemberLevelAddDialogBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "21a7ba8dd7dba08c96188d2bd141fee1", new Class[]{View.class}, MemberLevelAddDialogBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberLevelAddDialogBinding bind(View view, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{view, component}, null, changeQuickRedirect, true, "2716183dd322171df33216cd1240e4e0", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberLevelAddDialogBinding.class)) {
            return (MemberLevelAddDialogBinding) PatchProxy.accessDispatch(new Object[]{view, component}, null, changeQuickRedirect, true, "2716183dd322171df33216cd1240e4e0", new Class[]{View.class, DataBindingComponent.class}, MemberLevelAddDialogBinding.class);
        }
        // Calls ViewDataBinding's inherited static bind with this layout's id and casts the result
        // to this type.
        return (MemberLevelAddDialogBinding) bind(component, view, R.layout.member_level_add_dialog);
    }
}
