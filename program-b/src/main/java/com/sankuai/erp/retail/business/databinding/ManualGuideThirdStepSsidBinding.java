/*
 * Concrete binding for the SSID line of the third manual-guide step. A static table maps
 * R.id.tv_ssid to slot 1 of the array that mapBindings fills from the inflated tree, and slot 0
 * becomes the root LinearLayout. The two-argument constructor builds that array and delegates to
 * the array constructor, which passes slot 1 to the base class as ssidView. A long of dirty flags,
 * accessed under this object's lock, tracks pending work: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings reads and clears it. The layout variable is
 * stored but not written into any view.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.widget.QrManualGuideThirdStepLayout;

public class ManualGuideThirdStepSsidBinding extends ManualGuideThirdStepBinding {

    /**
     * Class-level PatchProxy hook; it shadows the base class field of the same name, so each class
     * checks its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static SparseIntArray sViewsWithIds;

    static {
        // Runs once at class load. Unless a PatchProxy replacement takes over, it sets sIncludes
        // to null, meaning no included layouts, and registers tv_ssid at index 1.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "a32ffd1419cfd83506f62137e63be1b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "a32ffd1419cfd83506f62137e63be1b7", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Index 1 must match the bindings[1] cast to TextView in the array constructor, and
            // the array size of 2 passed to mapBindings must exceed the highest index used.
            sViewsWithIds.put(R.id.tv_ssid, 1);
        }
    }

    /**
     * Pending-work bits: -1 while the constructor runs, 0x2 after invalidateAll, 0 once
     * executeBindings has consumed them.
     */
    private long mDirtyFlags;
    @NonNull
    private LinearLayout rootLayout;

    public ManualGuideThirdStepSsidBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns a 2-slot array, filled using sViewsWithIds, which the
        // array constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
        // This check runs only after the delegated constructor has already done all setup, so a
        // replacement registered here cannot skip that setup.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false,
                "54298a6bc8b7d01730a82530ac538a8e", 6917529027641081856L, new Class[]{DataBindingComponent
                .class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false,
                    "54298a6bc8b7d01730a82530ac538a8e", new Class[]{DataBindingComponent.class, View.class},
                    Void.TYPE);
            return;
        }
    }

    public ManualGuideThirdStepSsidBinding(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // Local field count 0: nothing Observable is registered, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false,
                "67e05c6c10469612e947c6847c3e44d0", 6917529027641081856L, new Class[]{DataBindingComponent
                .class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect,
                    false, "67e05c6c10469612e947c6847c3e44d0",
                    new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set only briefly; invalidateAll below narrows the flags to 0x2.
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        // After its view has been located, the root's layout tag is cleared, and setRootTag tags
        // root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "4227899f0ea3b419f8163fbadfb50030", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4227899f0ea3b419f8163fbadfb50030", new Class[0], Void.TYPE);
            return;
        }
        // mDirtyFlags is written under this object's lock, the same lock hasPendingBindings and
        // executeBindings take.
        synchronized (this) {
            // 0x2 is the only bit this class sets; it replaces the flags rather than OR-ing into
            // them.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "64938f939a1d3ad9cb7323a7ce0a77a0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "64938f939a1d3ad9cb7323a7ce0a77a0", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Reports true from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect,
                false, "d1c3fdef621b4b057561973d43543d98", 4611686018427387904L, new Class[]{int.class,
                        Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this,
                    changeQuickRedirect, false, "d1c3fdef621b4b057561973d43543d98",
                    new Class[]{int.class, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Only the manualGuideThirdStepLayout id is accepted; any other id returns false, telling
        // the caller that this layout has no such variable.
        if (BR2.manualGuideThirdStepLayout == variableId) {
            setManualGuideThirdStepLayout((QrManualGuideThirdStepLayout) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setManualGuideThirdStepLayout(@Nullable QrManualGuideThirdStepLayout manualGuideThirdStepLayout) {
        // Only stores the reference: no dirty bit is raised and no rebind is requested.
        this.manualGuideThirdStepLayout = manualGuideThirdStepLayout;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "7a1585bb148401efa482ba6867ca8fa9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7a1585bb148401efa482ba6867ca8fa9", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        // Reading and clearing the flags in one locked step means hasPendingBindings reports false
        // afterwards, and a bit set later starts a fresh pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since a local field count of 0 means no observed field can report a
        // change.
        return false;
    }
}
