/*
 * Holds the view references and the bindable view model for the add-supplier layout, leaving the
 * binding logic to subclasses. The constructor hands the binding component, root and
 * observed-field count to ViewDataBinding, then stores the eighteen passed views in public fields
 * in parameter order. setViewModel is the one abstract member, so a concrete subclass decides how
 * a new StockAddSupplierViewModel is stored and how the views are refreshed. A PatchProxy check at
 * the start of the constructor can take over the call before any field is set.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.viewmodel.StockAddSupplierViewModel;

public abstract class StockAddSupplierBinding extends android.databinding.ViewDataBinding {

    /**
     * Static hook passed to the constructor's PatchProxy check and only read in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The view fields are public and not final, and the constructor stores each argument without
     * checks, so a null argument leaves its field null.
     */
    public android.widget.TextView confirmButton;
    /**
     * Four of the inputs are RegExpEditText: nameEditText, phoneEditText, supplierEditText and
     * contactEditText; the rest are TextView, ImageView or plain View.
     */
    public com.sankuai.erp.base.service.ui.widget.RegExpEditText nameEditText;
    public android.widget.TextView titleTextView;
    public android.widget.ImageView deleteImageView;
    public com.sankuai.erp.base.service.ui.widget.RegExpEditText phoneEditText;
    public android.widget.TextView actionTextView;
    public View contentView;
    public View emptyView;
    public View rootView;
    public View tagView;
    public com.sankuai.erp.base.service.ui.widget.RegExpEditText supplierEditText;
    public android.widget.TextView addressTextView;
    public android.widget.TextView remarkTextView;
    public com.sankuai.erp.base.service.ui.widget.RegExpEditText contactEditText;
    public android.widget.TextView saveTextView;
    public android.widget.ImageView closeImageView;
    public android.widget.TextView tipTextView;
    public android.widget.TextView labelTextView;
    @android.databinding.Bindable
    protected StockAddSupplierViewModel viewModel;


    /**
     * localFieldCount goes straight to ViewDataBinding, which uses it to size the slots for
     * observed objects.
     */
    public StockAddSupplierBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView confirmButton, com.sankuai.erp.base.service.ui.widget.RegExpEditText nameEditText, android.widget.TextView titleTextView, android.widget.ImageView deleteImageView, com.sankuai.erp.base.service.ui.widget.RegExpEditText phoneEditText, android.widget.TextView actionTextView, View contentView, View emptyView, View rootView, View tagView, com.sankuai.erp.base.service.ui.widget.RegExpEditText supplierEditText, android.widget.TextView addressTextView, android.widget.TextView remarkTextView, com.sankuai.erp.base.service.ui.widget.RegExpEditText contactEditText, android.widget.TextView saveTextView, android.widget.ImageView closeImageView, android.widget.TextView tipTextView, android.widget.TextView labelTextView) {
        super(bindingComponent, root, localFieldCount);

        // When this check reports support, accessDispatch runs and the constructor returns before
        // any view field is assigned, leaving all eighteen null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), confirmButton, nameEditText, titleTextView, deleteImageView, phoneEditText, actionTextView, contentView, emptyView, rootView, tagView, supplierEditText, addressTextView, remarkTextView, contactEditText, saveTextView, closeImageView, tipTextView, labelTextView}, this, patchRedirect, false, "145c5b1fc7bd8081d5000c59557a222b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, android.widget.TextView.class, com.sankuai.erp.base.service.ui.widget.RegExpEditText.class, android.widget.TextView.class, android.widget.ImageView.class, com.sankuai.erp.base.service.ui.widget.RegExpEditText.class, android.widget.TextView.class, View.class, View.class, View.class, View.class, com.sankuai.erp.base.service.ui.widget.RegExpEditText.class, android.widget.TextView.class, android.widget.TextView.class, com.sankuai.erp.base.service.ui.widget.RegExpEditText.class, android.widget.TextView.class, android.widget.ImageView.class, android.widget.TextView.class, android.widget.TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), confirmButton, nameEditText, titleTextView, deleteImageView, phoneEditText, actionTextView, contentView, emptyView, rootView, tagView, supplierEditText, addressTextView, remarkTextView, contactEditText, saveTextView, closeImageView, tipTextView, labelTextView}, this, patchRedirect, false, "145c5b1fc7bd8081d5000c59557a222b", new Class[]{DataBindingComponent.class, View.class, int.class, android.widget.TextView.class, com.sankuai.erp.base.service.ui.widget.RegExpEditText.class, android.widget.TextView.class, android.widget.ImageView.class, com.sankuai.erp.base.service.ui.widget.RegExpEditText.class, android.widget.TextView.class, View.class, View.class, View.class, View.class, com.sankuai.erp.base.service.ui.widget.RegExpEditText.class, android.widget.TextView.class, android.widget.TextView.class, com.sankuai.erp.base.service.ui.widget.RegExpEditText.class, android.widget.TextView.class, android.widget.ImageView.class, android.widget.TextView.class, android.widget.TextView.class}, Void.TYPE);
            return;
        }

        this.confirmButton = confirmButton;
        this.nameEditText = nameEditText;
        this.titleTextView = titleTextView;
        this.deleteImageView = deleteImageView;
        this.phoneEditText = phoneEditText;
        this.actionTextView = actionTextView;
        this.contentView = contentView;
        this.emptyView = emptyView;
        this.rootView = rootView;
        this.tagView = tagView;
        this.supplierEditText = supplierEditText;
        this.addressTextView = addressTextView;
        this.remarkTextView = remarkTextView;
        this.contactEditText = contactEditText;
        this.saveTextView = saveTextView;
        this.closeImageView = closeImageView;
        this.tipTextView = tipTextView;
        this.labelTextView = labelTextView;
    }

    /**
     * No body here, and no other members in this class set viewModel or refresh views.
     */
    public abstract void setViewModel(StockAddSupplierViewModel viewModel);

}
