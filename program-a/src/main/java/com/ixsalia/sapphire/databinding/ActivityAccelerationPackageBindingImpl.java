/*
 * Binds the package screen layout by mapping views by id into slots, passing them to the parent
 * constructor and tracking a dirty flag. No layout value is bound, so a rebind only clears that
 * flag.
 */
package com.ixsalia.sapphire.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.sapphire.R;

public class ActivityAccelerationPackageBindingImpl extends ActivityAccelerationPackageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 3 and the root takes slot 0 with no entry here, so mapBindings is
        // asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_acceleration_package_validity_period, 1);
        sViewsWithIds.put(R.id.tv_notification_scope, 2);
        sViewsWithIds.put(R.id.gv_package, 3);
    }
    @NonNull
    private final android.widget.ScrollView rootScrollView;

    public ActivityAccelerationPackageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAccelerationPackageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are passed. Slot 3 fills gvPackage, slot 1 fills llValidityPeriod
        // and slot 2 fills tvNotificationScope, and a cast fails if the layout holds another view
        // type there.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.ixsalia.ui.view.RowLayoutView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; it stays set, and hasPendingBindings stays true, until
                // executeBindings takes it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable exists here; nothing is stored and every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the same lock invalidateAll uses, so a concurrent
        // invalidate is either seen now or left for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
