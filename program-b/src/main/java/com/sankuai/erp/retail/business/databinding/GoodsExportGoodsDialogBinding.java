/*
 * Binds the export goods dialog layout on top of EmailInputDialogBinding. The superclass receives
 * the email field, root layout, title and divider, while this class keeps the close icon and the
 * confirm button itself. On each full rebind, both views get setPressAlpha 0.5 and a listener
 * through ViewBindingAdapters.setOnNoDoubleClick. A click calls handleClick with the listener's
 * source id, which forwards to the ExportGoodsDialog held in mViewModel: the confirm button calls
 * submit and the close icon calls dismiss. No field is observed, so bindings rerun only after
 * invalidateAll or setViewModel.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

/**
 * Binds the export dialog's close icon and confirm button to the dialog held in mViewModel. Dirty bit
 * 0x1 marks a new dialog and bit 0x2 marks a full rebind.
 */
public class GoodsExportGoodsDialogBinding extends EmailInputDialogBinding implements ClickListener.ClickHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 3 to 5 are found by view id for the title, email field and divider; slots 0 to 2 are
     * located through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "29f3810ff226ce5099b2b5e71a92173f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "29f3810ff226ce5099b2b5e71a92173f", new Class[0], Void.TYPE);
        } else {
            sViewsWithIds.put(R.id.tv_export_goods_title, 3);
            sViewsWithIds.put(R.id.et_export_goods_email, 4);
            sViewsWithIds.put(R.id.v_export_goods_divider, 5);
        }
    }

    private long dirtyFlags;
    /**
     * These views are not part of the superclass constructor's arguments, so this class keeps its
     * own references, filled from slots 1 and 2.
     */
    private ImageView closeIcon;
    private TextView confirmButton;
    /**
     * Source id 2 goes to the confirm button and runs submit; source id 1 goes to the close icon
     * and runs dismiss.
     */
    private View.OnClickListener confirmListener;
    private View.OnClickListener dismissListener;

    public GoodsExportGoodsDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots cover the indices 0 to 5 that the other constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "8633d19a97254fdb045aa3bb902df667", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "8633d19a97254fdb045aa3bb902df667", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public GoodsExportGoodsDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding observes nothing, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
                , (com.sankuai.erp.base.service.ui.widget.EmailAutoCompleteTextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[5]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "e9c181667cf26821badbe398cf0cef1c", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "e9c181667cf26821badbe398cf0cef1c", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // The -1 is replaced by 0x2 in invalidateAll at the end of the constructor, so the first
        // executeBindings installs the listeners.
        this.dirtyFlags = -1;
        this.closeIcon = (android.widget.ImageView) bindings[1];
        this.closeIcon.setTag(null);
        this.confirmButton = (android.widget.TextView) bindings[2];
        this.confirmButton.setTag(null);
        // inputLayout comes from the superclass; like the two views above, its binding tag is
        // cleared once it has been mapped.
        this.inputLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.confirmListener = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 2);
        this.dismissListener = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9cfbed5d53f3aaa58ca921914ffa341", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9cfbed5d53f3aaa58ca921914ffa341", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
                // The assignment replaces a pending 0x1 with 0x2. Nothing is lost, because bit 0x1
                // leads to no work in executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d29989b0dce40a5e3c50a3e6724795a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d29989b0dce40a5e3c50a3e6724795a", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // Reports pending work while any bit is set, including 0x1 alone, even though that bit
            // leads to no view change.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "4f9234ca53f7caa87e8a67a614a8afb6", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "4f9234ca53f7caa87e8a67a614a8afb6", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only BR.dialog is accepted. The value must be an ExportGoodsDialog or the cast throws
        // ClassCastException, and any other id returns false.
        if (com.sankuai.erp.retail.business.BR.dialog == variableId) {
            setViewModel((com.sankuai.erp.retail.business.goods.dialog.ExportGoodsDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.sankuai.erp.retail.business.goods.dialog.ExportGoodsDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "1f0478a50168a5aa45758323024a593d", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.business.goods.dialog.ExportGoodsDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "1f0478a50168a5aa45758323024a593d", new Class[]{com.sankuai.erp.retail.business.goods.dialog.ExportGoodsDialog.class}, Void.TYPE);
            return;
        }
        // No view reads the dialog during binding. handleClick reads mViewModel when the click
        // happens, so the new value applies to the next click even before a rebind.
        this.mViewModel = dialog;
        synchronized(this) {
            // Bit 0x1 is ORed in so that a pending 0x2 survives. notifyPropertyChanged then
            // reports BR.dialog to observers of this binding before the rebind is requested.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.sankuai.erp.retail.business.BR.dialog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field slots were reserved, so no change can belong to this binding.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8a0858c3f646169024cf73970ea73d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8a0858c3f646169024cf73970ea73d4", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a bit set during the pass is kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.sankuai.erp.retail.business.goods.dialog.ExportGoodsDialog dialog = mViewModel;
        // Example: setViewModel alone leaves 0x1, and 0x1 & 0x2 is 0, so the pass changes no view.
        // After invalidateAll the bits are 0x2, and both views get setPressAlpha and their
        // listeners again.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.setPressAlpha(this.closeIcon, 0.5f);
            ViewBindingAdapters.setOnNoDoubleClick(this.closeIcon, this.dismissListener, 0);
            ViewBindingAdapters.setPressAlpha(this.confirmButton, 0.5f);
            ViewBindingAdapters.setOnNoDoubleClick(this.confirmButton, this.confirmListener, 0);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // Each case checks mViewModel before calling the dialog, so a click while it is null does
        // nothing.
        switch(sourceId) {
            case 2: {
                boolean dialogJavaLangObjectNull = false;
                com.sankuai.erp.retail.business.goods.dialog.ExportGoodsDialog dialog = mViewModel;


                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.submit();
                }
                break;
            }
            case 1: {
                boolean dialogJavaLangObjectNull = false;
                com.sankuai.erp.retail.business.goods.dialog.ExportGoodsDialog dialog = mViewModel;


                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
