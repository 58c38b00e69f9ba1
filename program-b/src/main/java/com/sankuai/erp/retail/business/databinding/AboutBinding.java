/*
 * Binds the about screen's layout. mapBindings fills an array of found views, and the
 * three-argument constructor passes them to the superclass and clears their binding tags. A single
 * dirty bit drives the binding pass: invalidateAll sets it and asks for a rebind, and
 * executeBindings takes and clears it under the object lock, then calls setPressAlpha with 0.8F on
 * the seven AboutSettingView fields. Besides the constructor, only invalidateAll sets the bit, and
 * every method first asks PatchProxy whether a patch replaces it.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.widget.AboutSettingView;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class AboutBinding extends AboutFragmentBinding {

    /**
     * Robust patch hook read by each PatchProxy.isSupport check in this class; when a patch is
     * registered for a method, accessDispatch runs the patch and that method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect12;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps resource ids of views that carry no binding tag to slots 8 to 13 of the bindings array;
     * mapBindings stores each such view at its mapped index.
     */
    private static SparseIntArray viewIds;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect12, true, "32dcd47f68d99a63a5284b192ec5e3d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect12, true, "32dcd47f68d99a63a5284b192ec5e3d1", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIds = new SparseIntArray();
            viewIds.put(R.id.empty_block, 8);
            viewIds.put(R.id.empty_block_cps, 9);
            viewIds.put(R.id.empty_block_buymaterial, 10);
            viewIds.put(R.id.empty_block_contactus, 11);
            viewIds.put(R.id.about_welcome_title, 12);
            viewIds.put(R.id.about_welcome_content, 13);
        }
    }

    private long mDirtyFlags;
    private LinearLayout root;

    public AboutBinding(DataBindingComponent bindingComponent, View v) {
        // The array holds 14 slots: 0 for the root, 1 to 7 for the tagged setting views and 8 to
        // 13 for the views listed in viewIds.
        this(bindingComponent, v, mapBindings(bindingComponent, v, 14, includedLayouts, viewIds));
        // This check runs after the delegated constructor has already done its work, so a patch
        // here comes on top of that work rather than replacing it.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, v}, this, changeQuickRedirect12, false, "c948bfb098cab4334fd53e716379556a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, v}, this, changeQuickRedirect12, false, "c948bfb098cab4334fd53e716379556a", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public AboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable fields are watched, which matches
        // onFieldChange returning false; slots 1 to 7 are the seven AboutSettingView casts.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[13]
                , (AppCompatTextView) bindings[12]
                , (AboutSettingView) bindings[5]
                , (AboutSettingView) bindings[1]
                , (AboutSettingView) bindings[4]
                , (AboutSettingView) bindings[6]
                , (AboutSettingView) bindings[7]
                , (View) bindings[8]
                , (View) bindings[10]
                , (View) bindings[11]
                , (View) bindings[9]
                , (AboutSettingView) bindings[3]
                , (AboutSettingView) bindings[2]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect12, false, "42741db97f1d7280f8cc140117f7a53b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect12, false, "42741db97f1d7280f8cc140117f7a53b", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Every bit is set here, and the invalidateAll call at the end of the constructor then
        // overwrites the value with 0x1.
        this.mDirtyFlags = -1;
        // mapBindings needed these tags only to find the views; clearing them leaves each view's
        // tag free once binding is set up.
        about2Setting.setTag(null);
        logoutSetting.setTag(null);
        logInSetting.setTag(null);
        about3Setting.setTag(null);
        about1Setting.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        about4Setting.setTag(null);
        about5Setting.setTag(null);
        // Stores this binding on the root view, so the library can return it for that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect12, false, "779e72696600c1e58ab70c38cdf1e954", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect12, false, "779e72696600c1e58ab70c38cdf1e954", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a later executeBindings pass instead of binding during this call.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect12, false, "d7ef61d37294e6e17657bb64ea63e05f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect12, false, "d7ef61d37294e6e17657bb64ea63e05f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every id and stores nothing; no field here holds a variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect12, false, "21600324f2bb334229d5b8dbbe1087d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect12, false, "21600324f2bb334229d5b8dbbe1087d0", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so an invalidateAll that lands after
        // the read keeps its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 1, so 1 & 0x1 is nonzero and the adapters run;
        // the reset to 0 makes the next pass skip them until invalidateAll runs again.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewBindingAdapters.setPressAlpha(this.about2Setting, 0.8F);
            ViewBindingAdapters.setPressAlpha(this.logoutSetting, 0.8F);
            ViewBindingAdapters.setPressAlpha(this.logInSetting, 0.8F);
            ViewBindingAdapters.setPressAlpha(this.about3Setting, 0.8F);
            ViewBindingAdapters.setPressAlpha(this.about1Setting, 0.8F);
            ViewBindingAdapters.setPressAlpha(this.about4Setting, 0.8F);
            ViewBindingAdapters.setPressAlpha(this.about5Setting, 0.8F);
        }
    }
}
