/*
 * Binds a stock-settings layout to a StockOverViewModel. The switch follows viewModel.busy in both
 * directions. hasRules switches the visibility of a secondary text and a linear layout. Four views
 * route clicks to openAddRuleDialog, confirmDeleteRules or openWarnings. Setting the model, or a
 * change in either LiveData, sets bits in pendingFlags. executeBindings then takes and clears
 * those bits under the lock, re-registers observers on hasRules (slot 0) and busy (slot 1), and
 * updates only the views whose bits are set. Clicks come back through handleClick with the
 * listener's number.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.passport.ViewTouchHelper;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.stock.viewmodel.StockOverViewModel;

public class StockSwitchBinding extends StockOverBinding implements ClickListener.ClickHandler {

    /**
     * Redirect consulted by PatchProxy.isSupport in the members of this class. When it applies,
     * accessDispatch does the work and the body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdToIndex;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "b64f3e228dd9bdd0f2b1afb3a6cec12b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "b64f3e228dd9bdd0f2b1afb3a6cec12b", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIdToIndex = new SparseIntArray();
            // Views found by id get slots 7 to 14. Slots 0 to 6 are filled from binding tags. Most
            // of these slots are passed to the superclass constructor.
            viewIdToIndex.put(R.id.title, 7);
            viewIdToIndex.put(R.id.layout_switch, 8);
            viewIdToIndex.put(R.id.tv_switch_title, 9);
            viewIdToIndex.put(R.id.guideline_center, 10);
            viewIdToIndex.put(R.id.tv_switch_sub_title, 11);
            viewIdToIndex.put(R.id.add_title_bar, 12);
            viewIdToIndex.put(R.id.ll_title_bar, 13);
            viewIdToIndex.put(R.id.rv_list, 14);
        }
    }

    /**
     * Used by the inverse listener to read the switch's checked state.
     */
    public static SwitchButton getSwitchButton(StockSwitchBinding binding) {
        return binding.switchButton;
    }

    private InverseBindingListener switchInverseListener;

    private ConstraintLayout rootLayout;

    private SwitchButton switchButton;

    /**
     * Bits: 0x1 hasRules changed, 0x2 busy changed, 0x4 view model replaced, 0x8 everything
     * invalidated. In executeBindings, mask 0xd selects the hasRules work and mask 0xe selects the
     * busy work.
     */
    private long pendingFlags;

    private TextView textPrimary;

    private TextView textSecondary;

    private TextView textTertiary;

    private LinearLayout linearLayout;
    public StockSwitchBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two LiveData slots: 0 for hasRules and 1 for
        // busy. Both updateLiveDataRegistration and onFieldChange use these slots.
        super(dataBindingComponent, root, 2
                , (ConstraintLayout) bindings[12]
                , (Guideline) bindings[10]
                , (ConstraintLayout) bindings[8]
                , (LinearLayout) bindings[13]
                , (RecyclerView) bindings[14]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
        );
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, root, bindings}, this, patchRedirect, false, "d8c62dc0362a51c49cd7c9d1fa010161", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, root, bindings}, this, patchRedirect, false, "d8c62dc0362a51c49cd7c9d1fa010161", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Created before invalidateAll, so the first executeBindings pass (bit 0x8) can attach it
        // to the switch.
        this.switchInverseListener = new InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "48a0b9ea3a7cb7ecaca6a83d9cdcf57f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "48a0b9ea3a7cb7ecaca6a83d9cdcf57f", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of stockOverViewModel.busy
                boolean switchCheck = getSwitchButton(StockSwitchBinding.this).isChecked();
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                StockOverViewModel viewModel = stockOverViewModel;
                // viewModel.busy != null
                boolean viewModelBusyJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // When the model or its busy LiveData is null, the user's toggle is not written
                // back anywhere.
                if (viewModelJavaLangObjectNull) {
                    // viewModel.busy
                    android.arch.lifecycle.MutableLiveData<Boolean> viewModelBusy1 = viewModel.busy;

                    viewModelBusyJavaLangObjectNull = (viewModelBusy1) != (null);
                    if (viewModelBusyJavaLangObjectNull) {

                        // The write fires the busy observer, which sets 0x2 and leads to
                        // setChecked with the same value. The binding adapter changes the switch
                        // only when the state differs, so the round trip stops there.
                        viewModelBusy1.setValue(switchCheck);
                    }
                }
            }
        };
        // Every bit starts set, but invalidateAll at the end of this constructor replaces the
        // flags with 0x8.
        this.pendingFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchButton = (SwitchButton) bindings[1];
        this.switchButton.setTag(null);
        this.textPrimary = (TextView) bindings[2];
        this.textPrimary.setTag(null);
        this.textSecondary = (TextView) bindings[3];
        this.textSecondary.setTag(null);
        this.linearLayout = (LinearLayout) bindings[4];
        this.linearLayout.setTag(null);
        this.textTertiary = (TextView) bindings[5];
        this.textTertiary.setTag(null);
        // Tags are cleared on every view taken from the array, including the inherited valueText.
        this.valueText.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new ClickListener(this, 1);
        secondClickListener = new ClickListener(this, 2);
        thirdClickListener = new ClickListener(this, 3);
        fourthClickListener = new ClickListener(this, 4);
        // invalidate all binding expressions
        invalidateAll();
    }

    public StockSwitchBinding(DataBindingComponent dataBindingComponent, View root) {
        // 15 is the array size, covering the slots 0 to 14 read by the array constructor.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 15, includedLayouts, viewIdToIndex));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, root}, this, patchRedirect, false, "cf9d788ca56647d0e5aaccb7593bca23", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, root}, this, patchRedirect, false, "cf9d788ca56647d0e5aaccb7593bca23", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "90d529fb30508bcc80dd528355843918", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "90d529fb30508bcc80dd528355843918", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // 0x8 is inside every mask that executeBindings tests (0xf, 0xd, 0xe and 0x8), so
                // the next pass redoes everything, including the listeners. Earlier bits are
                // overwritten here, not merged.
                pendingFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "01baeb9c67725ead72553e28386191ac", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "01baeb9c67725ead72553e28386191ac", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized(this) {
            // True from any setter, LiveData change or invalidateAll until the next
            // executeBindings clears the flags.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "aa05be8f91e24c28e9c612599edd6c7e", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "aa05be8f91e24c28e9c612599edd6c7e", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Only BR2.viewModel is accepted, and a value of the wrong type throws ClassCastException
        // from the cast. Any other id returns false.
        if (BR2.viewModel == variableId) {
            setStockOverViewModel((StockOverViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStockOverViewModel(StockOverViewModel StockOverViewModel) {
        if (PatchProxy.isSupport(new Object[]{StockOverViewModel}, this, patchRedirect, false, "7da5bdcad979158f111d65cb2521ec4e", 4611686018427387904L, new Class[]{StockOverViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{StockOverViewModel}, this, patchRedirect, false, "7da5bdcad979158f111d65cb2521ec4e", new Class[]{StockOverViewModel.class}, Void.TYPE);
            return;
        }
        this.stockOverViewModel = StockOverViewModel;
        synchronized(this) {
                // 0x4 lies inside both 0xd and 0xe, so a new model re-reads both hasRules and busy
                // without re-attaching the listeners.
                pendingFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "51d5ddcc46adaf41c4c57b9ac9f731db", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "51d5ddcc46adaf41c4c57b9ac9f731db", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Slot 0 was registered with hasRules and slot 1 with busy in executeBindings; any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onMutableLiveDataChanged((android.arch.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLiveDataChanged(LiveData<Boolean> LiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{LiveData, new Integer(fieldId)}, this, patchRedirect, false, "423a2b0eb739b4f9c127bbe9baa1a312", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{LiveData, new Integer(fieldId)}, this, patchRedirect, false, "423a2b0eb739b4f9c127bbe9baa1a312", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only a BR2._all change counts. It sets 0x1, and returning true tells the library to
        // schedule a rebind; any other id returns false.
        if (fieldId == BR2._all) {
            synchronized (this) {
                pendingFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    private boolean onMutableLiveDataChanged(android.arch.lifecycle.MutableLiveData<Boolean> MutableLiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{MutableLiveData, new Integer(fieldId)}, this, patchRedirect, false, "c87d9df08f2252ff8cd2b9544a087173", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{MutableLiveData, new Integer(fieldId)}, this, patchRedirect, false, "c87d9df08f2252ff8cd2b9544a087173", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Same rule as above for the busy LiveData, setting bit 0x2.
        if (fieldId == BR2._all) {
            synchronized (this) {
                pendingFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b95a794896f44f471edba62f2a9b0792", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b95a794896f44f471edba62f2a9b0792", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = pendingFlags;
            // Reading and zeroing in one locked step means a change that arrives during this pass
            // sets a fresh bit, handled on the next pass.
            pendingFlags = 0;
        }
        boolean hasRulesO = false;
        int layoutVisibility = 0;
        boolean busyO = false;
        int secondaryVisibility = 0;
        StockOverViewModel stockOverViewModel = this.stockOverViewModel;


        // 0xf covers all four bits, so this outer block is skipped only when nothing was dirty.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                // read viewModel.hasRules
                LiveData<Boolean> hasRulesO1 = stockOverViewModel != null ? stockOverViewModel.hasRules : null;
                // Registration is redone on each pass, so a replaced model's LiveData gets
                // observed. Passing null for a null model leaves slot 0 with nothing to observe.
                updateLiveDataRegistration(0, hasRulesO1);

                // read viewModel.hasRules.getValue()
                hasRulesO = ViewDataBinding.safeUnbox(hasRulesO1 != null ? hasRulesO1.getValue() : null);
                if((dirtyFlags & 0xdL) != 0) {
                    if(hasRulesO) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.hasRules.getValue() ? View.VISIBLE : View.INVISIBLE
                secondaryVisibility = hasRulesO ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                // read viewModel.hasRules.getValue() ? View.GONE : View.VISIBLE
                layoutVisibility = hasRulesO ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                // read viewModel.busy
                android.arch.lifecycle.MutableLiveData<Boolean> busyO1 = stockOverViewModel != null ? stockOverViewModel.busy : null;
                // Slot 1 is re-registered the same way for busy. A null model leaves busyO false,
                // so the switch shows unchecked.
                updateLiveDataRegistration(1, busyO1);

                // read viewModel.busy.getValue()
                busyO = ViewDataBinding.safeUnbox(busyO1 != null ? busyO1.getValue() : null);
            }
        }
        // batch finished

        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            CompoundButtonBindingAdapter.setChecked(this.switchButton, busyO);
        }
        // Bit 0x8 comes only from invalidateAll and the constructor. So listeners, touch-area
        // expansion and press alpha are applied once per invalidation, not on data changes.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            CompoundButtonBindingAdapter.setListeners(this.switchButton, (CompoundButton.OnCheckedChangeListener) null, switchInverseListener);
            // The dp_15 dimension is read from resources in pixels and handed to ViewTouchHelper
            // for this text.
            ViewTouchHelper.setExpandTouchArea(this.textPrimary, this.textPrimary.getResources().getDimension(R.dimen.dp_15));
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.textPrimary, 0.5f);
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnNoDoubleClick(this.textPrimary, firstClickListener, 0);
            ViewTouchHelper.setExpandTouchArea(this.textSecondary, this.textSecondary.getResources().getDimension(R.dimen.dp_15));
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.textSecondary, 0.5f);
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnNoDoubleClick(this.textSecondary, secondClickListener, 0);
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.textTertiary, 0.5f);
            // The tertiary text uses thirdClickListener (id 3), which opens the add-rule dialog,
            // like the primary text.
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnNoDoubleClick(this.textTertiary, thirdClickListener, 0);
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setPressAlpha(this.valueText, 0.5f);
            // valueText gets a plain click listener; its id 4 leads to openWarnings.
            this.valueText.setOnClickListener(fourthClickListener);
        }
        // Example: a busy-only change (0x2) fails 0xd, so visibility is left alone and only the
        // switch is updated.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            this.textSecondary.setVisibility(secondaryVisibility);
            this.linearLayout.setVisibility(layoutVisibility);
        }
    }
    /**
     * Created once in the constructor with ids 1 to 4; they are bound to textPrimary,
     * textSecondary, textTertiary and valueText in that order.
     */
    private View.OnClickListener firstClickListener,
        secondClickListener, thirdClickListener, fourthClickListener;
    @Override
    public final void handleClick(int _id, android.view.View view) {
        switch (_id) {
            // Ids 1 and 3 both open the add-rule dialog. In every case a null model makes the
            // click do nothing.
            case 1: {
                // StockOverViewModel
                StockOverViewModel stockOverViewModel = this.stockOverViewModel;
                // StockOverViewModel != null
                boolean StockOverViewModelJavaLangObjectNull = false;



                StockOverViewModelJavaLangObjectNull = (stockOverViewModel) != (null);
                if (StockOverViewModelJavaLangObjectNull) {





                    stockOverViewModel.openAddRuleDialog();
                }
                break;
            }
            // Id 2 belongs to textSecondary, which is visible only while hasRules is true.
            // Deleting rules is therefore offered only when rules exist.
            case 2: {
                // StockOverViewModel
                StockOverViewModel stockOverViewModel = this.stockOverViewModel;
                // StockOverViewModel != null
                boolean StockOverViewModelJavaLangObjectNull = false;



                StockOverViewModelJavaLangObjectNull = (stockOverViewModel) != (null);
                if (StockOverViewModelJavaLangObjectNull) {





                    stockOverViewModel.confirmDeleteRules();
                }
                break;
            }
            case 3: {
                // StockOverViewModel
                StockOverViewModel stockOverViewModel = this.stockOverViewModel;
                // StockOverViewModel != null
                boolean StockOverViewModelJavaLangObjectNull = false;



                StockOverViewModelJavaLangObjectNull = (stockOverViewModel) != (null);
                if (StockOverViewModelJavaLangObjectNull) {





                    stockOverViewModel.openAddRuleDialog();
                }
                break;
            }
            // Id 4 comes from valueText.
            case 4: {
                // StockOverViewModel
                StockOverViewModel stockOverViewModel = this.stockOverViewModel;
                // StockOverViewModel != null
                boolean StockOverViewModelJavaLangObjectNull = false;



                StockOverViewModelJavaLangObjectNull = (stockOverViewModel) != (null);
                if (StockOverViewModelJavaLangObjectNull) {





                    stockOverViewModel.openWarnings();
                }
                break;
            }
        }
    }



}
