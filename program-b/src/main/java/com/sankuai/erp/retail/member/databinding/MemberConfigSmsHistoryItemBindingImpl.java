/*
 * Binds one SMS history row: an SmsRecord's description and count are written into two TextViews
 * under a FrameLayout root. The constructors map the three views from the inflated layout and end
 * with invalidateAll, which marks a full rebind. setObj stores the record, sets a dirty bit and
 * requests a rebind; executeBindings later takes and clears the dirty bits and copies the values
 * into the views when the record bit or the full-rebind bit is set. mDirtyFlags is shared state
 * guarded by synchronized(this). All code blocks but setHandler and onFieldChange first offer the
 * call to PatchProxy, and when it reports support the call is dispatched there and the normal body
 * is skipped.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.SmsRecord;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter;

public class MemberConfigSmsHistoryItemBindingImpl extends MemberConfigSmsHistoryItemBinding {
    /**
     * Static redirect handed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    static {
        // When no patch takes over, both layout tables stay null, so mapBindings gets no included
        // layouts and no extra id-only views to map.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "00605e312995faf98d12f706ab2d1ef0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "00605e312995faf98d12f706ab2d1ef0", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }
    /**
     * Bit set of pending changes: 0x2 marks a new obj and 0x4 a full rebind; zero means the views
     * match the current state.
     */
    private long mDirtyFlags;
    // views
    private FrameLayout mboundView0;
    private TextView mboundView1;
    private TextView mboundView2;

    public MemberConfigSmsHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings scans root for 3 bound views, which the second constructor reads back as
        // bindings[0] to bindings[2].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "8d0c0405c9477642e0c1e4b6469aa193", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "8d0c0405c9477642e0c1e4b6469aa193", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public MemberConfigSmsHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "aa43333ef0aa97f1d7aca2126ed87035", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "aa43333ef0aa97f1d7aca2126ed87035", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 sets every bit until invalidateAll, called at the end of construction, replaces it
        // with 4.
        this.mDirtyFlags = -1;
        this.mboundView0 = (FrameLayout) bindings[0];
        // Each bound view's tag is cleared once it has been found; setRootTag then links the root
        // view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views show the current obj, or its empty defaults,
        // without any further call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2335b3c37ecafaba97f1b3df91072e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2335b3c37ecafaba97f1b3df91072e1", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // Assigning 4 instead of OR-ing drops any other pending bits; 4 lies inside the
                // 0x6 mask, so the next executeBindings refreshes both texts.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b23479ba30eb76b21b22c33db5892363", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b23479ba30eb76b21b22c33db5892363", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // True from a setObj or invalidateAll until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "9081180de51fa223d735ec2cd49c8e13", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "9081180de51fa223d735ec2cd49c8e13", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        // Returns false for ids other than BR.handler and BR.obj, so a caller can tell the
        // variable is not part of this layout; a value of the wrong type fails its cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((SingleLayoutAdapter) variable);
        }
        else if (BR.obj == variableId) {
            setObj((SmsRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(SingleLayoutAdapter Handler) {
        // Only stores the adapter: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.mHandler = Handler;
    }
    public void setObj(SmsRecord Obj) {
        if (PatchProxy.isSupport(new Object[]{Obj}, this, changeQuickRedirect, false, "479f74222e74d68ee6c02cc485614793", 4611686018427387904L, new Class[]{SmsRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Obj}, this, changeQuickRedirect, false, "479f74222e74d68ee6c02cc485614793", new Class[]{SmsRecord.class}, Void.TYPE);
            return;
        }
        this.mObj = Obj;
        synchronized(this) {
            // Marks the record as changed; notifyPropertyChanged then informs listeners of BR.obj
            // and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.obj);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09e662e472b08d6cef3911492fdb782c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09e662e472b08d6cef3911492fdb782c", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setObj arriving during the bind sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int objCount = 0;
        SmsRecord obj = mObj;
        String objDesc = null;
        String objCountString = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null record leaves objDesc null and objCount 0, so the first text is set to
                // null and the second shows "0".
                if (obj != null) {
                    // read obj.count
                    objCount = obj.getCount();
                    // read obj.desc
                    objDesc = obj.getDesc();
                }
                // read String.valueOf(obj.count)
                objCountString = String.valueOf(objCount);
        }
        // Example: after only setObj the flags are 0x2, and 0x2 & 0x6 is nonzero, so both
        // TextViews are updated, a count of 12 appearing as "12".
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, objDesc);
            TextViewBindingAdapter.setText(this.mboundView2, objCountString);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever calls for a rebind.
        return false;
    }
}
