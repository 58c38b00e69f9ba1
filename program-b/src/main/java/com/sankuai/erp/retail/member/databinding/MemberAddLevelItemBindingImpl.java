/*
 * Binds one member level row: a FrameLayout root holding a TextView that shows the level's
 * description and selected state, with a click on the root passed to a SingleLayoutAdapter. The
 * setters store the level or the handler, set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object's lock and updates only the
 * views whose inputs changed. The click path reads mHandler and mObj when the click happens, so it
 * does not wait for a rebind. Most methods first ask PatchProxy whether a replacement is
 * installed; if so they hand the call to accessDispatch and skip their own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter;

/**
 * Implements the callback OnClickListener.Listener interface so that mCallback5 can route clicks
 * back into _internalCallbackOnClick on this instance.
 */
public class MemberAddLevelItemBindingImpl extends MemberAddLevelItemBinding implements com.sankuai.erp.retail.member.generated.callback.OnClickListener.Listener {
    /**
     * Static hook passed to the PatchProxy.isSupport calls in this class, each paired with that
     * method's own identifying string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both lookup tables stay null, so mapBindings finds the two views only through their binding
     * tags, with no included layouts to resolve.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;

    private static SparseIntArray sViewsWithIds;

    static {
        // When a patch claims the static initializer the two tables are never assigned, which for
        // static fields still leaves them null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "17198e1822582bc010984f5fd97ccb3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "17198e1822582bc010984f5fd97ccb3b", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }

    /**
     * Pending-update bits: 0x1 handler, 0x2 obj, 0x4 full refresh. The setters, invalidateAll,
     * hasPendingBindings and executeBindings read or write it inside synchronized(this).
     */
    private long mDirtyFlags;
    private FrameLayout mboundView0;
    /**
     * Listener that reports clicks to _internalCallbackOnClick with source id 1; it is built once
     * in the constructor and attached to the root only during a full refresh.
     */
    private View.OnClickListener mCallback5;

    public MemberAddLevelItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 2 makes mapBindings return a two-slot array: index 0 is the root FrameLayout and
        // index 1 the TextView. The three-argument constructor unpacks it, and only then does the
        // patch check below run, so a patch here can add to construction but not replace it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "42b581245b269be268229f62f472b046", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "42b581245b269be268229f62f472b046", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public MemberAddLevelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 0 observable local fields and hands bindings[1] to the base class as
        // billTypeAll.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "b0a82cc398332d6dc3d0cdc9e88bd57e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "b0a82cc398332d6dc3d0cdc9e88bd57e", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starts with every bit set. invalidateAll below replaces this with 0x4, so the first
        // executeBindings runs the text, selected-state and listener branches.
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings used to find these views.
        this.billTypeAll.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.sankuai.erp.retail.member.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb951513e079cc7d40f9accca1e0c099", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb951513e079cc7d40f9accca1e0c099", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs, so any pending handler or obj bits are dropped. Nothing is
            // lost, because 0x4 on its own drives every branch of executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "328a5663b60feda244146180fc43ef72", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "328a5663b60feda244146180fc43ef72", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // Stays true while any update bit remains, which is until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "98b428864792c7d90ea10407bfdda8aa", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "98b428864792c7d90ea10407bfdda8aa", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Returns true only for the two variable ids this layout declares; any other id changes
        // nothing and returns false. A value of the wrong type fails the cast with
        // ClassCastException.
        if (BR.handler == variableId) {
            setHandler((com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter) variable);
        } else if (BR.obj == variableId) {
            setObj((com.sankuai.erp.member.sdk.data.bean.MemberLevel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter Handler) {
        if (PatchProxy.isSupport(new Object[]{Handler}, this, changeQuickRedirect, false, "4a2cfa6a5282369ae453e6d8495a2790", 4611686018427387904L, new Class[]{SingleLayoutAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Handler}, this, changeQuickRedirect, false, "4a2cfa6a5282369ae453e6d8495a2790", new Class[]{SingleLayoutAdapter.class}, Void.TYPE);
            return;
        }
        // Sets bit 0x1, but no branch of executeBindings tests that bit. A new handler takes
        // effect because the click callback reads mHandler when the click happens.
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setObj(com.sankuai.erp.member.sdk.data.bean.MemberLevel Obj) {
        if (PatchProxy.isSupport(new Object[]{Obj}, this, changeQuickRedirect, false, "0bce3214a1cf0528f404edc1148a0dcd", 4611686018427387904L, new Class[]{MemberLevel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Obj}, this, changeQuickRedirect, false, "0bce3214a1cf0528f404edc1148a0dcd", new Class[]{MemberLevel.class}, Void.TYPE);
            return;
        }
        // Bit 0x2 falls inside the 0x6 mask, so the next executeBindings refreshes the text and
        // the selected state. It falls outside 0x4, so the click listener is not re-attached.
        this.mObj = Obj;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.obj);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c94c4a19af2d56ad169b56c301dc5e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c94c4a19af2d56ad169b56c301dc5e9", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared under one lock, so a setter that runs after this
            // point sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringJavaLangObjectNullJavaLangString = null;
        com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter handler = mHandler;
        com.sankuai.erp.member.sdk.data.bean.MemberLevel obj = mObj;
        boolean objSelected = false;

        // Example: after only setObj, dirtyFlags is 0x2. 0x2 & 0x6 is nonzero, so the level is
        // read and the TextView updated; 0x2 & 0x4 is zero, so the listener step is skipped. With
        // a null obj the text is set to null and selected to false.
        if ((dirtyFlags & 0x6L) != 0) {

                if (obj != null) {
                    // read obj.selected
                    objSelected = obj.selected;
                    // read obj.descName()
                    javaLangStringJavaLangObjectNullJavaLangString = obj.descName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.billTypeAll, javaLangStringJavaLangObjectNullJavaLangString);
            this.billTypeAll.setSelected(objSelected);
        }
        // Only a full refresh (0x4) attaches the listener. The listener object never changes, so
        // later partial rebinds skip this step.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback5);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter handler = mHandler;
        // obj
        com.sankuai.erp.member.sdk.data.bean.MemberLevel obj = mObj;
        // The locals capture mHandler and mObj once, so the null check and the call see the same
        // values. sourceId is ignored because this binding has a single callback. A null handler
        // turns the click into a no-op, while a null obj is passed on unchanged.
        handlerJavaLangObjectNull = (handler) != (null);



        if (handlerJavaLangObjectNull) {
            handler.onItemClick(obj);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the base was given 0 local fields), so there is
        // never a field change to handle.
        return false;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
