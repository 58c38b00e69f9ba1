/*
 * Holds the views of one member list row from the member_list_item layout, together with the two
 * variables that drive them: the Member shown and a MutableLiveData<String> holding the selected
 * id. Callers get an instance from one of the inflate or bind factories. When no
 * DataBindingComponent is given, these fill in DataBindingUtil's default, and each ends in a
 * DataBindingUtil or ViewDataBinding call for R.layout.member_list_item. The setters are abstract,
 * so this class only keeps view references and returns the variables from mMember and mSelectedId.
 * Each factory and the constructor first ask PatchProxy whether a patch replaces them, and if so
 * they return the patch's result without running their own body.
 */
package com.sankuai.erp.retail.member;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.Member;

public abstract class MemberListItemBinding extends ViewDataBinding {
    /**
     * Each public view field is assigned only in the constructor, from the argument of the same
     * name, so callers can reach a row's views directly without looking them up by id.
     */
    @NonNull
    public TextView memberCardNo;
    /**
     * The four Guideline fields carry no text or image; in a ConstraintLayout a Guideline only
     * marks a position that other views are constrained to.
     */
    @NonNull
    public Guideline memberGuideline1;
    @NonNull
    public Guideline memberGuideline2;
    @NonNull
    public Guideline memberGuideline3;
    @NonNull
    public Guideline memberGuideline4;
    @NonNull
    public ImageView memberIcon;
    @NonNull
    public TextView memberLevel;
    @NonNull
    public ConstraintLayout memberListItemRoot;
    @NonNull
    public TextView memberMoney;
    @NonNull
    public TextView memberName;
    @NonNull
    public TextView memberPhone;
    @NonNull
    public TextView memberPoint;
    @NonNull
    public TextView memberStatus;
    @Bindable
    protected Member mMember;
    /**
     * The field is null until setSelectedId runs. The MutableLiveData<String> is held as given, not copied.
     */
    @Bindable
    protected MutableLiveData<String> mSelectedId;
    /**
     * Static patch hook handed to every PatchProxy call below; while it holds no redirect,
     * isSupport reports false and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 下划线
     */
    @NonNull
    public View divider;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged; the remaining parameters are the row's
     * views, each copied into the field with the same name.
     */
    public MemberListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View divider, TextView memberCardNo, Guideline memberGuideline1, Guideline memberGuideline2, Guideline memberGuideline3, Guideline memberGuideline4, ImageView memberIcon, TextView memberLevel, ConstraintLayout memberListItemRoot, TextView memberMoney, TextView memberName, TextView memberPhone, TextView memberPoint, TextView memberStatus) {
        // Java requires the super call first, so the base binding is already set up by the time
        // the patch check runs.
        super(_bindingComponent, _root, _localFieldCount);
        // The int is boxed as an Integer to fit the Object[] argument list. The Class[] array
        // gives the exact parameter types, Integer.TYPE for the int, so a patch can be matched to
        // this signature.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), divider, memberCardNo, memberGuideline1, memberGuideline2, memberGuideline3, memberGuideline4, memberIcon, memberLevel, memberListItemRoot, memberMoney, memberName, memberPhone, memberPoint, memberStatus}, this, changeQuickRedirect, false, "a79a77db0a89a7844553ca8e515ba18f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, TextView.class, Guideline.class, Guideline.class, Guideline.class, Guideline.class, ImageView.class, TextView.class, ConstraintLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), divider, memberCardNo, memberGuideline1, memberGuideline2, memberGuideline3, memberGuideline4, memberIcon, memberLevel, memberListItemRoot, memberMoney, memberName, memberPhone, memberPoint, memberStatus}, this, changeQuickRedirect, false, "a79a77db0a89a7844553ca8e515ba18f", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, TextView.class, Guideline.class, Guideline.class, Guideline.class, Guideline.class, ImageView.class, TextView.class, ConstraintLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            // Returning here skips every field assignment below, so when a patch handles
            // construction, the view fields hold only what the patch sets.
            return;
        }
        this.divider = divider;
        this.memberCardNo = memberCardNo;
        this.memberGuideline1 = memberGuideline1;
        this.memberGuideline2 = memberGuideline2;
        this.memberGuideline3 = memberGuideline3;
        this.memberGuideline4 = memberGuideline4;
        this.memberIcon = memberIcon;
        this.memberLevel = memberLevel;
        this.memberListItemRoot = memberListItemRoot;
        this.memberMoney = memberMoney;
        this.memberName = memberName;
        this.memberPhone = memberPhone;
        this.memberPoint = memberPoint;
        this.memberStatus = memberStatus;
    }

    /**
     * Abstract, so each concrete binding decides how the given Member reaches the row's text and
     * image views; the annotation allows null.
     */
    public abstract void setMember(@Nullable Member member);

    @Nullable
    public Member getMember() {
        return mMember;
    }

    public abstract void setSelectedId(@Nullable MutableLiveData<String> selectedId);

    @Nullable
    public MutableLiveData<String> getSelectedId() {
        // Returns the very MutableLiveData object the field holds, so a value set through it is
        // seen by every other holder of that same object.
        return mSelectedId;
    }

    @NonNull
    public static MemberListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean travels as a Byte: attachToRoot true becomes (byte) 1 and false (byte) 0.
        // The null receiver and the true flag mark this as a static call.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "56dc3e055361938ae57129337f3f1bae", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberListItemBinding.class)) {
            return (MemberListItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "56dc3e055361938ae57129337f3f1bae", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberListItemBinding.class);
        }
        // Supplies DataBindingUtil's default component and delegates to the four-argument inflate,
        // so both overloads reach the same DataBindingUtil.inflate call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "f1aab3718167e92eea6723fedc2e4008", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberListItemBinding.class)) {
            return (MemberListItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "f1aab3718167e92eea6723fedc2e4008", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberListItemBinding.class);
        }
        // With attachToRoot true, the new row is added to root; with false, root only supplies
        // layout parameters. The cast relies on member_list_item being bound by a subclass of this
        // type.
        return (MemberListItemBinding) DataBindingUtil.inflate(inflater, R.layout.member_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "11acd5751c7639caa1b4ab619f22f3b3", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberListItemBinding.class)) {
            return (MemberListItemBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "11acd5751c7639caa1b4ab619f22f3b3", new Class[]{LayoutInflater.class}, MemberListItemBinding.class);
        }
        // The single-argument form takes no parent and routes through the two-argument inflate
        // with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "54e5ebc2f2354aed422bd95cc7973d68", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberListItemBinding.class)) {
            return (MemberListItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "54e5ebc2f2354aed422bd95cc7973d68", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberListItemBinding.class);
        }
        // A null root with false creates the row detached and without parent layout parameters, so
        // whoever displays it must add it to a parent.
        return (MemberListItemBinding) DataBindingUtil.inflate(inflater, R.layout.member_list_item, null, false, bindingComponent);
    }

    @NonNull
    public static MemberListItemBinding bind(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "d523a33efece4663c30a767661891764", 4611686018427387904L, new Class[]{View.class}, MemberListItemBinding.class)) {
            return (MemberListItemBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "d523a33efece4663c30a767661891764", new Class[]{View.class}, MemberListItemBinding.class);
        }
        // Fills in the default component, then defers to bind(View, DataBindingComponent), the
        // only overload that does the binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "ef787fe817c7eb2dd98e1558c5e2057d", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberListItemBinding.class)) {
            return (MemberListItemBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "ef787fe817c7eb2dd98e1558c5e2057d", new Class[]{View.class, DataBindingComponent.class}, MemberListItemBinding.class);
        }
        // Calls ViewDataBinding's static bind with the member_list_item layout id, so the view
        // passed in is expected to be the root of that layout; the result is cast to this type.
        return (MemberListItemBinding) bind(bindingComponent, view, R.layout.member_list_item);
    }
}
