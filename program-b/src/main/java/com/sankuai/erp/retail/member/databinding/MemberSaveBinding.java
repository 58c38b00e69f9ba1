/*
 * Declares the binding for the member_save_prompt_dialog layout: three TextView fields plus a
 * bindable MemberSavePromptDialogViewModel held in mMember, with setMember left to a subclass. The
 * static inflate overloads all end in DataBindingUtil.inflate with that layout, and the bind
 * overloads end in ViewDataBinding.bind with it; any overload given no DataBindingComponent fills
 * in DataBindingUtil.getDefaultComponent(). Two inflate overloads take a parent and an attach
 * flag, while the other two pass a null parent and never attach. The constructor and every static
 * method first ask PatchProxy.isSupport and, when it returns true, let PatchProxy.accessDispatch
 * take the call instead of their own body.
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
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberSavePromptDialogViewModel;

public abstract class MemberSaveBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the constructor; MemberSaveBindingImpl attaches the listener that calls the model's
     * cancel to this view.
     */
    public TextView memberCancelFreeze;

    /**
     * MemberSaveBindingImpl attaches the listener that calls the model's save to this view.
     */
    public TextView memberDoFreeze;

    /**
     * MemberSaveBindingImpl finds this view by id and sets no listener or value on it.
     */
    public TextView memberTextview43;

    @Bindable
    protected MemberSavePromptDialogViewModel mMember;

    /**
     * The three views arrive already cast by the caller, and _localFieldCount is handed to
     * ViewDataBinding as the number of observed fields.
     */
    public MemberSaveBinding(DataBindingComponent _bindingComponent, View _root,
                             int _localFieldCount, TextView memberCancelFreeze,
                             TextView memberDoFreeze, TextView memberTextview43) {
        super(_bindingComponent, _root, _localFieldCount);
        // The three field assignments below run only when no patch takes the call.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), memberCancelFreeze, memberDoFreeze, memberTextview43}, this, changeQuickRedirect, false, "5ff46d737119053d91872c340f947f89", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), memberCancelFreeze, memberDoFreeze, memberTextview43}, this, changeQuickRedirect, false, "5ff46d737119053d91872c340f947f89", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class}, Void.TYPE);

            return;
        }
        this.memberCancelFreeze = memberCancelFreeze;
        this.memberDoFreeze = memberDoFreeze;
        this.memberTextview43 = memberTextview43;
    }

    /**
     * MemberSaveBindingImpl implements this by storing the model, setting its dirty bit and
     * requesting a rebind.
     */
    public abstract void setMember(MemberSavePromptDialogViewModel member);

    /**
     * Returns the last model given to setMember, or null if none has been set.
     */
    public MemberSavePromptDialogViewModel getMember() {

        return mMember;
    }

    public static MemberSaveBinding inflate(LayoutInflater inflater,
                                            ViewGroup root, boolean attachToRoot) {

        // The boolean is carried as a Byte of 1 or 0 in the argument array, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "bc9f1d38b81b70e8dea2c7df7705eeb9", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberSaveBinding.class)) {

            return (MemberSaveBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,

                    "bc9f1d38b81b70e8dea2c7df7705eeb9",

                    new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberSaveBinding.class);

        }

        // Same as the four-argument form with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MemberSaveBinding inflate(LayoutInflater inflater,
                                            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {

        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "5164c8c0b2d6c2763ddd71462b9a13a3", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberSaveBinding.class)) {

            return (MemberSaveBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true,

                    "5164c8c0b2d6c2763ddd71462b9a13a3",

                    new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberSaveBinding.class);

        }

        // Inflates member_save_prompt_dialog under root, attaching it only when attachToRoot is
        // true, and returns the binding for it.
        return DataBindingUtil.<MemberSaveBinding>inflate(inflater, R.layout.member_save_prompt_dialog, root, attachToRoot, bindingComponent);
    }

    public static MemberSaveBinding inflate(LayoutInflater inflater) {

        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "a7decf4a4d3cc132862a17e642fe2e84", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberSaveBinding.class)) {

            return (MemberSaveBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true,

                    "a7decf4a4d3cc132862a17e642fe2e84",

                    new Class[]{LayoutInflater.class}, MemberSaveBinding.class);

        }

        // Same as the two-argument form with the default component filled in.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberSaveBinding inflate(LayoutInflater inflater,
                                            DataBindingComponent bindingComponent) {

        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "5ea71b3ecd3bfc7de97d6244d5f80f95", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberSaveBinding.class)) {

            return (MemberSaveBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true,

                    "5ea71b3ecd3bfc7de97d6244d5f80f95",

                    new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberSaveBinding.class);

        }

        // No parent and attachToRoot false, so the returned view is always detached and the caller
        // must add it to a hierarchy.
        return DataBindingUtil.<MemberSaveBinding>inflate(inflater, R.layout.member_save_prompt_dialog, null, false, bindingComponent);
    }

    public static MemberSaveBinding bind(View view) {

        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "1981e01bbcaf693199af5697f830484c", 4611686018427387904L, new Class[]{View.class}, MemberSaveBinding.class)) {

            return (MemberSaveBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true,

                    "1981e01bbcaf693199af5697f830484c",

                    new Class[]{View.class}, MemberSaveBinding.class);

        }

        // Wraps a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberSaveBinding bind(View view,
                                         DataBindingComponent bindingComponent) {

        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "6aff6e153342cf413ae9df9eff64d4ac", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberSaveBinding.class)) {

            return (MemberSaveBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true,

                    "6aff6e153342cf413ae9df9eff64d4ac",

                    new Class[]{View.class, DataBindingComponent.class}, MemberSaveBinding.class);

        }

        // Passes this layout's id so the binding is built around the existing view; the cast
        // throws ClassCastException if a binding of another type comes back.
        return (MemberSaveBinding) bind(bindingComponent, view, R.layout.member_save_prompt_dialog);
    }
}
