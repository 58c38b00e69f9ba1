/*
 * Concrete binding for the socket settings layout: the constructor finds the views by id through
 * mapBindings, hands them to the abstract class and schedules one rebind. With no variables and no
 * observed fields, the single dirty flag only records that a rebind is pending, and
 * executeBindings just clears it.
 */
package com.ixsalia.infrastructure.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivitySocketSettingBindingImpl extends ActivitySocketSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root and the four views of the abstract class, found by id.
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is left for the
        // root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixsalia.infrastructure.R.id.cbl_socket_setting, 1);
        sViewsWithIds.put(com.ixsalia.infrastructure.R.id.et_cctv_ip, 2);
        sViewsWithIds.put(com.ixsalia.infrastructure.R.id.et_cctv_port, 3);
        sViewsWithIds.put(com.ixsalia.infrastructure.R.id.tv_error_info, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySocketSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 must cover every slot, since each index above is read back as bindings[n] below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySocketSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0: the binding observes nothing, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (com.ixsalia.ui.view.RowLayoutView) bindings[1]
            , (com.ixsalia.ui.view.RowLayoutView) bindings[2]
            , (com.ixsalia.ui.view.RowLayoutView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag the mapper matched on the root; setRootTag then ties the root view
        // to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until executeBindings resets the flags to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is accepted and the value ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
