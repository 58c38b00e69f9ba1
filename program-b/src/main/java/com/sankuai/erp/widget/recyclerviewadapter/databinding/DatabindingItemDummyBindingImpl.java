/*
 * Tracks in mDirtyFlags which of the four item variables changed, one bit each, and uses bit 0x10
 * to mean that everything must be rebound. The setters store a value and set its bit, setVariable
 * routes variable ids to them, and executeBindings clears the flags because no view expressions
 * read them. Every read and write of the flags happens while holding the binding's own lock.
 */
package com.sankuai.erp.widget.recyclerviewadapter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.sankuai.erp.widget.recyclerviewadapter.BR;

/**
 * Binding for databinding_item_dummy, the placeholder item layout of this module. It holds the
 * four variables the adapter sets on every item (model, viewHolder, uiHandler, statusModel) and
 * binds no views.
 */
public class DatabindingItemDummyBindingImpl extends ViewDataBinding {
    /**
     * With no included layouts and no views that have ids, mapBindings needs neither table.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes = null;
    private static android.util.SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags;
    private final android.widget.LinearLayout mboundView0;

    private Object mModel;
    private Object mViewHolder;
    private Object mUiHandler;
    private Object mStatusModel;

    public DatabindingItemDummyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 1 asks mapBindings for one slot, which holds the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DatabindingItemDummyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // -1L sets every bit until invalidateAll below replaces it with 0x10.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // requestRebind schedules the pending bindings to run.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, from a setter or from invalidateAll, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than these four return false, so the caller can tell the layout lacks that
        // variable.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel(variable);
        } else if (BR.viewHolder == variableId) {
            setViewHolder(variable);
        } else if (BR.uiHandler == variableId) {
            setUiHandler(variable);
        } else if (BR.statusModel == variableId) {
            setStatusModel(variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(Object model) {
        this.mModel = model;
        synchronized (this) {
            // Setters only mark their bit and schedule nothing; the bit is cleared when
            // executeBindings next runs, for example through the adapter's executePendingBindings.
            mDirtyFlags |= 0x1L;
        }
    }

    public Object getModel() {
        return mModel;
    }

    public void setViewHolder(Object viewHolder) {
        this.mViewHolder = viewHolder;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
    }

    public Object getViewHolder() {
        return mViewHolder;
    }

    public void setUiHandler(Object uiHandler) {
        this.mUiHandler = uiHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
    }

    public Object getUiHandler() {
        return mUiHandler;
    }

    public void setStatusModel(Object statusModel) {
        this.mStatusModel = statusModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
    }

    public Object getStatusModel() {
        return mStatusModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The layout binds no view expression, so there is nothing to write.
            mDirtyFlags = 0;
        }
    }
}
