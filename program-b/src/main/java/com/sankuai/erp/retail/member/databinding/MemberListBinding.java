/*
 * Declares the typed binding for the member list layout. Its public fields hold the header, the
 * count label, three action icons, the list and several text views, all passed in by a concrete
 * subclass. mVm holds the MemberListViewModel, which subclasses set through the abstract setVm.
 * The static inflate overloads inflate R.layout.member_list through DataBindingUtil, and those
 * without a component use the default one; the bind overloads wrap a view already inflated from
 * that layout. Every member except getVm and setVm first asks PatchProxy whether the static
 * changeQuickRedirect handles it, and if so returns the dispatched result instead of running its
 * own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;
import com.sankuai.erp.retail.member.viewmodel.MemberListViewModel;

public abstract class MemberListBinding extends ViewDataBinding {
    /**
     * Static, so one redirect covers every instance as well as the static factory methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // views
    public View divider;
    public TextView memberCount;
    public ImageView memberImageAdd;
    public ImageView memberImageImport;
    public ImageView memberImageSearch;
    public MemberErpRecyclerView memberList;
    public View memberListHeaderLayout;
    public ConstraintLayout memberManageHeader;
    public TextView memberTextview38;
    public TextView memberTextview39;
    public TextView memberTextviewimport;
    // variables
    @Bindable
    protected MemberListViewModel mVm;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * subclass will track. The view arguments follow the same order as the field declarations.
     */
    public MemberListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View divider
        , TextView memberCount
        , ImageView memberImageAdd
        , ImageView memberImageImport
        , ImageView memberImageSearch
        , MemberErpRecyclerView memberList
        , View memberListHeaderLayout
        , ConstraintLayout memberManageHeader
        , TextView memberTextview38
        , TextView memberTextview39
        , TextView memberTextviewimport
    ) {
        // super must run first. If a patch then handles the constructor, it returns early and
        // every view field stays null.
        super(_bindingComponent, _root, _localFieldCount);
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), divider, memberCount, memberImageAdd, memberImageImport, memberImageSearch, memberList, memberListHeaderLayout, memberManageHeader, memberTextview38, memberTextview39, memberTextviewimport}, this, changeQuickRedirect, false, "9b1a37a9300f1af59265ca810dd58ae9", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, TextView.class, ImageView.class, ImageView.class, ImageView.class, MemberErpRecyclerView.class, View.class, ConstraintLayout.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), divider, memberCount, memberImageAdd, memberImageImport, memberImageSearch, memberList, memberListHeaderLayout, memberManageHeader, memberTextview38, memberTextview39, memberTextviewimport}, this, changeQuickRedirect, false, "9b1a37a9300f1af59265ca810dd58ae9", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, TextView.class, ImageView.class, ImageView.class, ImageView.class, MemberErpRecyclerView.class, View.class, ConstraintLayout.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // Assignments are one-to-one with the parameters, so adding a view needs a new parameter,
        // a field and a matching argument in the subclass.
        this.divider = divider;
        this.memberCount = memberCount;
        this.memberImageAdd = memberImageAdd;
        this.memberImageImport = memberImageImport;
        this.memberImageSearch = memberImageSearch;
        this.memberList = memberList;
        this.memberListHeaderLayout = memberListHeaderLayout;
        this.memberManageHeader = memberManageHeader;
        this.memberTextview38 = memberTextview38;
        this.memberTextview39 = memberTextview39;
        this.memberTextviewimport = memberTextviewimport;
    }
    /**
     * Left to the concrete binding, which decides how a new view model is stored and applied;
     * getVm below only reads mVm.
     */
    public abstract void setVm(MemberListViewModel Vm);

    /**
     * Returns mVm as it stands, which is null until a subclass assigns it.
     */
    public MemberListViewModel getVm() {
        return mVm;
    }

    public static MemberListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot travels in the Object[] as a Byte of 1 or 0, and the Class[] entry declares
        // it as a primitive boolean.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "df556fc1eca81fa9eba58d696d0e4b37", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberListBinding.class)) {
            return (MemberListBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "df556fc1eca81fa9eba58d696d0e4b37", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberListBinding.class);
        }
        // With no patch active, this defers to the four-argument overload using DataBindingUtil's
        // default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MemberListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : 0), bindingComponent}, null, changeQuickRedirect, true, "2a49b658b68084cccaef718fc6d58dd0", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberListBinding.class)) {
            return (MemberListBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : 0), bindingComponent}, null, changeQuickRedirect, true, "2a49b658b68084cccaef718fc6d58dd0", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberListBinding.class);
        }
        // DataBindingUtil chooses the binding class registered for R.layout.member_list, so this
        // cast holds only while that layout maps to a MemberListBinding subclass.
        return (MemberListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_list, root, attachToRoot, bindingComponent);
    }
    public static MemberListBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "f01962f7419d55f783b423b6d590c90f", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberListBinding.class)) {
            return (MemberListBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "f01962f7419d55f783b423b6d590c90f", new Class[]{LayoutInflater.class}, MemberListBinding.class);
        }
        // Same default-component fallback as the three-argument inflate, but with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MemberListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "d95476cbe8b29dad9519ced06ed99bf4", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberListBinding.class)) {
            return (MemberListBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "d95476cbe8b29dad9519ced06ed99bf4", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberListBinding.class);
        }
        // With a null parent and attachToRoot false, the view comes back detached, and the root's
        // layout_ attributes are not turned into LayoutParams, so the caller must attach it with
        // its own.
        return (MemberListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.member_list, null, false, bindingComponent);
    }
    public static MemberListBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "c0aaf102b32b1da588c930d8ec648c22", 4611686018427387904L, new Class[]{View.class}, MemberListBinding.class)) {
            return (MemberListBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "c0aaf102b32b1da588c930d8ec648c22", new Class[]{View.class}, MemberListBinding.class);
        }
        // Delegates to the two-argument bind with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MemberListBinding bind(View view, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "b9fbf5dd8afe973b7ec18981cbbd86cd", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberListBinding.class)) {
            return (MemberListBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "b9fbf5dd8afe973b7ec18981cbbd86cd", new Class[]{View.class, DataBindingComponent.class}, MemberListBinding.class);
        }
        // The layout id tells the library which binding to build for an existing view. A view
        // inflated from another layout does not yield this type, and the cast then fails.
        return (MemberListBinding)bind(bindingComponent, view, R.layout.member_list);
    }
}
