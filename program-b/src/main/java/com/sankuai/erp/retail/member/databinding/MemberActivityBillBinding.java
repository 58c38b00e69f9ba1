/*
 * Binds the member bill screen layout, R.layout.member_activity_bill, to a MemberBillViewModel and
 * exposes its views as public fields. Every static inflate overload ends in
 * DataBindingUtil.inflate on that layout, and every bind overload ends in ViewDataBinding.bind on
 * it. Overloads without a DataBindingComponent fill in DataBindingUtil.getDefaultComponent() and
 * forward to the fuller overload. The constructor and each factory first ask PatchProxy whether
 * the shared changeQuickRedirect takes the call; if so, they return the dispatched result instead
 * of running their own body. The view model is read through getVm, while setVm is abstract and
 * left to a subclass.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;
import com.sankuai.erp.retail.member.viewmodel.MemberBillViewModel;

public abstract class MemberActivityBillBinding extends ViewDataBinding {
    /**
     * Static and shared by all instances. The constructor and every static factory pass it to
     * PatchProxy.isSupport, and only when that returns true does the call go to accessDispatch
     * instead of the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected MemberBillViewModel mVm;
    /**
     * Each view field refers to a view inside the inflated layout and is filled only by the
     * constructor's normal path.
     */
    public TextView balanceMoney;
    public TextView balanceTitle;
    public ImageView billTips;
    public FrameLayout billType;
    public TextView billTypeTv;
    public ImageView ivRotaBack;
    public TextView memberTitleBack;
    public MemberErpRecyclerView recordList;
    public MemberActivityBillBinding(DataBindingComponent dataBindingComponent, View view, int i, TextView balanceMoney,
                                     TextView balanceTitle, ImageView billTips, FrameLayout billType, TextView billTypeTv,
                                     ImageView ivRotaBack, TextView memberTitleBack, MemberErpRecyclerView recordList) {
        // The base binding is set up before the patch check, so even a dispatched construction
        // still has the root view and component registered.
        super(dataBindingComponent, view, i);
        // The argument array boxes the int layout argument as an Integer, and the Class array
        // lists the matching parameter types, so the dispatcher sees the full constructor
        // signature. A true result diverts the call, and the return that follows skips every field
        // assignment below.
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(i), balanceMoney, balanceTitle, billTips, billType, billTypeTv, ivRotaBack, memberTitleBack, recordList}, this, changeQuickRedirect, false, "f5f261f0dbe95d763987ba018398b1f9", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, ImageView.class, FrameLayout.class, TextView.class, ImageView.class, TextView.class, MemberErpRecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(i), balanceMoney, balanceTitle, billTips, billType, billTypeTv, ivRotaBack, memberTitleBack, recordList}, this, changeQuickRedirect, false, "f5f261f0dbe95d763987ba018398b1f9", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, ImageView.class, FrameLayout.class, TextView.class, ImageView.class, TextView.class, MemberErpRecyclerView.class}, Void.TYPE);
            return;
        }
        // Stores the views handed in by the caller so code using this binding can reach them
        // directly, without looking them up by id.
        this.balanceMoney = balanceMoney;
        this.balanceTitle = balanceTitle;
        this.billTips = billTips;
        this.billType = billType;
        this.billTypeTv = billTypeTv;
        this.ivRotaBack = ivRotaBack;
        this.memberTitleBack = memberTitleBack;
        this.recordList = recordList;
    }

    /**
     * Inflates with the default component. The boolean is boxed as a Byte, 1 for true and 0 for
     * false, before it goes into the argument array for the patch check.
     */
    public static MemberActivityBillBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "28723427003c5e1908f284271caaacbd", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberActivityBillBinding.class)) {
            return (MemberActivityBillBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "28723427003c5e1908f284271caaacbd", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberActivityBillBinding.class);
        }
        // Forwards to the four-argument overload, so a caller passing a parent and attach flag
        // gets the same inflation as one passing a component explicitly.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static MemberActivityBillBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0), dataBindingComponent}, null, changeQuickRedirect, true, "6203efc34cf55e90c1d4b87852d439b6", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberActivityBillBinding.class)) {
            return (MemberActivityBillBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : 0), dataBindingComponent}, null, changeQuickRedirect, true, "6203efc34cf55e90c1d4b87852d439b6", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberActivityBillBinding.class);
        }
        // z is the attach flag. With a non-null viewGroup and z true, the new root is added to
        // viewGroup. With z false, viewGroup only supplies layout parameters, and the caller
        // attaches the root itself.
        return (MemberActivityBillBinding) DataBindingUtil.inflate(layoutInflater, R.layout.member_activity_bill, viewGroup, z, dataBindingComponent);
    }

    /**
     * Single-argument form for inflating without a parent; it forwards through the default
     * component.
     */
    public static MemberActivityBillBinding inflate(LayoutInflater layoutInflater) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater}, null, changeQuickRedirect, true, "50b7c82326ea9fc89ba272658eab2974", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberActivityBillBinding.class)) {
            return (MemberActivityBillBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater}, null, changeQuickRedirect, true, "50b7c82326ea9fc89ba272658eab2974", new Class[]{LayoutInflater.class}, MemberActivityBillBinding.class);
        }
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberActivityBillBinding inflate(LayoutInflater layoutInflater, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, dataBindingComponent}, null, changeQuickRedirect, true, "48be84182a259677fa3318b19834d550", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberActivityBillBinding.class)) {
            return (MemberActivityBillBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, dataBindingComponent}, null, changeQuickRedirect, true, "48be84182a259677fa3318b19834d550", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberActivityBillBinding.class);
        }
        // The parent is null and attach is false, so the returned root is detached and has no
        // layout parameters from a parent until the caller adds it somewhere.
        return (MemberActivityBillBinding) DataBindingUtil.inflate(layoutInflater, R.layout.member_activity_bill, null, false, dataBindingComponent);
    }

    /**
     * Wraps a view that was already inflated from this layout, using the default component.
     */
    public static MemberActivityBillBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "f9d3e42e3d3bd4c29a64b00fa62e5996", 4611686018427387904L, new Class[]{View.class}, MemberActivityBillBinding.class)) {
            return (MemberActivityBillBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "f9d3e42e3d3bd4c29a64b00fa62e5996", new Class[]{View.class}, MemberActivityBillBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberActivityBillBinding bind(View view, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, dataBindingComponent}, null, changeQuickRedirect, true, "9abc5dae20d2a7a9aa48f2dc27553f6b", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberActivityBillBinding.class)) {
            return (MemberActivityBillBinding) PatchProxy.accessDispatch(new Object[]{view, dataBindingComponent}, null, changeQuickRedirect, true, "9abc5dae20d2a7a9aa48f2dc27553f6b", new Class[]{View.class, DataBindingComponent.class}, MemberActivityBillBinding.class);
        }
        // Passes the layout id so the base class binds the view as a member_activity_bill layout.
        // The result is cast to this type.
        return (MemberActivityBillBinding) bind(dataBindingComponent, view, R.layout.member_activity_bill);
    }

    /**
     * Returns whatever mVm currently holds; this class itself never assigns it, so the value
     * depends on the subclass's setVm.
     */
    public MemberBillViewModel getVm() {
        return this.mVm;
    }

    /**
     * Abstract, so the concrete subclass decides how the model is stored into mVm and how the
     * views are refreshed from it.
     */
    public abstract void setVm(MemberBillViewModel memberBillViewModel);
}
