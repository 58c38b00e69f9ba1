/*
 * Binds a layout with a constraint-layout root and three text views, none of which receive values
 * here. The id table maps each text view's id to a slot in the array that mapBindings fills. The
 * three-argument constructor hands those slots to the base class, and invalidateAll marks the
 * binding dirty so the framework schedules executeBindings. A campaign bean can arrive through
 * setVariable or setCampaign, but executeBindings only clears the dirty flags and writes nothing
 * to the views.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.waimai.CampaignBean;

public class CampaignSummaryBinding extends CampaignBaseBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    private static ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps a view id to its slot in the mapped array; slot 0 is the root, so the text views take
     * slots 1 to 3.
     */
    private static SparseIntArray viewsWithIds;
    /**
     * Pending-change bits; nonzero means a rebind is owed. Outside the constructor, every read or
     * write holds the lock on this.
     */
    private long dirtyFlags;
    private ConstraintLayout rootLayout;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fbbd32b9ff2b90c0e299f205641559e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fbbd32b9ff2b90c0e299f205641559e6", new Class[0], Void.TYPE);
        } else {
            includes = null;
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.tv_left, 1);
            viewsWithIds.put(R.id.tv_center, 2);
            viewsWithIds.put(R.id.tv_right, 3);
        }
    }

    public CampaignSummaryBinding(DataBindingComponent dataBindingComponent, View view) {
        // The this(...) call must come first, so mapBindings and the field setup have already run
        // before the patch check; four slots cover the root plus the three ids.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, includes, viewsWithIds));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "99d48430cae3e2805a208dffc4a21c5d", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "99d48430cae3e2805a208dffc4a21c5d", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public CampaignSummaryBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots are reordered to fit the base signature (center, left, right): slot 2 is the
        // center view, 1 the left and 3 the right, matching the id table. A local field count of 0
        // means nothing observable is ever registered.
        super(dataBindingComponent, view, 0, (TextView) objArr[2], (TextView) objArr[1], (TextView) objArr[3]);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, objArr}, this, changeQuickRedirect, false, "d9eac9dcdaae58629f83c09816faa731", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, objArr}, this, changeQuickRedirect, false, "d9eac9dcdaae58629f83c09816faa731", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 sets every bit, so the binding counts as pending even before invalidateAll narrows
        // the value.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) objArr[0];
        // Clears the root's layout tag now that mapBindings has located the views; setRootTag then
        // ties this binding to the view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e001d13ae84e4a0f794bb48f4fd97b84", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e001d13ae84e4a0f794bb48f4fd97b84", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Bit 2 is the only invalidation bit this class uses; any nonzero value keeps
            // hasPendingBindings true until executeBindings clears it.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dff187eee4e4814e6487976c05e267a0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dff187eee4e4814e6487976c05e267a0", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), obj}, this, changeQuickRedirect, false, "9e882a74a7c18b62b5c818c4c5a37718", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), obj}, this, changeQuickRedirect, false, "9e882a74a7c18b62b5c818c4c5a37718", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean handled = true;
        // Only the campaign variable id is accepted; any other id returns false, telling the
        // caller the variable was not handled here.
        if (BR.j == variableId) {
            setCampaign((CampaignBean) obj);
        } else {
            handled = false;
        }
        return handled;
    }

    public void setCampaign(CampaignBean campaignBean) {
        // Stores the bean only: no dirty bit is set and no rebind is requested.
        this.campaign = campaignBean;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c45292e2b31c8bef76f899f428702bf6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c45292e2b31c8bef76f899f428702bf6", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Snapshot and reset under the lock; the snapshot is not read afterwards and no view
            // is updated.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so there is never a change to handle.
        return false;
    }
}
