/*
 * Concrete binding for member_give_item. It shows a MemberRechargeRule's description name in
 * billTypeAll, marks that view selected when the handler reports the rule as selected, and
 * forwards clicks on the root FrameLayout to the handler. Pending work is kept in mDirtyFlags:
 * value 1 means the handler changed, 2 means the rule changed, and 4 means a full rebind. The
 * setters and invalidateAll set bits and call requestRebind, and executeBindings takes and clears
 * the mask under the object's lock before it touches views. The constructor maps the two views,
 * creates the click callback with source id 1 and then calls invalidateAll, so the first pass sets
 * the text, the selection and the click listener.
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
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.generated.callback.OnClickListener;
import com.sankuai.erp.retail.member.ui.widget.MemberGiveListPw;

public class MemberGiveItemBindingImpl extends MemberGiveItemBinding implements OnClickListener.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views that are looked up only by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Guarded by synchronized (this) wherever it is read or written.
     */
    private long mDirtyFlags;
    private FrameLayout mboundView0;
    /**
     * Routes root clicks to _internalCallbackOnClick with source id 1.
     */
    private View.OnClickListener mCallback14;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8d2a46bbdbd6a95e536c16c043760e12", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8d2a46bbdbd6a95e536c16c043760e12", new Class[0], Void.TYPE);
        }
    }

    public MemberGiveItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a two-slot array: index 0 is the root FrameLayout and index 1 is the
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "01bc01f48df97749a072c2438c2978e6", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "01bc01f48df97749a072c2438c2978e6", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public MemberGiveItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes billTypeAll in the superclass before any field here is set.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "7f4f7fd83cef740f379b435949af51ce", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "7f4f7fd83cef740f379b435949af51ce", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starts with every bit set; the invalidateAll call at the end replaces this with 4.
        this.mDirtyFlags = -1;
        // Clears the tag that mapBindings used to find this view.
        this.billTypeAll.setTag((Object) null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        // Associates this binding with the root view.
        setRootTag(root);
        this.mCallback14 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4a2a80303692776d7673b6eca5e0810", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4a2a80303692776d7673b6eca5e0810", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns 4 outright rather than OR-ing it in. The masks 7 and 6 in executeBindings
            // both contain 4, so one pass with this value refreshes the text, the selection and
            // the listener.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e415b1d8aeef50c00fd2db6c34252be", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e415b1d8aeef50c00fd2db6c34252be", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Any remaining bit, from a setter or from invalidateAll, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "ef80a88e4a7fa4f361f1775924eeb31c", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "ef80a88e4a7fa4f361f1775924eeb31c", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // For example, passing BR.obj with a MemberRechargeRule calls setObj and returns true. An
        // id matching neither variable returns false and changes nothing. A value of the wrong
        // type fails with a ClassCastException at the cast.
        if (BR.handler == variableId) {
            setHandler((MemberGiveListPw.MemberGiveRuleAdapter) variable);
        } else if (BR.obj != variableId) {
            variableSet = false;
        } else {
            setObj((MemberRechargeRule) variable);
        }
        return variableSet;
    }

    @Override
    public void setHandler(MemberGiveListPw.MemberGiveRuleAdapter Handler) {
        if (PatchProxy.isSupport(new Object[]{Handler}, this, changeQuickRedirect, false, "0de1772969d616fd73f88eaa614daece", 4611686018427387904L, new Class[]{MemberGiveListPw.MemberGiveRuleAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Handler}, this, changeQuickRedirect, false, "0de1772969d616fd73f88eaa614daece", new Class[]{MemberGiveListPw.MemberGiveRuleAdapter.class}, Void.TYPE);
            return;
        }
        this.mHandler = Handler;
        synchronized (this) {
            // Bit 1 reaches only the selection state, because the text is gated by mask 6.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setObj(MemberRechargeRule Obj) {
        if (PatchProxy.isSupport(new Object[]{Obj}, this, changeQuickRedirect, false, "ccdae46d40a8dd390a63369bb570d3ea", 4611686018427387904L, new Class[]{MemberRechargeRule.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Obj}, this, changeQuickRedirect, false, "ccdae46d40a8dd390a63369bb570d3ea", new Class[]{MemberRechargeRule.class}, Void.TYPE);
            return;
        }
        this.mObj = Obj;
        synchronized (this) {
            // Bit 2 refreshes both the text (mask 6) and the selection (mask 7).
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.obj);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b42f54fe9a81adad221678a0680a040", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b42f54fe9a81adad221678a0680a040", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        String descName = null;
        boolean handlerIsItemSelected = false;
        synchronized (this) {
            // Copies and clears the mask inside the lock, so a setter that runs during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MemberGiveListPw.MemberGiveRuleAdapter handler = this.mHandler;
        MemberRechargeRule obj = this.mObj;
        // Mask 7 covers the handler, the rule and the full-rebind bit; any of them changes the
        // selection.
        long dirtyFlagsOrHandlerObj = dirtyFlags & 7;
        if (dirtyFlagsOrHandlerObj != 0) {
            // If only the handler changed (flags 1), 1 & 6 is 0. descName then stays null but is
            // never written, because the text update below checks the same mask.
            if ((dirtyFlags & 6) != 0 && obj != null) {
                descName = obj.getDescName();
            }
            if (handler != null) {
                // The rule is passed even when it is null; when there is no handler, the item is
                // shown unselected.
                handlerIsItemSelected = handler.isItemSelected(obj);
            }
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.billTypeAll, descName);
        }
        if (dirtyFlagsOrHandlerObj != 0) {
            this.billTypeAll.setSelected(handlerIsItemSelected);
        }
        // Only a full rebind attaches the listener, which happens on the constructor's first pass
        // and after any later invalidateAll.
        if ((dirtyFlags & 4) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback14);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the handler and rule at click time, so later setter calls take effect without
        // rebinding. sourceId is not checked because only one callback exists, and a click with no
        // handler is ignored.
        MemberGiveListPw.MemberGiveRuleAdapter handler = this.mHandler;
        MemberRechargeRule obj = this.mObj;
        boolean handlerJavaLangObjectNull = handler != null;
        if (handlerJavaLangObjectNull) {
            handler.onItemClick(obj);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no observable fields, so a field change never marks it dirty.
        return false;
    }
}
