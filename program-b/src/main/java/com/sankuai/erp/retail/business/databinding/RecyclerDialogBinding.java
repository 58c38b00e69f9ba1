/*
 * Binds a dialog layout with a title, a close icon, a spacer and a size-capped list, on top of
 * BaseDialogBinding's name and dialog variables. setName and setDialog, also reachable through
 * setVariable, store the value, set a dirty bit and request a rebind. executeBindings then applies
 * the title and, on a full invalidate, attaches the click listener to the close icon. A click
 * there comes back through ClickListener to handleClick, which dismisses the current dialog. The
 * dirty bits are 0x1 for name, 0x2 for dialog and 0x4 for invalidate all.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.ui.dialog.PromotionDetailDialog;
import com.sankuai.erp.retail.business.ui.widget.MaxHeightRecyclerView;

public class RecyclerDialogBinding extends BaseDialogBinding implements ClickListener.ClickHandler {

        public static ChangeQuickRedirect changeQuickRedirect;

    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIds;
    static {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "9b4a09f4f65e3132eff026b746f6b02c",4611686018427387904L, new Class[]{},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "9b4a09f4f65e3132eff026b746f6b02c", new Class[]{}, Void.TYPE);
        } else {
            includedLayouts = null;
            // Only the spacer and the list are located by id, into slots 3 and 4; slots 0 to 2 are
            // found by their binding tags.
            viewIds = new SparseIntArray();
            viewIds.put(R.id.view_space, 3);
            viewIds.put(R.id.rv_list, 4);
        }
    }
    
    private long dirtyFlags;
    private ConstraintLayout containerLayout;
    private ImageView closeView;
    private View.OnClickListener clickListener;

    public RecyclerDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 the root ConstraintLayout, 1 the title TextView, 2 the close ImageView, 3
        // the Space and 4 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "e94700e7bf3f82b4ba5a0433afd69d2d",6917529027641081856L, new Class[]{DataBindingComponent.class, View.class},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "e94700e7bf3f82b4ba5a0433afd69d2d", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public RecyclerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list, title and spacer go to the base class fields, and these indices must match the
        // slots that mapBindings filled.
        super(bindingComponent, root, 0
            , (MaxHeightRecyclerView) bindings[4]
            , (TextView) bindings[1]
            , (Space) bindings[3]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "cf8dd31420451863e1f5d453a92197dc",6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "cf8dd31420451863e1f5d453a92197dc", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 marks every bit dirty until invalidateAll replaces it with 0x4.
        this.dirtyFlags = -1;
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.closeView = (ImageView) bindings[2];
        this.closeView.setTag(null);
        // nameView was already assigned by the base constructor, so its tag can be cleared here.
        this.nameView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        // Runs after clickListener is created, so the first executeBindings has a listener to
        // attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "bc6558f4995040adfc4ee4fe6821f7c2",4611686018427387904L, new Class[]{},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "bc6558f4995040adfc4ee4fe6821f7c2", new Class[]{}, Void.TYPE);
        } else {
            synchronized(this) {
                    // 0x4 is the only bit that makes executeBindings set the click listener.
                    dirtyFlags = 0x4L;
            }
            requestRebind();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fa9e0d0d412da1a2c558240ee8d1d68a",4611686018427387904L, new Class[]{},boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "fa9e0d0d412da1a2c558240ee8d1d68a", new Class[]{}, boolean.class);
        } else {
            synchronized(this) {
                // Stays true while any of the three dirty bits waits for executeBindings.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "1bf02a37cf9e533d9b9155c8ba67794e",4611686018427387904L, new Class[]{int.class, Object.class},boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "1bf02a37cf9e533d9b9155c8ba67794e", new Class[]{int.class, Object.class}, boolean.class);
        } else {
            boolean variableSet = true;
            // Two variable ids are accepted and any other returns false; a value of the wrong type
            // throws ClassCastException in the cast.
            if (BR2.name == variableId) {
                setName((String) variable);
            } else if (BR2.dialog == variableId) {
                setDialog((PromotionDetailDialog) variable);
            } else {
                variableSet = false;
            }
            return variableSet;
        }
    }

    @Override
    public void setName(String Name) {
        if (PatchProxy.isSupport(new Object[]{Name}, this, changeQuickRedirect, false, "48945901c806c90ce5faea42aab44787",4611686018427387904L, new Class[]{String.class},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Name}, this, changeQuickRedirect, false, "48945901c806c90ce5faea42aab44787", new Class[]{String.class}, Void.TYPE);
        } else {
            this.name = Name;
            synchronized(this) {
                // 0x1 is inside the 0x5 mask, so a new name refreshes the title.
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BR2.name);
            super.requestRebind();
        }
    }
    @Override
    public void setDialog(PromotionDetailDialog Dialog) {
        if (PatchProxy.isSupport(new Object[]{Dialog}, this, changeQuickRedirect, false, "6e28c628776961ae7ba95f4f8a7d64ef",4611686018427387904L, new Class[]{PromotionDetailDialog.class},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Dialog}, this, changeQuickRedirect, false, "6e28c628776961ae7ba95f4f8a7d64ef", new Class[]{PromotionDetailDialog.class}, Void.TYPE);
        } else {
            this.dialog = Dialog;
            synchronized(this) {
                // 0x2 lies outside both masks in executeBindings, so nothing is redrawn for a new
                // dialog; handleClick reads the dialog field when the click happens.
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(BR2.dialog);
            super.requestRebind();
        }
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "5af623ba7bf95001bfeda6bdecfa5c96",4611686018427387904L, new Class[]{},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "5af623ba7bf95001bfeda6bdecfa5c96", new Class[]{}, Void.TYPE);
        } else {
            long dirtyFlags = 0;
            synchronized(this) {
                // Snapshot and reset happen under one lock, so a setter running meanwhile sets a
                // fresh bit and triggers another pass.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            String name = this.name;
            PromotionDetailDialog dialog = this.dialog;

            // Example: after setName alone the flags are 0x1; 0x1 & 0x4 = 0, so the listener is
            // not set again, while 0x1 & 0x5 = 0x1, so the title updates. After invalidateAll the
            // flags are 0x4, and both steps run.
            if ((dirtyFlags & 0x4L) != 0) {
                this.closeView.setOnClickListener(clickListener);
            }
            if ((dirtyFlags & 0x5L) != 0) {
                TextViewBindingAdapter.setText(this.nameView, name);
            }
        }
    }

    // Dismisses the bound dialog when the close view is clicked.
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // The field is read at click time, so the latest dialog passed to setDialog is used;
        // sourceId is not checked, and with no dialog the click does nothing.
        PromotionDetailDialog dialog = this.dialog;
        boolean bindingDialog = (dialog) != null;
        if (bindingDialog) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always reports no change.
        return false;
    }
}
