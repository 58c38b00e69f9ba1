/*
 * Connects the member search screen's layout, R.layout.member_search, to public fields that hold
 * its views and to a MemberSearchViewModel. Callers get an instance either by inflating the layout
 * through the inflate overloads or by wrapping an existing view through the bind overloads.
 * Overloads without a DataBindingComponent pass DataBindingUtil's default component on to the
 * overload that takes one. The constructor and every static method first ask PatchProxy whether a
 * loaded patch handles the call; if it does, the patch's result is used and the normal body is
 * skipped.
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
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;
import com.sankuai.erp.retail.member.ui.widget.RegExpEditText;
import com.sankuai.erp.retail.member.viewmodel.MemberSearchViewModel;

/**
 * Abstract, so a concrete subclass must implement setVm; the inflate and bind methods return that
 * subclass typed as this class.
 */
public abstract class MemberSearchBinding extends ViewDataBinding {
    // Robust hotfix redirect; when a patch is loaded, calls are dispatched to it.
    public static ChangeQuickRedirect changeQuickRedirect;

    @Bindable
    protected MemberSearchViewModel mVm;
    /**
     * The view fields below are filled once by the constructor and are public, so screen code can
     * reach each view directly instead of looking it up by id.
     */
    public View divider;

    public MemberErpRecyclerView memberList;

    public View memberListHeaderLayout;

    public View memberSearchButtonDivider;

    public TextView memberSearchCancel;

    public RegExpEditText memberSearchContent;

    public TextView memberSearchGo;

    public ImageView memberSearchIcon;

    /**
     * The view arguments must be passed in this exact order, because each one is stored in the
     * field of the matching name.
     */
    public MemberSearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View divider, MemberErpRecyclerView memberList, View memberListHeaderLayout, View memberSearchButtonDivider, TextView memberSearchCancel, RegExpEditText memberSearchContent,
                                      TextView memberSearchGo, ImageView memberSearchIcon) {
        // Java requires the super call first, so the base binding is set up even when a patch
        // takes over the rest of the constructor.
        super(bindingComponent, root, localFieldCount);
        // The int localFieldCount is boxed as an Integer so it can sit in the Object[] of
        // arguments handed to the patch.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), divider, memberList, memberListHeaderLayout, memberSearchButtonDivider, memberSearchCancel, memberSearchContent, memberSearchGo, memberSearchIcon}, this, changeQuickRedirect, false, "6f7a05a086d8f60086f5b558983460c1", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, MemberErpRecyclerView.class, View.class, View.class, TextView.class, RegExpEditText.class, TextView.class, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), divider, memberList, memberListHeaderLayout, memberSearchButtonDivider, memberSearchCancel, memberSearchContent, memberSearchGo, memberSearchIcon}, this, changeQuickRedirect, false, "6f7a05a086d8f60086f5b558983460c1", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, MemberErpRecyclerView.class, View.class, View.class, TextView.class, RegExpEditText.class, TextView.class, ImageView.class}, Void.TYPE);
            // Returning here skips the assignments below, so every view field stays null unless
            // the patch sets it.
            return;
        }
        this.divider = divider;
        this.memberList = memberList;
        this.memberListHeaderLayout = memberListHeaderLayout;
        this.memberSearchButtonDivider = memberSearchButtonDivider;
        this.memberSearchCancel = memberSearchCancel;
        this.memberSearchContent = memberSearchContent;
        this.memberSearchGo = memberSearchGo;
        this.memberSearchIcon = memberSearchIcon;
    }

    /**
     * The subclass stores the model and refreshes the bound views; getVm only reads the field.
     */
    public abstract void setVm(MemberSearchViewModel vm);

    public MemberSearchViewModel getVm() {
        return mVm;
    }

    /**
     * attachToRoot travels to the patch as a Byte, 1 for true and 0 for false, because the
     * argument array holds objects.
     */
    public static MemberSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2772d1676a4b385ca8da417f59b264de", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberSearchBinding.class)) {
            return (MemberSearchBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2772d1676a4b385ca8da417f59b264de", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MemberSearchBinding.class);
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates a fresh view tree under root, using the given component for any binding adapters
     * the layout needs.
     */
    public static MemberSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "41c60cdb4257cc5d903f37ef7492167b", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberSearchBinding.class)) {
            return (MemberSearchBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "41c60cdb4257cc5d903f37ef7492167b", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, MemberSearchBinding.class);
        }
        // DataBindingUtil.inflate returns a plain ViewDataBinding, so the cast relies on
        // member_search being the layout that yields this binding class; any other binding would
        // throw ClassCastException here.
        return (MemberSearchBinding) DataBindingUtil.inflate(inflater, R.layout.member_search, root, attachToRoot, component);
    }

    /**
     * Shortcut for views that are not placed in a parent yet, such as a dialog body or a view the
     * caller adds later.
     */
    public static MemberSearchBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "de38bcf961814586656675f11252d22b", 4611686018427387904L, new Class[]{LayoutInflater.class}, MemberSearchBinding.class)) {
            return (MemberSearchBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "de38bcf961814586656675f11252d22b", new Class[]{LayoutInflater.class}, MemberSearchBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MemberSearchBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, component}, null, changeQuickRedirect, true, "8d8a86c86a80a1950375328010fe9906", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberSearchBinding.class)) {
            return (MemberSearchBinding) PatchProxy.accessDispatch(new Object[]{inflater, component}, null, changeQuickRedirect, true, "8d8a86c86a80a1950375328010fe9906", new Class[]{LayoutInflater.class, DataBindingComponent.class}, MemberSearchBinding.class);
        }
        // A null root with attachToRoot set to false means the new view gets no layout params from
        // a parent and is not attached to one.
        return (MemberSearchBinding)DataBindingUtil.inflate(inflater, R.layout.member_search, null, false, component);
    }

    /**
     * Binds a view that was already inflated from member_search rather than inflating a new one.
     */
    public static MemberSearchBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "1efae8921079417579ede2086e4dae2a", 4611686018427387904L, new Class[]{View.class}, MemberSearchBinding.class)) {
            return (MemberSearchBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "1efae8921079417579ede2086e4dae2a", new Class[]{View.class}, MemberSearchBinding.class);
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MemberSearchBinding bind(View view, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{view, component}, null, changeQuickRedirect, true, "fbc7250d52534fe78bbac13eb4068533", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, MemberSearchBinding.class)) {
            return (MemberSearchBinding) PatchProxy.accessDispatch(new Object[]{view, component}, null, changeQuickRedirect, true, "fbc7250d52534fe78bbac13eb4068533", new Class[]{View.class, DataBindingComponent.class}, MemberSearchBinding.class);
        }
        // This calls ViewDataBinding's own protected bind helper with the layout id, which maps
        // the existing view tree onto this binding's fields.
        return (MemberSearchBinding)bind(component, view, R.layout.member_search);
    }
}
