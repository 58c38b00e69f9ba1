/*
 * Binds the member level edit dialog layout to a MemberLevelEditDialogViewModel held in mVm, and
 * exposes the layout's image and text views plus a nested MemberLevelEditBinding as public fields.
 * Callers get an instance from one of the inflate overloads, which inflate
 * R.layout.member_level_edit_dialog through DataBindingUtil, or from bind, which wraps a view
 * already inflated from that layout. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() to their full forms. The constructor and every static
 * factory first ask PatchProxy whether a redirect is registered under changeQuickRedirect. If one
 * is, they hand their arguments to accessDispatch instead of running their own body.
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
import com.sankuai.erp.retail.member.viewmodel.MemberLevelEditDialogViewModel;

public abstract class MemberLevelEditDialogBinding extends ViewDataBinding {
    /**
     * Static, so it is shared by all instances and by every static factory here. Each
     * PatchProxy.isSupport check passes it to decide whether the method being called is routed
     * elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected MemberLevelEditDialogViewModel mVm;
    public ImageView memberImageview2;
    public ImageView memberImageview3;
    public TextView memberLevelDelete;
    /**
     * Holds the binding of the included edit layout rather than a view; the constructor registers
     * it as a contained binding.
     */
    public MemberLevelEditBinding memberLevelEditLayout;
    public TextView memberLevelEditTitle;
    public TextView memberLevelEnable;
    public TextView memberLevelSubmit;
    public TextView memberTextview10;
    public TextView memberTextview11;

    /**
     * Abstract, so the concrete binding decides how the given view model is stored in mVm and
     * which bound expressions it refreshes.
     */
    public abstract void setVm(MemberLevelEditDialogViewModel memberLevelEditDialogViewModel);

    public MemberLevelEditDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView memberImageview2, ImageView memberImageview3, TextView memberLevelDelete, MemberLevelEditBinding memberLevelEditLayout, TextView memberLevelEditTitle, TextView memberLevelEnable, TextView memberLevelSubmit, TextView memberTextview10, TextView memberTextview11) {
        // Java requires super to run before anything else, so it happens even when a redirect
        // follows. On a redirect the body returns early and every view field below stays null on
        // this instance.
        super(_bindingComponent, _root, _localFieldCount);
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), memberImageview2, memberImageview3, memberLevelDelete, memberLevelEditLayout, memberLevelEditTitle, memberLevelEnable, memberLevelSubmit, memberTextview10, memberTextview11}, this, changeQuickRedirect, false, "5fc66b9b39c0dd2d5339fddab7d0009f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, ImageView.class, TextView.class, MemberLevelEditBinding.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), memberImageview2, memberImageview3, memberLevelDelete, memberLevelEditLayout, memberLevelEditTitle, memberLevelEnable, memberLevelSubmit, memberTextview10, memberTextview11}, this, changeQuickRedirect, false, "5fc66b9b39c0dd2d5339fddab7d0009f", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, ImageView.class, TextView.class, MemberLevelEditBinding.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.memberImageview2 = memberImageview2;
        this.memberImageview3 = memberImageview3;
        this.memberLevelDelete = memberLevelDelete;
        this.memberLevelEditLayout = memberLevelEditLayout;
        // Records this binding as the container of the included layout's binding, which the data
        // binding library expects for included layouts. Keep this call right after the field is
        // assigned.
        setContainedBinding(this.memberLevelEditLayout);
        this.memberLevelEditTitle = memberLevelEditTitle;
        this.memberLevelEnable = memberLevelEnable;
        this.memberLevelSubmit = memberLevelSubmit;
        this.memberTextview10 = memberTextview10;
        this.memberTextview11 = memberTextview11;
    }

    public MemberLevelEditDialogViewModel getVm() {
        return this.mVm;
    }

    public static MemberLevelEditDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The boolean argument is boxed as a Byte, 1 for true and 0 for false, in the argument
        // array, while the type array still lists Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6e2d7764b0609706b5d7808d29c68d87", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberLevelEditDialogBinding.class)) {
            return (MemberLevelEditDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6e2d7764b0609706b5d7808d29c68d87", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberLevelEditDialogBinding.class);
        }
        // No component is given, so the default component is supplied and the four-argument
        // overload does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MemberLevelEditDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "05cd396fba0b673043842c3ac1a4407d", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberLevelEditDialogBinding.class)) {
            return (MemberLevelEditDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "05cd396fba0b673043842c3ac1a4407d", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberLevelEditDialogBinding.class);
        }
        // With attachToRoot false, root only supplies layout parameters and the caller must add
        // the returned root view itself. With true, the view is added to root at once.
        return (MemberLevelEditDialogBinding) DataBindingUtil.inflate(inflater, R.layout.member_level_edit_dialog, root, attachToRoot, bindingComponent);
    }

    public static MemberLevelEditDialogBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "f2637c1c04d19323376cca6a40b88c66", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberLevelEditDialogBinding.class)) {
            return (MemberLevelEditDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "f2637c1c04d19323376cca6a40b88c66", new Class[]{LayoutInflater.class}, MemberLevelEditDialogBinding.class);
        }
        // Delegates to the two-argument overload, which inflates without any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberLevelEditDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "53e8b411a033c214c288ce4a28dff485", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberLevelEditDialogBinding.class)) {
            return (MemberLevelEditDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "53e8b411a033c214c288ce4a28dff485", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberLevelEditDialogBinding.class);
        }
        // A null parent and false for attach inflate the layout detached, so no parent layout
        // parameters are applied to its root view.
        return (MemberLevelEditDialogBinding) DataBindingUtil.inflate(inflater, R.layout.member_level_edit_dialog, null, false, bindingComponent);
    }

    public static MemberLevelEditDialogBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "fbd59c54bbc8c6e1eed886fefc947b4b", 4611686018427387904L, new Class[]{View.class}, MemberLevelEditDialogBinding.class)) {
            return (MemberLevelEditDialogBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "fbd59c54bbc8c6e1eed886fefc947b4b", new Class[]{View.class}, MemberLevelEditDialogBinding.class);
        }
        // Uses the default component, matching the inflate overloads that take none.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberLevelEditDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "110a9c57d5352d638fef964062e1f6aa", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberLevelEditDialogBinding.class)) {
            return (MemberLevelEditDialogBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "110a9c57d5352d638fef964062e1f6aa", new Class[]{View.class, DataBindingComponent.class}, MemberLevelEditDialogBinding.class);
        }
        // Calls the protected ViewDataBinding.bind with this layout id, so the view passed in is
        // expected to be the root of member_level_edit_dialog. The result is then cast to this
        // type.
        return (MemberLevelEditDialogBinding) bind(bindingComponent, view, R.layout.member_level_edit_dialog);
    }
}
