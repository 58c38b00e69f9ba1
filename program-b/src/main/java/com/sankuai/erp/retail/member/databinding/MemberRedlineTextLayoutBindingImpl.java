/*
 * Binds a layout made of a root FrameLayout, an EditText held in input, a TextView in slot 2 and a
 * View in slot 3, and holds no data variables of its own. The two-argument constructor collects
 * the views into a four-slot array through mapBindings, and the three-argument one hands them to
 * the parent and marks everything dirty. invalidateAll sets the one dirty bit and requests a
 * rebind; executeBindings then takes and clears the bits under the object's lock and, when the bit
 * is set, passes the input field to MemberBindingAdapter.limitDecimalPointDigits. Most members
 * first ask PatchProxy.isSupport; when it returns true the call goes to PatchProxy.accessDispatch
 * and the rest of that body is skipped.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;

public class MemberRedlineTextLayoutBindingImpl extends MemberRedlineTextLayoutBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table read by mapBindings; it is filled only in the static branch where no patch
     * takes the call.
     */
    private static android.util.SparseIntArray sViewsWithIds;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5b4f7250c45018b863bcd7e2df1b0f7d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5b4f7250c45018b863bcd7e2df1b0f7d", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();
            // Only title (slot 2) and split (slot 3) are looked up by id; slots 0 and 1 are not in
            // this table.
            sViewsWithIds.put(R.id.title, 2);
            sViewsWithIds.put(R.id.split, 3);
        }
    }

    /**
     * Bit set of pending work; 0x1 is the only bit this class tests, and any non-zero value means
     * a binding pass is owed. After construction it is read and written only inside
     * synchronized(this).
     */
    private long mDirtyFlags;
    private FrameLayout mboundView0;

    public MemberRedlineTextLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the four slots before the other constructor runs, so the patch check
        // below comes after the whole setup has already happened.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "b1991e19dceda479c8ee867654025993", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "b1991e19dceda479c8ee867654025993", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public MemberRedlineTextLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to EditText, slot 3 to View and slot 2 to TextView; a view of another
        // type in one of those slots throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[1]
                , (android.view.View) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "aaf42746dc3b6934297e566965bc07ea", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "aaf42746dc3b6934297e566965bc07ea", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set first; invalidateAll then narrows the value to 0x1 and schedules the
        // first binding pass.
        this.mDirtyFlags = -1L;
        // The input field and the root are the slots not in the id table; their tags are cleared
        // once mapping has placed them.
        this.input.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56dd4e6c0f0f1e42df5d3f8ee41d093a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56dd4e6c0f0f1e42df5d3f8ee41d093a", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs, so other bits are dropped; 0x1 is the only one
            // executeBindings checks.
            mDirtyFlags = 0x1L;
        }
        // Defers the work to a later executeBindings pass instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58bad77eb117d2afef09d6988afda524", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58bad77eb117d2afef09d6988afda524", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True from construction until an executeBindings pass has taken the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9bc5f5c01c21e6aa6a79ae8f3691ca38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9bc5f5c01c21e6aa6a79ae8f3691ca38", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Taking and clearing the bits under the lock means an invalidateAll that lands after
            // this point sets the bit again and earns another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Runs only when bit 0x1 was set, which only the constructor and invalidateAll do; the
            // arguments are the input field, 2, 9999999.99 and the member_recharge_limit_toast
            // text read through the field's own resources.
            com.sankuai.erp.retail.member.adapter.MemberBindingAdapter.limitDecimalPointDigits(this.input, 2, 9999999.99, this.input.getResources().getString(R.string.member_recharge_limit_toast));
        }
    }

    /**
     * The parent was given a field count of 0, so no observed field exists and no change is ever
     * reported.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
