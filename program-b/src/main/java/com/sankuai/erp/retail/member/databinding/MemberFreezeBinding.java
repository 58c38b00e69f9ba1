/*
 * Abstract binding for member_freeze_dialog: it keeps the view model in mMember for the subclass
 * to use, and its static inflate and bind factories hand the layout to DataBindingUtil, using the
 * default DataBindingComponent when the caller passes none.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberFreezeDialogViewModel;

/**
 * Binding for the member_freeze_dialog layout; its one variable is the freeze dialog's view model.
 */
public abstract class MemberFreezeBinding extends ViewDataBinding {

    /**
     * getMember returns whatever the subclass's setMember last stored, and null before any call.
     */
    @Bindable
    protected MemberFreezeDialogViewModel mMember;

    /**
     * localFieldCount is the number of observable fields the binding watches;
     * MemberFreezeBindingImpl passes 0.
     */
    protected MemberFreezeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setMember(@Nullable MemberFreezeDialogViewModel member);

    @Nullable
    public MemberFreezeDialogViewModel getMember() {
        return mMember;
    }

    public static MemberFreezeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The shorter overloads only add the default component, so both paths inflate the same
        // layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MemberFreezeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MemberFreezeBinding>inflate(inflater, R.layout.member_freeze_dialog, root, attachToRoot, bindingComponent);
    }

    public static MemberFreezeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberFreezeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The cast relies on the binding created for member_freeze_dialog being a subclass of this
        // type.
        return (MemberFreezeBinding) bind(bindingComponent, view, R.layout.member_freeze_dialog);
    }
}
