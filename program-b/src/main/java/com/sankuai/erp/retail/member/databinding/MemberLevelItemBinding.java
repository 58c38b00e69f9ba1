/*
 * Holds typed references to the views of the member_level_item layout and to the MemberLevel they
 * show, and offers static inflate and bind factories that all end in DataBindingUtil.inflate or
 * ViewDataBinding.bind with that layout id. The shorter overloads fill in the default
 * DataBindingComponent, or a null parent with attachToRoot false, and then call a fuller overload.
 * MemberLevelItemBindingImpl extends this class: it stores the level and copies it into the views.
 * Every constructor and factory first asks PatchProxy.isSupport whether to hand the call to
 * PatchProxy.accessDispatch, and the shown body runs only when it declines.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.retail.member.R;

public abstract class MemberLevelItemBinding extends ViewDataBinding {
    /**
     * Static hook passed to every PatchProxy check in this class; nothing in this class assigns
     * it, so its value is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public ImageView memberImageview;
    @NonNull
    public TextView memberTextview2;
    @NonNull
    public TextView memberTextview3;
    @NonNull
    public TextView memberTextview4;
    @Bindable
    protected MemberLevel mLevel;

    /**
     * Subclasses call this with views already looked up from the inflated layout; it only stores
     * them and passes the root and the local field count to ViewDataBinding.
     */
    public MemberLevelItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView memberImageview, TextView memberTextview2, TextView memberTextview3, TextView memberTextview4) {
        super(_bindingComponent, _root, _localFieldCount);
        // When PatchProxy takes over, the dispatched call runs instead, and this constructor
        // returns before the four view fields are assigned.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), memberImageview, memberTextview2, memberTextview3, memberTextview4}, this, changeQuickRedirect, false, "a4f8c6fb8b6bfd548d88f6d2eeab8ad8", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), memberImageview, memberTextview2, memberTextview3, memberTextview4}, this, changeQuickRedirect, false, "a4f8c6fb8b6bfd548d88f6d2eeab8ad8", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.memberImageview = memberImageview;
        this.memberTextview2 = memberTextview2;
        this.memberTextview3 = memberTextview3;
        this.memberTextview4 = memberTextview4;
    }

    /**
     * The subclass stores the level, marks it dirty and schedules a rebind; null is accepted and
     * binds empty text and a zero count.
     */
    public abstract void setLevel(@Nullable MemberLevel memberLevel);

    @Nullable
    public MemberLevel getLevel() {
        return this.mLevel;
    }

    @NonNull
    public static MemberLevelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean goes into the argument array as a Byte, 1 for true and 0 for false, while
        // the declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "7148acc365332d5d273a4ea376133f08", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberLevelItemBinding.class)) {
            return (MemberLevelItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "7148acc365332d5d273a4ea376133f08", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberLevelItemBinding.class);
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberLevelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "5c05dacaaf21cf230e21494ce4a572e5", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberLevelItemBinding.class)) {
            return (MemberLevelItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "5c05dacaaf21cf230e21494ce4a572e5", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberLevelItemBinding.class);
        }
        // The cast throws if DataBindingUtil returns a binding of another type for this layout id.
        return (MemberLevelItemBinding) DataBindingUtil.inflate(inflater, R.layout.member_level_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MemberLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "6da2689d5ea96845df8c6e945faeef84", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberLevelItemBinding.class)) {
            return (MemberLevelItemBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "6da2689d5ea96845df8c6e945faeef84", new Class[]{LayoutInflater.class}, MemberLevelItemBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberLevelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "e716e2bb7997564ab8542abde669c240", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberLevelItemBinding.class)) {
            return (MemberLevelItemBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "e716e2bb7997564ab8542abde669c240", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberLevelItemBinding.class);
        }
        // Here the parent is fixed to null and attachToRoot to false, whatever component is
        // supplied.
        return (MemberLevelItemBinding) DataBindingUtil.inflate(inflater, R.layout.member_level_item, null, false, bindingComponent);
    }

    @NonNull
    public static MemberLevelItemBinding bind(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "864474476cf11f9ef59b6fabfeab83ac", 4611686018427387904L, new Class[]{View.class}, MemberLevelItemBinding.class)) {
            return (MemberLevelItemBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "864474476cf11f9ef59b6fabfeab83ac", new Class[]{View.class}, MemberLevelItemBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberLevelItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "809328d2dc9624f892f8a6adcec89abc", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberLevelItemBinding.class)) {
            return (MemberLevelItemBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "809328d2dc9624f892f8a6adcec89abc", new Class[]{View.class, DataBindingComponent.class}, MemberLevelItemBinding.class);
        }
        // Delegates to ViewDataBinding.bind with this layout id; the view must come from
        // member_level_item for the views to map onto the fields.
        return (MemberLevelItemBinding) bind(bindingComponent, view, R.layout.member_level_item);
    }
}
