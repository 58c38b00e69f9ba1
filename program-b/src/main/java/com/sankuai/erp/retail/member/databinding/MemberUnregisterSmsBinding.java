/*
 * Wraps the member unregister SMS dialog layout in an Android data binding, exposing its views as
 * public fields and holding the view model it is bound to. Every static inflate and bind overload
 * either fills in a missing argument and passes the call on, or goes through DataBindingUtil or
 * ViewDataBinding with R.layout.member_unregister_sms_dialog. Each method first asks PatchProxy
 * whether to hand the call to accessDispatch; only when isSupport returns false does the body
 * below run.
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
import com.sankuai.erp.retail.member.ui.widget.RegExpEditText;
import com.sankuai.erp.retail.member.viewmodel.MemberUnregisterSmsViewModel;

public abstract class MemberUnregisterSmsBinding extends ViewDataBinding {
    /**
     * One static redirect shared by all instances and by the static factories; every method passes
     * it to PatchProxy.isSupport and accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Bindable
    protected MemberUnregisterSmsViewModel mVm;

    /**
     * These view references are assigned by the constructor, so they stay null if the constructor
     * call is handed to PatchProxy.
     */
    public View divider;
    public ImageView memberClose;
    public TextView memberTextview44;
    public TextView memberTextview45;
    public TextView memberTextview46;
    public TextView memberTextview47;
    public TextView memberTextview48;
    public TextView memberTextview49;
    public View memberValidCodeDivider;
    public RegExpEditText memberValidCodeInput;

    /**
     * Abstract, so a concrete subclass must store the view model and bind it to the layout's
     * expressions.
     */
    public abstract void setVm(MemberUnregisterSmsViewModel vm);
    /**
     * The superclass constructor runs first in every case, so the root view and local field count
     * are set up even when the remaining body is dispatched elsewhere.
     */
    public MemberUnregisterSmsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        View divider, ImageView memberClose,
        TextView memberTextview44, TextView memberTextview45, TextView memberTextview46,
        TextView memberTextview47, TextView memberTextview48, TextView memberTextview49,
        View memberValidCodeDivider, RegExpEditText memberValidCodeInput) {
        super(bindingComponent, root, localFieldCount);
        // The int is boxed as Integer and the argument types are listed in declaration order, so
        // the dispatch target can match this exact constructor signature.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), divider, memberClose, memberTextview44, memberTextview45, memberTextview46, memberTextview47, memberTextview48, memberTextview49, memberValidCodeDivider, memberValidCodeInput}, this, changeQuickRedirect, false, "2c172d9bef617ee29c473c0f5a88772e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, View.class, ImageView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, View.class, RegExpEditText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), divider, memberClose, memberTextview44, memberTextview45, memberTextview46, memberTextview47, memberTextview48, memberTextview49, memberValidCodeDivider, memberValidCodeInput}, this, changeQuickRedirect, false, "2c172d9bef617ee29c473c0f5a88772e", new Class[]{DataBindingComponent.class, View.class, int.class, View.class, ImageView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, View.class, RegExpEditText.class}, Void.TYPE);
            return;
        }
        // Reached only when no dispatch happened; copies each view argument into its field in the
        // same order the parameters are declared.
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

    /**
     * Returns the field directly, so it is null until setVm has stored a view model.
     */
    public MemberUnregisterSmsViewModel getVm() {
        return mVm;
    }


    /**
     * Uses the default binding component and otherwise behaves like the four-argument inflate.
     */
    public static MemberUnregisterSmsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The boolean is boxed as a Byte holding 1 for true and 0 for false before it goes into
        // the argument array.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6c410c62df753e8f92d9e7d905aea05e", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberUnregisterSmsBinding.class)) {
            return (MemberUnregisterSmsBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "6c410c62df753e8f92d9e7d905aea05e", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberUnregisterSmsBinding.class);
        }
        // Passes through the same redirect check again inside the four-argument overload, so a
        // patched call can be caught at either level.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the dialog layout under root; when attachToRoot is true the inflated view is added
     * to root, otherwise root only supplies layout parameters.
     */
    public static MemberUnregisterSmsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "53ab2399a00f0766aed9a1479dc583ca", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, MemberUnregisterSmsBinding.class)) {
            return (MemberUnregisterSmsBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "53ab2399a00f0766aed9a1479dc583ca", new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class}, MemberUnregisterSmsBinding.class);
        }
        // The type argument fixes the return type, and DataBindingUtil creates the binding
        // instance for this layout.
        return DataBindingUtil.<MemberUnregisterSmsBinding>inflate(inflater, R.layout.member_unregister_sms_dialog, root, attachToRoot, component);
    }


    /**
     * Inflates with no parent and the default component, by way of the two-argument overload.
     */
    public static MemberUnregisterSmsBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "b7446a6ecf9aa19db2d240ab6265c096", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberUnregisterSmsBinding.class)) {
            return (MemberUnregisterSmsBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "b7446a6ecf9aa19db2d240ab6265c096", new Class[]{LayoutInflater.class}, MemberUnregisterSmsBinding.class);
        }
        // Swaps in the default component so only one overload holds the actual inflate call.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberUnregisterSmsBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, component}, null, changeQuickRedirect, true, "fb6aa5c45aa52c5b1e1644d911634fd5", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberUnregisterSmsBinding.class)) {
            return (MemberUnregisterSmsBinding) PatchProxy.accessDispatch(new Object[]{inflater, component}, null, changeQuickRedirect, true, "fb6aa5c45aa52c5b1e1644d911634fd5", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberUnregisterSmsBinding.class);
        }
        // A null parent with attach set to false means the view has no layout parameters from a
        // container and is returned detached.
        return DataBindingUtil.<MemberUnregisterSmsBinding>inflate(inflater, R.layout.member_unregister_sms_dialog, null, false, component);
    }

    /**
     * Binds an already inflated view of this layout, using the default component.
     */
    public static MemberUnregisterSmsBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "028834960ab8fa194e753bbae1a9167a", 4611686018427387904L, new Class[]{View.class}, MemberUnregisterSmsBinding.class)) {
            return (MemberUnregisterSmsBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "028834960ab8fa194e753bbae1a9167a", new Class[]{View.class}, MemberUnregisterSmsBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Unlike inflate, this creates no views; it wraps the given view hierarchy as it stands.
     */
    public static MemberUnregisterSmsBinding bind(View view, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{view, component}, null, changeQuickRedirect, true, "513b34893cddfb91a358099929fccf69", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberUnregisterSmsBinding.class)) {
            return (MemberUnregisterSmsBinding) PatchProxy.accessDispatch(new Object[]{view, component}, null, changeQuickRedirect, true, "513b34893cddfb91a358099929fccf69", new Class[]{View.class, DataBindingComponent.class}, MemberUnregisterSmsBinding.class);
        }
        // Calls the protected static ViewDataBinding.bind with the layout id, then casts the
        // result to this binding type.
        return (MemberUnregisterSmsBinding) bind(component, view, R.layout.member_unregister_sms_dialog);
    }

}
