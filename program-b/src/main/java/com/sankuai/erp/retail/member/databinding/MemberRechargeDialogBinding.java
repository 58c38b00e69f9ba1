/*
 * Declares the abstract data-binding base for the member recharge dialog layout. It exposes an
 * ImageButton, a ScanGunEditText, a TextView and a Member2LinesRecycleView as public fields beside
 * a bindable MemberRechargeViewModel. Every static inflate and bind overload resolves to
 * R.layout.member_recharge_dialog. The shorter overloads supply the default binding component, and
 * the parent-less inflate forms also pass a null parent that is not attached. The constructor and
 * each factory first let PatchProxy run a hot patch in their place, returning early when one
 * applies.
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
import com.sankuai.erp.retail.member.ui.widget.Member2LinesRecycleView;
import com.sankuai.erp.retail.member.viewmodel.MemberRechargeViewModel;
import com.sankuai.erp.scangun.widget.ScanGunEditText;

/**
 * A subclass supplies the four views and implements setVm; callers get instances from the static
 * factories.
 */
public abstract class MemberRechargeDialogBinding extends ViewDataBinding {

    /**
     * Four views plus the standard binding arguments. Each view argument is stored in the field of
     * the same name.
     */
    public MemberRechargeDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageButton memberClose, ScanGunEditText memberRechargeAmount, TextView memberRechargeConfirm
        , Member2LinesRecycleView smsPayList) {
        // Runs before the patch check, as Java requires, so the base binding exists even when a
        // patch replaces the rest of the constructor.
        super(bindingComponent, root, localFieldCount);
        // The int is boxed as an Integer, and the Class array lists the seven parameter types in
        // order so a patch can match this constructor. Passing this with false marks an instance
        // call.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), memberClose,
                memberRechargeAmount, memberRechargeConfirm, smsPayList}, this, changeQuickRedirect, false,
                "047001f13487e9c72f76bbc56d4b4697", 6917529027641081856L,
                new Class[]{DataBindingComponent.class, View.class, int.class, ImageButton.class, ScanGunEditText.class,
                TextView.class, Member2LinesRecycleView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), memberClose,
                    memberRechargeAmount, memberRechargeConfirm, smsPayList}, this, changeQuickRedirect, false,
                    "047001f13487e9c72f76bbc56d4b4697",
                    new Class[]{DataBindingComponent.class, View.class, int.class, ImageButton.class,
                    ScanGunEditText.class, TextView.class, Member2LinesRecycleView.class}, void.class);
            // Skips the assignments below, leaving all four view fields unset by this class when a
            // patch ran.
            return;
        }
        // Stored as passed with no null checks, so a null argument yields a null field.
        this.memberClose = memberClose;
        this.memberRechargeAmount = memberRechargeAmount;
        this.memberRechargeConfirm = memberRechargeConfirm;
        this.smsPayList = smsPayList;
    }

    /**
     * Abstract: the subclass decides how the model is stored and pushed to the views. This class
     * never writes mVm.
     */
    public abstract void setVm(MemberRechargeViewModel vm);

    /**
     * Returns mVm with no fallback, so it is null until a subclass stores a model.
     */
    public MemberRechargeViewModel getVm() {
        return mVm;
    }

    @Bindable
    protected MemberRechargeViewModel mVm;
    public ImageButton memberClose;
    public ScanGunEditText memberRechargeAmount;
    public TextView memberRechargeConfirm;
    public Member2LinesRecycleView smsPayList;
    /**
     * Equivalent to the four-argument inflate with DataBindingUtil's default component. Because it
     * delegates, a patch on that overload still applies here.
     */
    public static MemberRechargeDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot travels as a Byte, 1 or 0. The null target together with true marks a
        // static method.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "b930163144b2f8e3fd948b957fc4bb94", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MemberRechargeDialogBinding.class)) {
            return (MemberRechargeDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root,
                    new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                    "b930163144b2f8e3fd948b957fc4bb94",
                    new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                    MemberRechargeDialogBinding.class);
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the inflated dialog view is added to root; with false root only
     * provides layout parameters.
     */
    public static MemberRechargeDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent},
                null, changeQuickRedirect, true, "b0fa05e4d7a4c697fee1975f09981058", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
                MemberRechargeDialogBinding.class)) {
            return (MemberRechargeDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root,
                    new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true,
                    "b0fa05e4d7a4c697fee1975f09981058",
                    new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class, DataBindingComponent.class},
                    MemberRechargeDialogBinding.class);
        }
        // Inflates only R.layout.member_recharge_dialog. The typed result assumes that layout binds to
        // this class.
        return DataBindingUtil.<MemberRechargeDialogBinding>inflate(inflater, R.layout.member_recharge_dialog, root, attachToRoot, bindingComponent);
    }
    /**
     * Creates the dialog's views with no parent, so the caller must attach binding.getRoot()
     * itself.
     */
    public static MemberRechargeDialogBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true,
                "982d626457615ff459006097bc63fa51", 4611686018427387904L, new Class[]{LayoutInflater.class},
                MemberRechargeDialogBinding.class)) {
            return (MemberRechargeDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null,
                    changeQuickRedirect, true, "982d626457615ff459006097bc63fa51", new Class[]{LayoutInflater.class},
                    MemberRechargeDialogBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Fixes the parent to null and attachToRoot to false before inflating.
     */
    public static MemberRechargeDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true,
                "464afd351a3bfeb0513cd2db2b29a333", 4611686018427387904L,
                new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberRechargeDialogBinding.class)) {
            return (MemberRechargeDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null,
                    changeQuickRedirect, true, "464afd351a3bfeb0513cd2db2b29a333",
                    new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberRechargeDialogBinding.class);
        }
        return DataBindingUtil.<MemberRechargeDialogBinding>inflate(inflater, R.layout.member_recharge_dialog, null, false, bindingComponent);
    }
    /**
     * Wraps an existing view instead of inflating one. The view should be the root of
     * member_recharge_dialog.
     */
    public static MemberRechargeDialogBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true,
                "4858059a078a530390cd9171d23f436f", 4611686018427387904L, new Class[]{View.class},
                MemberRechargeDialogBinding.class)) {
            return (MemberRechargeDialogBinding) PatchProxy.accessDispatch(new Object[]{view}, null,
                    changeQuickRedirect, true, "4858059a078a530390cd9171d23f436f", new Class[]{View.class},
                    MemberRechargeDialogBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the result of ViewDataBinding.bind for the dialog layout; a binding of any other type
     * throws ClassCastException here.
     */
    public static MemberRechargeDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true,
                "9d0866bcedd701891bca777dfa26b0a8", 4611686018427387904L,
                new Class[]{View.class, DataBindingComponent.class}, MemberRechargeDialogBinding.class)) {
            return (MemberRechargeDialogBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null,
                    changeQuickRedirect, true, "9d0866bcedd701891bca777dfa26b0a8",
                    new Class[]{View.class, DataBindingComponent.class}, MemberRechargeDialogBinding.class);
        }
        return (MemberRechargeDialogBinding)bind(bindingComponent, view, R.layout.member_recharge_dialog);
    }


    // Robust hot-patch redirect; when a patch applies, calls are dispatched to it.
    public static ChangeQuickRedirect changeQuickRedirect;
}
