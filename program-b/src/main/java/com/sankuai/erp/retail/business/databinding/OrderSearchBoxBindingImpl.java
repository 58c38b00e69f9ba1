/*
 * Implements the order search box binding over a root LinearLayout, an edit field, two TextViews
 * used as clear and search buttons, and a container found by its view ID. Each of the five setters
 * stores its value, ORs its own bit into dirtyFlags and calls requestRebind. executeBindings later
 * takes the bits under the lock and applies only the listeners or visibility whose bits are set,
 * plus a press alpha on a full refresh. The mode value decides whether the two buttons show: 1
 * hides both, and any other value, null included, shows them.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class OrderSearchBoxBindingImpl extends OrderSearchBoxBinding {
    /**
     * Patch hook read by the PatchProxy checks; a reported patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Views with no public field of their own: the root layout and the two TextViews that take the
     * clear and search listeners.
     */
    private LinearLayout mboundView0;
    private TextView mboundView2;
    private TextView mboundView3;

    /**
     * sparseIntArray maps the container's view ID to slot 4, so mapBindings, asked for five slots,
     * puts the container at bindings[4] while slots 0 to 3 come from the layout's binding tags.
     */
    private static IncludedLayouts includedLayouts;
    private static SparseIntArray sparseIntArray;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "24bf8519bd8415ac0e2c4dae9fa7de40", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "24bf8519bd8415ac0e2c4dae9fa7de40", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            sparseIntArray = new SparseIntArray();
            sparseIntArray.put(R.id.search_box_container, 4);
        }
    }
    /**
     * Pending-change bits: 0x1 edit click, 0x2 search click, 0x4 mode, 0x8 clear click, 0x10 edit
     * long click and 0x20 full refresh; each view update in executeBindings tests its own bit
     * together with 0x20.
     */
    private long dirtyFlags;

    public OrderSearchBoxBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseIntArray));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "855ba7737a23ca66d89e424ed0335e68", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "855ba7737a23ca66d89e424ed0335e68", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public OrderSearchBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the edit field and slot 4 the ID-mapped container, both kept public by the
        // base class; slots 0, 2 and 3 are stored privately below.
        super(bindingComponent, root, 0, (EditText) bindings[1]
                ,(LinearLayout) bindings[4]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "0d41036a9722191d179d532e5ae5a605", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "0d41036a9722191d179d532e5ae5a605", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starts with all bits set until invalidateAll below replaces the word with 0x20.
        this.dirtyFlags = -1;
        // Clears the binding tags the layout put on these views now that mapBindings has read
        // them, then links this binding to the root through setRootTag.
        this.editText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55ebb4ddfe3baa512f07613e502fae35", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55ebb4ddfe3baa512f07613e502fae35", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
                    // Assigning 0x20 drops any pending setter bits, but every mask in
                    // executeBindings includes 0x20, so every view update still runs.
                    this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75625f89972dca317a9161162985bf4d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75625f89972dca317a9161162985bf4d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Nonzero means a setter or invalidateAll ran since the last executeBindings cleared
            // the word.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "4997763bef1cf4641622126eb7e76ff9", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "4997763bef1cf4641622126eb7e76ff9", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Routes a variable id to its typed setter; a value of the wrong type throws
        // ClassCastException at the cast, and an unknown id returns false without changing
        // anything.
        boolean variableSet = true;
         if (BR2.editClickListener == variableId) {
            setEditClickListener((View.OnClickListener) variable);
        } else
        if (BR2.searchClickListener == variableId) {
            setSearchClickListener((View.OnClickListener) variable);
        } else
        if (BR2.mode == variableId) {
            setMode((Integer) variable);
        } else
        if (BR2.clearClickListener == variableId) {
            setClearClickListener((View.OnClickListener) variable);
        } else
        if (BR2.editLongClickListener == variableId) {
            setEditLongClickListener((android.view.View.OnLongClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEditClickListener(View.OnClickListener editClickListener) {
        if (PatchProxy.isSupport(new Object[]{editClickListener}, this, changeQuickRedirect, false, "e17fb80bd419297ed525ba89ddf80367", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editClickListener}, this, changeQuickRedirect, false, "e17fb80bd419297ed525ba89ddf80367", new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        // The field is written first, then its bit is set under the lock, then observers are
        // notified and a rebind is scheduled; the four setters below repeat this with bits 0x2,
        // 0x4, 0x8 and 0x10.
        this.mEditClickListener = editClickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.editClickListener);
        super.requestRebind();
    }
    @Override
    public void setSearchClickListener(View.OnClickListener searchClickListener) {
        if (PatchProxy.isSupport(new Object[]{searchClickListener}, this, changeQuickRedirect, false, "78c764e55856b56ef56dbe6548bfe285", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{searchClickListener}, this, changeQuickRedirect, false, "78c764e55856b56ef56dbe6548bfe285", new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        this.mSearchClickListener = searchClickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.searchClickListener);
        super.requestRebind();
    }
    @Override
    public void setMode(Integer mode) {
        if (PatchProxy.isSupport(new Object[]{mode}, this, changeQuickRedirect, false, "ece078a3860872cbd3dff5b595617342", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mode}, this, changeQuickRedirect, false, "ece078a3860872cbd3dff5b595617342", new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        // No null check here: executeBindings unboxes mode with safeUnbox, which yields 0 for
        // null, so a null mode shows the buttons.
        this.mMode = mode;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.mode);
        super.requestRebind();
    }
    @Override
    public void setClearClickListener(View.OnClickListener clearClickListener) {
        if (PatchProxy.isSupport(new Object[]{clearClickListener}, this, changeQuickRedirect, false, "458a56f55b803718917606caddeb7159", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clearClickListener}, this, changeQuickRedirect, false, "458a56f55b803718917606caddeb7159", new Class[]{View.OnClickListener.class}, Void.TYPE);
            return;
        }
        this.mClearClickListener = clearClickListener;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR2.clearClickListener);
        super.requestRebind();
    }
    @Override
    public void setEditLongClickListener(android.view.View.OnLongClickListener editLongClickListener) {
        if (PatchProxy.isSupport(new Object[]{editLongClickListener}, this, changeQuickRedirect, false, "6cc7ae4166eca823599597f5ec3c653d", 4611686018427387904L, new Class[]{android.view.View.OnLongClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editLongClickListener}, this, changeQuickRedirect, false, "6cc7ae4166eca823599597f5ec3c653d", new Class[]{android.view.View.OnLongClickListener.class}, Void.TYPE);
            return;
        }
        this.mEditLongClickListener = editLongClickListener;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR2.editLongClickListener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, since the local field count passed up is 0, so no
        // field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd71f53e748596da524352b50f8da185", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd71f53e748596da524352b50f8da185", new Class[0], Void.TYPE);
            return;
        }
        // Copies and resets the pending bits in one locked step, so a setter running during this
        // update marks new work instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener editClickListener = mEditClickListener;
        int buttonVisibility = 0;
        android.view.View.OnClickListener searchClickListener = mSearchClickListener;
        java.lang.Integer mode = mMode;
        android.view.View.OnClickListener clearClickListener = mClearClickListener;
        boolean modeIsOne = false;
        android.view.View.OnLongClickListener editLongClickListener = mEditLongClickListener;

                // Visibility is recomputed only on a mode change (0x4) or a full refresh (0x20).
                // Example: setMode(1) leaves 0x4 pending, modeIsOne is true and both buttons get
                // View.GONE; setMode(2) or setMode(null) gives View.VISIBLE.
                if ((dirtyFlags & 0x24L) != 0) {
                                // read mode == 1
                        modeIsOne = ViewDataBinding.safeUnbox(mode) == 1;
                    if((dirtyFlags & 0x24L) != 0) {
                        if(modeIsOne) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

                        // read mode == 1 ? View.GONE : View.VISIBLE
                        buttonVisibility = ((modeIsOne) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

        // Each listener is applied only when its own bit or the refresh bit is set, so changing
        // one listener leaves the others' views untouched.
        if ((dirtyFlags & 0x21L) != 0) {
            this.editText.setOnClickListener(editClickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.editText.setOnLongClickListener(editLongClickListener);
        }
        // Both buttons get a press alpha of 0.5 only on a full refresh, because this value depends
        // on no variable.
        if ((dirtyFlags & 0x20L) != 0) {
            ViewBindingAdapters.setPressAlpha(this.mboundView2, 0.5f);
            ViewBindingAdapters.setPressAlpha(this.mboundView3, 0.5f);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.mboundView2.setOnClickListener(clearClickListener);
        }
        // Both buttons share the one visibility value computed above, so they always show or hide
        // together.
        if ((dirtyFlags & 0x24L) != 0) {
            this.mboundView2.setVisibility(buttonVisibility);
            this.mboundView3.setVisibility(buttonVisibility);
        }
        // The search listener goes to the second button view, mboundView3.
        if ((dirtyFlags & 0x22L) != 0) {
            this.mboundView3.setOnClickListener(searchClickListener);
        }
    }
}
