/*
 * Keeps the add/edit over-stock form's views in step with an AddEditOverStockViewModel, in both
 * directions. Setting the view model, or a change in one of its four observed LiveData fields, ORs
 * a dirty bit into pendingFlags under the object lock and asks for a rebind. executeBindings then
 * takes and clears those bits, re-reads and re-registers only the LiveData the bits cover, and
 * writes text, visibility and colour to the views. Typing in inputEdit goes back into
 * viewModel.hoardingDays through the inverse listener, and clicks reach the view model through
 * handleClick's source ids. Most methods first ask PatchProxy whether a dispatched replacement
 * should run in their place.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.LiveData;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.stock.viewmodel.AddEditOverStockViewModel;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

/**
 * Implementing ClickListener.ClickHandler lets each ClickListener built in the constructor with
 * (this, id) call back into handleClick with that id.
 */
public class AddEditOverStockBindingImpl extends AddEditOverStockBinding implements ClickListener.ClickHandler {
    /**
     * Passed to the PatchProxy checks at the top of this class's methods; when isSupport answers
     * true, the method returns accessDispatch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect24;

    /**
     * Stays null because the layout has no included bindings; mapBindings receives it alongside
     * viewIdMap.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps the IDs of views that have no binding expressions to their slots, 8 to 13, in the array
     * that mapBindings fills.
     */
    private static SparseIntArray viewIdMap;

    // views
    private ConstraintLayout rootLayout;
    /**
     * Held here and not in the parent: bindings slot 2, which gets the plain click listener that
     * ends in onDismissClick.
     */
    private ImageView imageView2;
    /**
     * Bindings slot 7; shown only while editing is true, and it fires onSecondaryClick.
     */
    private TextView textView;
    // listeners
    private android.view.View.OnClickListener clickListener4;
    /**
     * Each listener wraps this binding and a source id from 1 to 5 that handleClick switches on.
     * They are created once in the constructor, but executeBindings attaches them to views only
     * when bit 0x20 is set.
     */
    private android.view.View.OnClickListener clickListener5;
    private android.view.View.OnClickListener clickListener2;
    private android.view.View.OnClickListener clickListener3;
    private android.view.View.OnClickListener clickListener1;
    // Inverse Binding Event Handlers
    private InverseBindingListener editTextListener;
    /**
     * Dirty bits, read and written only under synchronized(this): 0x1 editing, 0x2 confirmVisible,
     * 0x4 title and 0x8 hoardingDays (LiveData local fields 0 to 3), 0x10 for a new view model,
     * and 0x20 for a full rebind. Zero means nothing is waiting.
     */
    private long pendingFlags;

    static {
        // The static setup runs only when PatchProxy reports no dispatch for it. If it is
        // dispatched, includedLayouts and viewIdMap keep their defaults.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect24, true, "a6544558c111fc764bc9485fb765fc1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect24, true, "a6544558c111fc764bc9485fb765fc1e", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            // The six entries cover slots 8 to 13, so they fit inside the 14-slot array that the
            // two-argument constructor asks mapBindings for.
            viewIdMap = new SparseIntArray();
            viewIdMap.put(R.id.layout_goods, 8);
            viewIdMap.put(R.id.tv_label_goods, 9);
            viewIdMap.put(R.id.layout_days, 10);
            viewIdMap.put(R.id.tv_label_expected, 11);
            viewIdMap.put(R.id.tv_label_day, 12);
            viewIdMap.put(R.id.tv_tips, 13);
        }
    }

    public AddEditOverStockBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills a 14-element array. Views with
        // binding expressions land in slots 0 to 7, and the views listed in viewIdMap land in 8 to
        // 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
        // This check runs only after the delegated three-argument constructor has finished, so a
        // dispatch here cannot skip that setup.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect24, false, "7f21a7285a00b85aeef328e14001b9ca", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect24, false, "7f21a7285a00b85aeef328e14001b9ca", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public AddEditOverStockBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData local fields, matching registration ids 0 to 3 in
        // executeBindings and the cases of onFieldChange.
        super(bindingComponent, root, 4
                , (android.widget.EditText) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (android.support.constraint.ConstraintLayout) bindings[10]
                , (android.support.constraint.ConstraintLayout) bindings[8]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[13]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect24, false, "b296092a619f432a0352f7481ccf1bdb", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect24, false, "b296092a619f432a0352f7481ccf1bdb", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Inverse side of the two-way binding on inputEdit: it copies the edit box's text into
        // viewModel.hoardingDays. executeBindings installs it as the after-text-changed callback
        // only when bit 0x20 is set.
        this.editTextListener = new InverseBindingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28ca6c7b0b5ce724289237cb0f499d09", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28ca6c7b0b5ce724289237cb0f499d09", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of viewModel.hoardingDays.getValue()
                //         is viewModel.hoardingDays.setValue((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(inputEdit);
                // localize variables for thread safety
                // viewModel
                AddEditOverStockViewModel viewModel = AddEditOverStockBindingImpl.this.viewModel;
                // viewModel.hoardingDays
                android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelHoardingDays = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.hoardingDays != null
                boolean viewModelHoardingDaysJavaLangObjectNull = false;

                // viewModel is read when the text changes, not when the listener is built, so the
                // listener follows whatever setViewModel last stored. With no view model, or a
                // null hoardingDays, the typed text is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelHoardingDays = viewModel.hoardingDays;

                    viewModelHoardingDaysJavaLangObjectNull = (viewModelHoardingDays) != (null);
                    if (viewModelHoardingDaysJavaLangObjectNull) {


                        // This setValue fires local field 3, which sets bit 0x8. The rebind that
                        // follows writes the same text back into inputEdit through
                        // TextViewBindingAdapter.setText.
                        viewModelHoardingDays.setValue(callbackArg_0);
                    }
                }
            }
        };
        // invalidateAll at the end of this constructor replaces this value with 0x20.
        this.pendingFlags = -1L;
        // Clears the tag each bound view carried in the layout, which mapBindings used to find it.
        // This is done for the parent's views and for the three held here.
        this.inputEdit.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView2 = (android.widget.ImageView) bindings[2];
        this.imageView2.setTag(null);
        this.textView = (android.widget.TextView) bindings[7];
        this.textView.setTag(null);
        this.titleText.setTag(null);
        this.maxStockText.setTag(null);
        this.minStockText.setTag(null);
        // Associates root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        this.clickListener4 = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 4);
        this.clickListener5 = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 5);
        this.clickListener2 = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 2);
        this.clickListener3 = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 3);
        this.clickListener1 = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 1);
        // Bit 0x20 makes the first executeBindings run every block, including the one that
        // attaches the click listeners and the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect24, false, "d583c75ec5443f37121b6f49e0be3930", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect24, false, "d583c75ec5443f37121b6f49e0be3930", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // This assigns instead of ORing, so any pending bits are replaced. That loses nothing,
            // because 0x20 is in every mask executeBindings tests (0x3f, 0x31, 0x32, 0x36, 0x38).
            pendingFlags = 32L;
        }
        // The bits are set before requestRebind, so the pass it schedules sees them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect24, false, "cf7501c2434e1bfe2dba9bfbc2fc7cb0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect24, false, "cf7501c2434e1bfe2dba9bfbc2fc7cb0", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Reports pending work whenever any bit is set, including bits that no LiveData or
            // view-model change has yet been turned into view updates.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect24, false, "54c5726e5745c9b7700a14a6df838d29", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect24, false, "54c5726e5745c9b7700a14a6df838d29", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Only BR2.viewModel is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (BR2.viewModel == variableId) {
            setViewModel((AddEditOverStockViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(AddEditOverStockViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect24, false, "a42a6604426d505b29ae971923407be2", 4611686018427387904L, new Class[]{AddEditOverStockViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect24, false, "a42a6604426d505b29ae971923407be2", new Class[]{AddEditOverStockViewModel.class}, Void.TYPE);
            return;
        }
        // The field is set before the flag, so a pass triggered by the flag reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 is in every group mask. The next pass therefore re-reads editing,
            // confirmVisible, title and hoardingDays from the new model and moves each LiveData
            // registration onto it. A null model unregisters them and leaves the defaults.
            pendingFlags |= 0x10L;
        }
        // Tells observers of this binding itself that its viewModel property has changed.
        notifyPropertyChanged(BR2.viewModel);
        // Asks for a pass that consumes bit 0x10.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect24, false, "1b91c4b6ab65d5a359ad52a39a8cdc8f", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect24, false, "1b91c4b6ab65d5a359ad52a39a8cdc8f", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The local field id is the slot used in updateLiveDataRegistration: 0 editing, 1
        // confirmVisible, 2 title, 3 hoardingDays. Unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onEditingChanged((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onLoadingChanged((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onWarningChanged((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3:
                return onTitleChanged((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onEditingChanged(android.arch.lifecycle.MutableLiveData<Boolean> ViewModelEditing, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModelEditing, new Integer(fieldId)}, this, changeQuickRedirect24, false, "269b53bcbbfb716ddd11495c1468af77", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ViewModelEditing, new Integer(fieldId)}, this, changeQuickRedirect24, false, "269b53bcbbfb716ddd11495c1468af77", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }

        // Only a BR2._all notification marks the bit and returns true, which lets the caller
        // schedule a rebind. Any other field id is ignored.
        if (fieldId == BR2._all) {
            synchronized (this) {
                pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onLoadingChanged(LiveData<Boolean> ViewModelLoading, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModelLoading, new Integer(fieldId)}, this, changeQuickRedirect24, false, "272a5306a7e5b0fcb8d30b0df89f49ab", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ViewModelLoading, new Integer(fieldId)}, this, changeQuickRedirect24, false, "272a5306a7e5b0fcb8d30b0df89f49ab", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }

        // Local field 1 holds viewModel.confirmVisible; its bit 0x2 feeds the 0x36 and 0x32
        // groups.
        if (fieldId == BR2._all) {
            synchronized (this) {
                pendingFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onWarningChanged(LiveData<String> ViewModelWarning, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModelWarning, new Integer(fieldId)}, this, changeQuickRedirect24, false, "b216fc7f7ba6f841c49985d44026ab81", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ViewModelWarning, new Integer(fieldId)}, this, changeQuickRedirect24, false, "b216fc7f7ba6f841c49985d44026ab81", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }

        // Local field 2 holds viewModel.title. Its bit 0x4 is in 0x36, so a title change also
        // re-reads confirmVisible.
        if (fieldId == BR2._all) {
            synchronized (this) {
                pendingFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(android.arch.lifecycle.MutableLiveData<String> ViewModelTitle, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModelTitle, new Integer(fieldId)}, this, changeQuickRedirect24, false, "922e43e52adcd8539a64c796f35161c4", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ViewModelTitle, new Integer(fieldId)}, this, changeQuickRedirect24, false, "922e43e52adcd8539a64c796f35161c4", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }

        // Local field 3 is registered for viewModel.hoardingDays, and its bit 0x8 drives only the
        // 0x38 group.
        if (fieldId == BR2._all) {
            synchronized (this) {
                pendingFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect24, false, "c39322096ceaaba228b7268a8d0041bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect24, false, "c39322096ceaaba228b7268a8d0041bd", new Class[0], Void.TYPE);
            return;
        }
        long flags = 0;
        // The bits are copied and cleared together under the lock, so a change arriving during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            flags = pendingFlags;
            pendingFlags = 0;
        }
        int emptyViewVisibility = 0;
        java.lang.String maxStockTextAndroidStringBusinessOverStockEditConfirmEditMaxStockTextAndroidStringBusinessOverStockEditConfirmAdd = null;
        // editing ? business_over_stock_edit_edit_warning_products : business_over_stock_edit_add_warning_products
        java.lang.String viewModelEditingTitleTextAndroidStringBusinessOverStockEditEditWarningProductsTitleTextAndroidStringBusinessOverStockEditAddWarningProducts = null;
        int textView50Visibility = 0;
        java.lang.String hoardingDaysValue = null;
        // loading ? viewModel.title.getValue() : business_over_stock_edit_choose_merchandise
        java.lang.String viewModelLoadingWarningOrChooseMerchandise = null;
        // viewModel
        AddEditOverStockViewModel viewModel = this.viewModel;
        // viewModel.title.getValue()
        java.lang.String viewModelWarningGetValue = null;
        int minStockTextAndroidColorWidgetTitleColorMinStockTextAndroidColorWidgetInputHintColor = 0;
        // viewModel.confirmVisible.getValue()
        Boolean viewModelLoadingGetValue = null;
        // viewModel.editing.getValue()
        Boolean viewModelEditingGetValue = null;
        // safeUnbox(viewModel.confirmVisible.getValue())
        boolean viewModelLoadingSafeUnbox = false;
        // safeUnbox(viewModel.editing.getValue())
        boolean viewModelEditingSafeUnbox = false;
        // viewModel.title
        android.arch.lifecycle.LiveData<java.lang.String> viewModelWarning = null;
        // viewModel.confirmVisible
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        // viewModel.editing
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEditing = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.hoardingDays
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelHoardingDays = null;


        // With a null view model every LiveData reference stays null. The registrations are then
        // cleared, and safeUnbox gives false for editing and confirmVisible, so the form shows the
        // add strings, the hint colour and an empty inputEdit.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Skips all reads when no view-model or LiveData bit is set, for example a pass with
        // nothing pending.
        if ((flags & 0x3fL) != 0) {

            // 0x31 is editing (0x1), a new view model (0x10) or a full rebind (0x20). This block
            // sets up titleText, maxStockText and the visibility of imageView and textView.
            if ((flags & 0x31L) != 0) {

                if (viewModelJavaLangObjectNull) {

                    viewModelEditing = viewModel.editing;
                }
                // Registering with a null argument removes the old observer, so a detached view
                // model stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelEditing);


                if (viewModelEditing != null) {
                    viewModelEditingGetValue = viewModelEditing.getValue();
                }

                // safeUnbox turns a missing or null value into false, so editing counts as "add"
                // until the LiveData holds true.
                viewModelEditingSafeUnbox = ViewDataBinding.safeUnbox(viewModelEditingGetValue);
                if ((flags & 0x31L) != 0) {
                    if (viewModelEditingSafeUnbox) {
                        flags |= 0x80L;
                        flags |= 0x800L;
                        flags |= 0x2000L;
                        flags |= 0x8000L;
                    } else {
                        flags |= 0x40L;
                        flags |= 0x400L;
                        flags |= 0x1000L;
                        flags |= 0x4000L;
                    }
                }

                // editing ? View.GONE : View.VISIBLE
                int editingViewGoneViewVISIBLE = 0;
                // editing ? View.VISIBLE : View.GONE
                int editingViewVISIBLEViewGONE = 0;
                // Example: when editing is true, maxStockText gets
                // business_over_stock_edit_confirm_edit and titleText gets the
                // edit_warning_products string; when it is false, both get the add variants.
                maxStockTextAndroidStringBusinessOverStockEditConfirmEditMaxStockTextAndroidStringBusinessOverStockEditConfirmAdd = viewModelEditingSafeUnbox ?
                        maxStockText.getResources().getString(R.string.business_over_stock_edit_confirm_edit) :
                        maxStockText.getResources().getString(R.string.business_over_stock_edit_confirm_add);

                // The two values are complementary. When editing is true, textView is VISIBLE and
                // imageView is GONE; when it is false, this is reversed.
                editingViewVISIBLEViewGONE = viewModelEditingSafeUnbox ? View.VISIBLE : View.GONE;

                editingViewGoneViewVISIBLE = viewModelEditingSafeUnbox ? View.GONE : View.VISIBLE;

                viewModelEditingTitleTextAndroidStringBusinessOverStockEditEditWarningProductsTitleTextAndroidStringBusinessOverStockEditAddWarningProducts = viewModelEditingSafeUnbox ?
                        titleText.getResources().getString(R.string.business_over_stock_edit_edit_warning_products) :
                        titleText.getResources().getString(R.string.business_over_stock_edit_add_warning_products);

                textView50Visibility = editingViewVISIBLEViewGONE;
                emptyViewVisibility = editingViewGoneViewVISIBLE;
            }
            // 0x36 adds the title bit 0x4 to confirmVisible's group, so a title change re-reads
            // confirmVisible to decide whether the title is shown at all.
            if ((flags & 0x36L) != 0) {

                if (viewModelJavaLangObjectNull) {

                    viewModelLoading = viewModel.confirmVisible;
                }
                // Registration slot 1 is confirmVisible; onFieldChange routes its changes to the
                // 0x2 bit.
                updateLiveDataRegistration(1, viewModelLoading);


                if (viewModelLoading != null) {
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }

                viewModelLoadingSafeUnbox = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                if ((flags & 0x36L) != 0) {
                    // Bit 0x200 is set only when confirmVisible is true, and it decides below
                    // whether viewModel.title is registered and read in this pass.
                    if (viewModelLoadingSafeUnbox) {
                        flags |= 0x200L;
                    } else {
                        flags |= 0x100L;
                    }
                }
                if ((flags & 0x32L) != 0) {
                    if (viewModelLoadingSafeUnbox) {
                        flags |= 0x20000L;
                    } else {
                        flags |= 0x10000L;
                    }
                }

                // The colour is only recomputed for 0x32, so a title-only change (0x4) updates
                // minStockText's text but leaves its colour.
                if ((flags & 0x32L) != 0) {
                    minStockTextAndroidColorWidgetTitleColorMinStockTextAndroidColorWidgetInputHintColor = getColorFromResource(minStockText, viewModelLoadingSafeUnbox ? R.color.widgetTitleColor : R.color.widgetInputHintColor);
                }
            }
            // 0x38 is hoardingDays (0x8), a new view model or a full rebind. This group feeds only
            // inputEdit's text.
            if ((flags & 0x38L) != 0) {

                if (viewModel != null) {

                    viewModelHoardingDays = viewModel.hoardingDays;
                }
                // Slot 3 is observed, so a hoardingDays change, including one made by the inverse
                // listener, re-enters this group.
                updateLiveDataRegistration(3, viewModelHoardingDays);


                if (viewModelHoardingDays != null) {
                    hoardingDaysValue = viewModelHoardingDays.getValue();
                }
            }

        }
        // batch finished
        if ((flags & 0x200L) != 0) {

            // Example: for flags 0x4 (title changed) with confirmVisible true, the 0x36 block adds
            // 0x200, so the title is read and shown in minStockText. With confirmVisible false,
            // 0x100 is set instead and the title is not read.
            if (viewModelJavaLangObjectNull) {

                viewModelWarning = viewModel.title;
            }
            // Slot 2 is registered only on passes where confirmVisible is true.
            updateLiveDataRegistration(2, viewModelWarning);


            if (viewModelWarning != null) {
                viewModelWarningGetValue = viewModelWarning.getValue();
            }
        }
        // This is the same group as the confirmVisible read. When it is false, minStockText shows
        // the choose_merchandise string whatever the title holds.
        if ((flags & 0x36L) != 0) {

            viewModelLoadingWarningOrChooseMerchandise = viewModelLoadingSafeUnbox ? viewModelWarningGetValue : minStockText.getResources().getString(R.string.business_over_stock_edit_choose_merchandise);
        }

        // Writing hoardingDays back through TextViewBindingAdapter.setText lets the text
        // round-trip with the inverse listener.
        if ((flags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.inputEdit, hoardingDaysValue);
        }
        // Listeners and pressed alpha are set only on a full rebind (0x20). They still reach a
        // newly set view model because handleClick and the inverse listener read viewModel when
        // the event happens.
        if ((flags & 0x20L) != 0) {

            // Only the after-change slot gets a listener, so each text change calls
            // editTextListener.onChange once.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, editTextListener);
            // imageView's listener has source id 3 and ends in onPrimaryClick.
            ViewBindingAdapters.setOnNoDoubleClick(this.imageView, clickListener3, 0);

            ViewBindingAdapters.setPressAlpha(this.imageView2, 0.5f);
            // imageView2 uses a plain setOnClickListener, while the other clickable views go
            // through setOnNoDoubleClick.
            this.imageView2.setOnClickListener(clickListener1);

            ViewBindingAdapters.setPressAlpha(this.textView, 0.5f);

            ViewBindingAdapters.setOnNoDoubleClick(this.textView, clickListener5, 0);

            ViewBindingAdapters.setPressAlpha(this.maxStockText, 0.5f);

            ViewBindingAdapters.setOnNoDoubleClick(this.maxStockText, clickListener4, 0);

            ViewBindingAdapters.setOnNoDoubleClick(this.minStockText, clickListener2, 0);
        }
        // These view writes use the values computed in the 0x31 block above. When the bits are
        // absent, the views keep their current state.
        if ((flags & 0x31L) != 0) {

            // emptyViewVisibility holds the editing-false visibility and goes to imageView;
            // textView50Visibility holds the editing-true one.
            this.imageView.setVisibility(emptyViewVisibility);
            this.textView.setVisibility(textView50Visibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelEditingTitleTextAndroidStringBusinessOverStockEditEditWarningProductsTitleTextAndroidStringBusinessOverStockEditAddWarningProducts);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.maxStockText, maxStockTextAndroidStringBusinessOverStockEditConfirmEditMaxStockTextAndroidStringBusinessOverStockEditConfirmAdd);
        }
        if ((flags & 0x36L) != 0) {

            // When confirmVisible is true and the title is null or was never read, the text is set
            // to null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.minStockText, viewModelLoadingWarningOrChooseMerchandise);
        }
        if ((flags & 0x32L) != 0) {

            // The colour was resolved from minStockText's context by getColorFromResource in the
            // 0x32 block.
            this.minStockText.setTextColor(minStockTextAndroidColorWidgetTitleColorMinStockTextAndroidColorWidgetInputHintColor);
        }
    }

    /**
     * Called by the ClickListener instances with the id each was built with. viewModel is read
     * once into a local, so the null check and the call use the same object. With no view model,
     * the click is ignored.
     */
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        AddEditOverStockViewModel viewModel = this.viewModel;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Ids 1 to 5 map to imageView2 onDismissClick, minStockText onPrimaryClick, imageView
        // onPrimaryClick, maxStockText onSubmitClick and textView onSecondaryClick, following the
        // listeners set in executeBindings.
        switch (sourceId) {
            case 1: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDismissClick();
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPrimaryClick();
                }
                break;
            }
            case 3: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPrimaryClick();
                }
                break;
            }
            case 4: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSubmitClick();
                }
                break;
            }
            case 5: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSecondaryClick();
                }
                break;
            }
        }
    }
}
