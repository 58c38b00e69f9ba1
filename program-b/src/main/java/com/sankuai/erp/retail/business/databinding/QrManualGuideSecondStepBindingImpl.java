/*
 * Binds a layout whose root LinearLayout holds two ImageViews and three TextViews, with one
 * variable, a QrManualGuideSecondStepLayout, accepted through setVariable. The two-argument
 * constructor asks mapBindings for a six-slot array keyed by viewIdMap, then chains to the
 * three-argument constructor. That constructor passes slots 1 to 5 to the parent and marks the
 * binding dirty. Pending work is tracked in mDirtyFlags: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it, each under a lock on this. Every method except
 * setSecondStepLayout and onFieldChange defers to PatchProxy.accessDispatch when
 * PatchProxy.isSupport returns true.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.widget.QrManualGuideSecondStepLayout;

public class QrManualGuideSecondStepBindingImpl extends QrManualGuideSecondStepBinding  {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Filled only in the static block's else branch. includedLayouts is null there, so mapBindings
     * has no included layouts to resolve.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdMap;

    /**
     * Pending rebind bits; hasPendingBindings checks only whether the value is nonzero.
     */
    private long mDirtyFlags;
    private LinearLayout rootLayout;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "6ec6db0362780cfd66e146bf56248d5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "6ec6db0362780cfd66e146bf56248d5c", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIdMap = new SparseIntArray();
            // Each number is a bindings slot: tv_description 1, iv_wifi_logo 2, tv_ssid 3, tv_tip
            // 4 and iv_show_logo 5. Slot 0 is the root.
            viewIdMap.put(R.id.tv_description, 1);
            viewIdMap.put(R.id.iv_wifi_logo, 2);
            viewIdMap.put(R.id.tv_ssid, 3);
            viewIdMap.put(R.id.tv_tip, 4);
            viewIdMap.put(R.id.iv_show_logo, 5);
        }
    }

    public QrManualGuideSecondStepBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots are the root plus five mapped views. The constructor reads up to bindings[5],
        // so the size cannot drop below 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, quickRedirect, false, "36cd8f62fcf6a64f355acf9a6b1886d7", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, quickRedirect, false, "36cd8f62fcf6a64f355acf9a6b1886d7", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public QrManualGuideSecondStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the parent's parameter order: ivShowLogo takes bindings[5],
        // ivWifiLogo 2, tvDescription 1, tvSsid 3 and tvTip 4. The leading 0 means no observable
        // local fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, quickRedirect, false, "1edded42da4341253bd837aaa9cbac1a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, quickRedirect, false, "1edded42da4341253bd837aaa9cbac1a", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Short-lived, because invalidateAll at the end sets the flags to 0x2.
        this.mDirtyFlags = -1L;
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is cleared, and setRootTag then ties the root view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2f472b5a942f695a1a827bb2d7095f3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2f472b5a942f695a1a827bb2d7095f3b", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // A plain assignment, so earlier bits are replaced rather than kept; requestRebind
                // then schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1b61746d01d53041c549c7123a620a10", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1b61746d01d53041c549c7123a620a10", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Read under the lock so the latest write from invalidateAll or executeBindings is
            // seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, quickRedirect, false, "50649be862c7c4223b93d714071dcda7", 4611686018427387904L, new Class[]{int.class, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, quickRedirect, false, "50649be862c7c4223b93d714071dcda7", new Class[]{int.class, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only BR2.layout is handled. Another id returns false, a wrongly typed value throws
        // ClassCastException at the cast, and null is stored as is.
        if (BR2.layout == variableId) {
            setSecondStepLayout((QrManualGuideSecondStepLayout) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSecondStepLayout(QrManualGuideSecondStepLayout SecondStepLayout) {
        // Writes mSecondStepLayout without changing mDirtyFlags or requesting a rebind.
        this.mSecondStepLayout = SecondStepLayout;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "45e7532e6aa1e1b8eba8e5ee66129729", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "45e7532e6aa1e1b8eba8e5ee66129729", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset happen together under the lock, so an invalidate that arrives later
            // stays pending for the next executeBindings.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
