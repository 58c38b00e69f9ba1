/*
 * Holds typed references to the views of the member_level_setting layout and offers static inflate
 * and bind factories that end in DataBindingUtil.inflate or ViewDataBinding.bind with that layout
 * id. The views are a MemberErpRecyclerView list and two text views. Unlike the item binding, this
 * class declares no bindable variable and no setter, so callers work with the view fields
 * directly. The shorter overloads supply the default DataBindingComponent, or a null parent with
 * attachToRoot false, and then call a fuller overload. Each constructor and factory first lets
 * PatchProxy.isSupport decide whether PatchProxy.accessDispatch runs the call instead of the shown
 * body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;

public abstract class MemberLevelSettingBinding extends ViewDataBinding {
    /**
     * Static hook handed to each PatchProxy check in this class; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public MemberErpRecyclerView memberLevelList;
    @NonNull
    public TextView memberRightTitle;
    @NonNull
    public TextView memberTextview9;

    /**
     * Subclasses pass in views already found in the inflated layout; the constructor only stores
     * them after handing the root and the local field count to ViewDataBinding.
     */
    public MemberLevelSettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, MemberErpRecyclerView memberLevelList, TextView memberRightTitle, TextView memberTextview9) {
        super(_bindingComponent, _root, _localFieldCount);
        // If the dispatch takes over, the call returns before any of the three view fields is
        // assigned.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), memberLevelList, memberRightTitle, memberTextview9}, this, changeQuickRedirect, false, "488d23b9c0613f9d8d50520c736a323e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, MemberErpRecyclerView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), memberLevelList, memberRightTitle, memberTextview9}, this, changeQuickRedirect, false, "488d23b9c0613f9d8d50520c736a323e", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, MemberErpRecyclerView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.memberLevelList = memberLevelList;
        this.memberRightTitle = memberRightTitle;
        this.memberTextview9 = memberTextview9;
    }

    @NonNull
    public static MemberLevelSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The attachToRoot flag is packed as a Byte, 1 or 0, for the argument array, while the
        // declared type list keeps Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2ad47d784b8a751d751669957b404197", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberLevelSettingBinding.class)) {
            return (MemberLevelSettingBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2ad47d784b8a751d751669957b404197", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberLevelSettingBinding.class);
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberLevelSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "0b0b34512071c5d8e4c504543096bf51", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberLevelSettingBinding.class)) {
            return (MemberLevelSettingBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "0b0b34512071c5d8e4c504543096bf51", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberLevelSettingBinding.class);
        }
        // The cast fails if the binding returned for member_level_setting is not a
        // MemberLevelSettingBinding.
        return (MemberLevelSettingBinding) DataBindingUtil.inflate(inflater, R.layout.member_level_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MemberLevelSettingBinding inflate(@NonNull LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "989407d187fd95792dcf46888b426b0e", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberLevelSettingBinding.class)) {
            return (MemberLevelSettingBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "989407d187fd95792dcf46888b426b0e", new Class[]{LayoutInflater.class}, MemberLevelSettingBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberLevelSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "e29e3b884ec423535d545177c234a3b2", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberLevelSettingBinding.class)) {
            return (MemberLevelSettingBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "e29e3b884ec423535d545177c234a3b2", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberLevelSettingBinding.class);
        }
        // The parent is always null and attachToRoot false here, whatever component is supplied.
        return (MemberLevelSettingBinding) DataBindingUtil.inflate(inflater, R.layout.member_level_setting, null, false, bindingComponent);
    }

    @NonNull
    public static MemberLevelSettingBinding bind(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "9943cd61fb45f78bc86ef7d9bb99bfd7", 4611686018427387904L, new Class[]{View.class}, MemberLevelSettingBinding.class)) {
            return (MemberLevelSettingBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "9943cd61fb45f78bc86ef7d9bb99bfd7", new Class[]{View.class}, MemberLevelSettingBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberLevelSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "87a21a9cf82ba79a03168091abd2c3e8", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberLevelSettingBinding.class)) {
            return (MemberLevelSettingBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "87a21a9cf82ba79a03168091abd2c3e8", new Class[]{View.class, DataBindingComponent.class}, MemberLevelSettingBinding.class);
        }
        // Delegates to ViewDataBinding.bind with this layout id; a view from another layout will
        // not map onto these fields.
        return (MemberLevelSettingBinding) bind(bindingComponent, view, R.layout.member_level_setting);
    }
}
