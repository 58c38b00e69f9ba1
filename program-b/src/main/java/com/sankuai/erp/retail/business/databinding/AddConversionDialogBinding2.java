/*
 * Keeps a stock-conversion dialog layout in sync with a StockConversionGoodsViewModel and sends
 * clicks to an AddConversionDialog. Setters and view-model property callbacks set bits in
 * dirtyFlags and request a rebind, and executeBindings then clears those bits, reads only the
 * getters those bits cover and writes the results into the views. Whether conversionId is empty
 * switches the title, the confirm text, the delete view's visibility and whether the two pickers
 * are enabled. Edits to inputEdit flow back to setSubQuantity, and the five ClickListeners return
 * to handleClick, which calls the dialog held at the time of the click.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.stock.ui.AddConversionDialog;
import com.sankuai.erp.retail.business.stock.viewmodel.StockConversionGoodsViewModel;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

/**
 * Concrete binding that adds the dirty-bit bookkeeping and click handling; the view fields it
 * writes, viewModel and addConversionDialog come from AddConversionDialogBinding.
 */
public class AddConversionDialogBinding2 extends AddConversionDialogBinding implements ClickListener.ClickHandler {

    /**
     * Static hook passed to every PatchProxy check here; when a check reports support, the call
     * goes through accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Both stay null, so mapBindings in the two-argument constructor gets no included layouts and
     * no extra id table.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sViewsWithIds;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "618344caa7d403e4f0894c28e3f81548", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "618344caa7d403e4f0894c28e3f81548", new Class[0], Void.TYPE);
        }

        includedLayouts = null;
        sViewsWithIds = null;
    }

    /**
     * Element 0 of the bindings array, the root LinearLayout; it is kept here because the
     * superclass constructor is not passed it.
     */
    private LinearLayout rootLayout;
    private View.OnClickListener addActionListener;
    private View.OnClickListener editActionListener;
    /**
     * Installed on inputEdit as the text watcher's change listener during the first full rebind
     * (bit 0x400).
     */
    private InverseBindingListener textInverseListener;
    private View.OnClickListener confirmListener;
    private View.OnClickListener closeListener;
    private View.OnClickListener cancelListener;
    /**
     * Bits 0x1 to 0x200 track the view model and its properties, with 0x2 for the dialog, and
     * 0x400 marks a full rebind; higher bits are only set on the local copy inside
     * executeBindings.
     */
    private long dirtyFlags;

    /**
     * Index 0 of bindings is the root layout and indexes 1 to 9 are the nine views handed to the
     * superclass; the 1 is the number of observed local fields, slot 0 being the view model.
     */
    public AddConversionDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[9], (TextView) bindings[8], (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[7], (EditText) bindings[5], (TextView) bindings[6], (TextView) bindings[1]);

        // When the patch check takes over, it returns before the listeners are built, so
        // textInverseListener and the click listeners stay null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "1038486ca2569f2ec214f2d0b68fd7f3", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "1038486ca2569f2ec214f2d0b68fd7f3", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }

        this.textInverseListener = new InverseBindingListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onChange() {

                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "85946029a2a97ec31ea6694d22fa477d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "85946029a2a97ec31ea6694d22fa477d", new Class[0], Void.TYPE);
                    return;
                }

                // push the edited text back into the view model
                String value = TextViewBindingAdapter.getTextString(inputEdit);
                // With no view model yet, the typed text is not stored anywhere.
                if (viewModel != null) {
                    viewModel.setSubQuantity(value);
                }
            }
        };

        // This start value is replaced by 0x400 when invalidateAll runs at the end of the
        // constructor.
        this.dirtyFlags = -1L;
        // The tags of the bound views are cleared before setRootTag stores this binding on the
        // root view.
        titleText.setTag(null);
        subtitleText.setTag(null);
        iconImage.setTag(null);
        unitText.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        priceText.setTag(null);
        labelText.setTag(null);
        inputEdit.setTag(null);
        confirmText.setTag(null);
        cancelText.setTag(null);

        setRootTag(root);
        // These ids are the sourceId values in handleClick: 1 close, 2 parent picker,
        // 3 sub picker, 4 delete, 5 confirm.
        this.addActionListener = new ClickListener(this, 2);
        this.editActionListener = new ClickListener(this, 3);
        this.closeListener = new ClickListener(this, 1);
        this.cancelListener = new ClickListener(this, 4);
        this.confirmListener = new ClickListener(this, 5);
        // Must come after the listeners are created, because the 0x400 pass of executeBindings
        // attaches them to the views.
        invalidateAll();
    }

    public AddConversionDialogBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings looks up 10 views, matching the indexes 0 to 9 read by the other
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, sViewsWithIds));

        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect, false, "88573736803a725e3fa258ecf24ab3bb", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect, false, "88573736803a725e3fa258ecf24ab3bb", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    /**
     * Forces every view value, listener and input setup to be reapplied on the next pass.
     */
    @Override
    public void invalidateAll() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2b1a66e01ff16bc3c22e5a73b5c0c6a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2b1a66e01ff16bc3c22e5a73b5c0c6a3", new Class[0], Void.TYPE);
            return;
        }

        synchronized (this) {
            // Assigns rather than ORs, so pending bits are dropped; every read mask in
            // executeBindings includes 0x400, so nothing is skipped.
            this.dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d61f8555e4c8205feb1f134853014639", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d61f8555e4c8205feb1f134853014639", new Class[0], Boolean.TYPE)).booleanValue();
        }

        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "01e6618f4a5966767d68c10b4d910059", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "01e6618f4a5966767d68c10b4d910059", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }

        boolean variableSet = true;
        if (BR2.viewModel == variableId) {
            setViewModel((StockConversionGoodsViewModel) variable);
        } else if (BR2.dialog == variableId) {
            setDialog((AddConversionDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(StockConversionGoodsViewModel ViewModel) {

        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, patchRedirect, false, "91b798f972de7087e9734ff862eae3a3", 4611686018427387904L, new Class[]{StockConversionGoodsViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, patchRedirect, false, "91b798f972de7087e9734ff862eae3a3", new Class[]{StockConversionGoodsViewModel.class}, Void.TYPE);
            return;
        }

        // Registers the model as local field 0, so its property notifications reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is in every read mask, so a new model refreshes all view-model-driven views.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }


    @Override
    public void setDialog(AddConversionDialog dialog) {

        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "9d3b3e2a82a7e59c113b756d53a86254", 4611686018427387904L, new Class[]{AddConversionDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "9d3b3e2a82a7e59c113b756d53a86254", new Class[]{AddConversionDialog.class}, Void.TYPE);
            return;
        }

        this.addConversionDialog = dialog;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.dialog);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "08086ceaff6ec8ebb26bd12acb12391f", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "08086ceaff6ec8ebb26bd12acb12391f", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }

        switch (localFieldId) {
            case 0 :
                return onViewModelFieldChanged((StockConversionGoodsViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelFieldChanged(StockConversionGoodsViewModel viewModel, int fieldId) {

        if (PatchProxy.isSupport(new Object[]{viewModel, new Integer(fieldId)}, this, patchRedirect, false, "98120f33d8b72cc0e2eecb4b8a67a97e", 4611686018427387904L, new Class[]{StockConversionGoodsViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{viewModel, new Integer(fieldId)}, this, patchRedirect, false, "98120f33d8b72cc0e2eecb4b8a67a97e", new Class[]{StockConversionGoodsViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }

        // A change of all properties sets 0x1, the same bit as a new model, which refreshes every
        // model-driven view.
        if (fieldId == BR2._all) {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        if (fieldId == BR2.conversionId) {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        if (fieldId == BR2.parentUnitName) {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        if (fieldId == BR2.parentSkuName) {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        if (fieldId == BR2.subQuantity) {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
        }
        if (fieldId == BR2.subUnitName) {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
        }
        if (fieldId == BR2.subSkuName) {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
        }
        // Both SKU ids share the 0x721 group with subQuantity, because all three feed titleText's
        // enabled state.
        if (fieldId == BR2.parentSkuId) {
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
        }
        if (fieldId == BR2.subSkuId) {
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "153b086776c88f786c3c06213be8966e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "153b086776c88f786c3c06213be8966e", new Class[0], Void.TYPE);
            return;
        }

        // The flags are copied and cleared under the lock, so changes that arrive during this pass
        // set fresh bits and lead to another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelParentSkuName = null;
        int viewModelModeVisibility = 0;
        int currentTmp = 0;
        boolean viewModelParentAndSubSkuIdNotEmpty = false;
        boolean viewModelAllFieldsNotEmpty = false;
        java.lang.String addOrEditTitleTextJavaLangStringEmptyViewModelModeBusinessStockConversionAddTextBizDialogConfirm = null;
        java.lang.String viewModelSubSkuName = null;
        java.lang.String addOrEditTitleTextJavaLangStringEmptyViewModelModeBusinessStockConversionAddTitleBusinessStockConversionEditTitle = null;
        java.lang.String viewModelSubUnitName = null;
        com.sankuai.erp.retail.business.stock.viewmodel.StockConversionGoodsViewModel viewModel = this.viewModel;
        boolean viewModelParentSkuIdIsEmptyAndAddMode = false;
        java.lang.String viewModelParentUnitName = null;
        java.lang.String viewModelSubQuantity = null;
        boolean viewModelParentSkuIdIsEmpty = false;

        // Mask 0x7fd is every low bit except 0x2, so a dialog change alone reads no getters.
        if ((dirtyFlags & 0x7fdL) != 0) {


            if (((dirtyFlags & 0x481L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.subSkuName
                    viewModelSubSkuName = viewModel.getSubSkuName();
                }
            }

            // The branch bit recorded here decides below whether subSkuId is read: 0x10000 for a
            // non-empty parentSkuId, 0x8000 otherwise.
            if (((dirtyFlags & 0x721L) != 0)) {

                    // read TextUtils.isEmpty(viewModel.parentSkuId)
                    viewModelParentSkuIdIsEmpty = TextUtils.isEmpty(((viewModel != null) ? viewModel.getParentSkuId() : null));
                if(((dirtyFlags & 0x721L) != 0)) {
                    if(!viewModelParentSkuIdIsEmpty) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }

            if (((dirtyFlags & 0x421L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.subQuantity
                    viewModelSubQuantity = viewModel.getSubQuantity();
                }
            }

            if (((dirtyFlags & 0x409L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.parentUnitName
                    viewModelParentUnitName = viewModel.getParentUnitName();
                }
            }

            // Despite its name, this local holds whether conversionId is empty, meaning add mode;
            // for example, null or an empty conversionId gives the add title and text, a hidden
            // subtitleText and enabled pickers.
            if (((dirtyFlags & 0x405L) != 0)) {

                    // read TextUtils.isEmpty(viewModel.conversionId)
                    viewModelParentSkuIdIsEmptyAndAddMode = TextUtils.isEmpty(((viewModel != null) ? viewModel.getConversionId() : null));
                if(((dirtyFlags & 0x405L) != 0)) {
                    if(viewModelParentSkuIdIsEmptyAndAddMode) {
                            dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x80000L;
                    }
                }
                    // read TextUtils.isEmpty(viewModel.conversionId) ? View.GONE : View.VISIBLE
                    currentTmp = ((viewModelParentSkuIdIsEmptyAndAddMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    viewModelModeVisibility = currentTmp;
                    // read TextUtils.isEmpty(viewModel.conversionId) ? R.string.business_stock_conversion_add_title : R.string.business_stock_conversion_edit_title
                    addOrEditTitleTextJavaLangStringEmptyViewModelModeBusinessStockConversionAddTitleBusinessStockConversionEditTitle = ((viewModelParentSkuIdIsEmptyAndAddMode) ? (cancelText.getResources().getString(R.string.business_stock_conversion_add_title)) : (cancelText.getResources().getString(R.string.business_stock_conversion_edit_title)));
                    // read TextUtils.isEmpty(viewModel.conversionId) ? R.string.business_stock_conversion_add_text : R.string.biz_dialog_confirm
                    addOrEditTitleTextJavaLangStringEmptyViewModelModeBusinessStockConversionAddTextBizDialogConfirm = ((viewModelParentSkuIdIsEmptyAndAddMode) ? (titleText.getResources().getString(R.string.business_stock_conversion_add_text)) : (titleText.getResources().getString(R.string.biz_dialog_confirm)));
            }

            if (((dirtyFlags & 0x441L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.subUnitName
                    viewModelSubUnitName = viewModel.getSubUnitName();
                }
            }

            if (((dirtyFlags & 0x411L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.parentSkuName
                    viewModelParentSkuName = viewModel.getParentSkuName();
                }
            }
        }

        // subSkuId is only read when parentSkuId was found non-empty in this pass.
        if ((dirtyFlags & 0x10000L) != 0) {

                // read !TextUtils.isEmpty(viewModel.subSkuId)
                viewModelParentAndSubSkuIdNotEmpty = !TextUtils.isEmpty(((viewModel != null) ? viewModel.getSubSkuId() : null));
        }

        // When none of the 0x721 bits changed, the flag stays false and titleText's enabled state
        // is not touched below.
        if ((dirtyFlags & 0x721L) != 0) {

            // the sub SKU only counts once a parent SKU is chosen
            if (viewModelParentSkuIdIsEmpty) {
                viewModelParentAndSubSkuIdNotEmpty = false;
            }
            // Bit 0x40000 makes the next block read subQuantity; 0x20000 is the other branch.
            if ((dirtyFlags & 0x721L) != 0) {
                if (viewModelParentAndSubSkuIdNotEmpty) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        } else {
            viewModelParentAndSubSkuIdNotEmpty = false;
        }

        // Re-reads subQuantity from the current model, and keeps the value read earlier when the
        // model is null.
        if ((dirtyFlags & 0x40000L) != 0) {

                // read !TextUtils.isEmpty(viewModel.subQuantity)
                viewModelSubQuantity = ((viewModel != null) ? viewModel.getSubQuantity() : viewModelSubQuantity);
                // Example: parentSkuId and subSkuId both set and subQuantity 1.5 give true; an
                // empty quantity gives false.
                viewModelAllFieldsNotEmpty = !TextUtils.isEmpty(viewModelSubQuantity);
        }

        // enabled only when parent SKU, sub SKU and sub quantity are all filled in
        if ((dirtyFlags & 0x721L) == 0 || !viewModelParentAndSubSkuIdNotEmpty) {
            viewModelAllFieldsNotEmpty = false;
        }
        if ((dirtyFlags & 0x721L) != 0) {

            // titleText carries the confirm click, so it is enabled only under the rule above.
            this.titleText.setEnabled(viewModelAllFieldsNotEmpty);
        }
        // conversionId drives five views: titleText text, subtitleText visibility, unitText and
        // labelText enabled (true only in add mode), and cancelText text.
        if ((dirtyFlags & 0x405L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, addOrEditTitleTextJavaLangStringEmptyViewModelModeBusinessStockConversionAddTextBizDialogConfirm);
            this.subtitleText.setVisibility(viewModelModeVisibility);
            this.unitText.setEnabled(viewModelParentSkuIdIsEmptyAndAddMode);
            this.labelText.setEnabled(viewModelParentSkuIdIsEmptyAndAddMode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cancelText, addOrEditTitleTextJavaLangStringEmptyViewModelModeBusinessStockConversionAddTitleBusinessStockConversionEditTitle);
        }
        // Runs only after invalidateAll, so click listeners, the input limit and the text watcher
        // are set up once per full rebind and not on each property change.
        if ((dirtyFlags & 0x400L) != 0) {

            // Wiring by click id: titleText 5 submit, subtitleText 4 delete confirm, iconImage 1
            // keyboard hide, unitText 2 parent picker, labelText 3 sub picker.
            ViewBindingAdapters.setOnNoDoubleClick(this.titleText, confirmListener, 0);
            ViewBindingAdapters.setOnNoDoubleClick(this.subtitleText, cancelListener, 0);
            ViewBindingAdapters.setOnNoDoubleClick(this.iconImage, closeListener, 0);
            ViewBindingAdapters.setOnNoDoubleClick(this.unitText, addActionListener, 0);
            ViewBindingAdapters.setOnNoDoubleClick(this.labelText, editActionListener, 0);
            ViewBindingAdapters.setDecimalInputLimit(this.inputEdit, 3, 99999.999, "");
            // Only the inverse listener is passed, so each text change in inputEdit calls
            // setSubQuantity on the view model.
            TextViewBindingAdapter.setTextWatcher(this.inputEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textInverseListener);
        }
        // unitText shows the parent SKU name and labelText the sub SKU name, and these are also
        // the views that open the pickers.
        if ((dirtyFlags & 0x411L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.unitText, viewModelParentSkuName);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelParentUnitName);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, viewModelSubSkuName);
        }
        // Writing the quantity back into inputEdit fires the text watcher, which calls
        // setSubQuantity again with the same text.
        if ((dirtyFlags & 0x421L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputEdit, viewModelSubQuantity);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmText, viewModelSubUnitName);
        }
    }

    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {

        // An unknown sourceId matches no case and is ignored.
        switch(sourceId) {
            case 1: {
                com.sankuai.erp.retail.business.stock.ui.AddConversionDialog addConversionDialog = this.addConversionDialog;
                boolean addConversionDialogJavaLangObjectNull = false;
                addConversionDialogJavaLangObjectNull = (addConversionDialog) != (null);
                if (addConversionDialogJavaLangObjectNull) {

                    // Source 1 only hides the keyboard through the dialog.
                    addConversionDialog.hideActivityKeyboard();
                }
                break;
            }
            case 2: {
                com.sankuai.erp.retail.business.stock.ui.AddConversionDialog addConversionDialog = this.addConversionDialog;
                boolean addConversionDialogJavaLangObjectNull = false;
                addConversionDialogJavaLangObjectNull = (addConversionDialog) != (null);
                if (addConversionDialogJavaLangObjectNull) {

                    addConversionDialog.pickParentGoods();
                }
                break;
            }
            case 3: {
                com.sankuai.erp.retail.business.stock.ui.AddConversionDialog addConversionDialog = this.addConversionDialog;
                boolean addConversionDialogJavaLangObjectNull = false;
                addConversionDialogJavaLangObjectNull = (addConversionDialog) != (null);
                if (addConversionDialogJavaLangObjectNull) {

                    addConversionDialog.pickSubGoods();
                }
                break;
            }
            case 4: {
                com.sankuai.erp.retail.business.stock.ui.AddConversionDialog addConversionDialog = this.addConversionDialog;
                boolean addConversionDialogJavaLangObjectNull = false;
                addConversionDialogJavaLangObjectNull = (addConversionDialog) != (null);
                if (addConversionDialogJavaLangObjectNull) {

                    // Source 4 shows the delete confirmation, and that view is visible only in
                    // edit mode.
                    addConversionDialog.showDeleteConfirm();
                }
                break;
            }
            case 5: {
                com.sankuai.erp.retail.business.stock.ui.AddConversionDialog addConversionDialog = this.addConversionDialog;
                boolean addConversionDialogJavaLangObjectNull = false;
                addConversionDialogJavaLangObjectNull = (addConversionDialog) != (null);
                if (addConversionDialogJavaLangObjectNull) {

                    // Source 5 submits, and its view is enabled only when parent SKU, sub SKU and
                    // quantity are all filled in.
                    addConversionDialog.submit();
                }
                break;
            }
        }
    }
}
