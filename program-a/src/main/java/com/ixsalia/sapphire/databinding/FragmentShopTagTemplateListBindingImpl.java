/*
 * Binds the shop tag template list fragment's layout, a LinearLayout root around one RecyclerView,
 * to FragmentShopTagTemplateListBinding. The public constructor gets a two-slot array from
 * mapBindings, with the root at index 0 and the view with id rv_temp_list at index 1. The private
 * constructor casts and stores both, then marks the binding dirty so a rebind is scheduled. Since
 * the layout declares no variables, that rebind only resets mDirtyFlags to zero.
 */
package com.ixsalia.sapphire.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.sapphire.R;

public class FragmentShopTagTemplateListBindingImpl extends FragmentShopTagTemplateListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The value 1 is the array index mapBindings writes this view to, and the constructor
        // reads it back as bindings[1].
        sViewsWithIds.put(R.id.rv_temp_list, 1);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentShopTagTemplateListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root in slot 0 plus the id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentShopTagTemplateListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starting dirty schedules one executeBindings after construction, and until it runs
        // hasPendingBindings returns true.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero bit counts as pending, though invalidateAll only ever sets flag 0.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
