/*
 * Binds a main-mode settings layout to a MainModeSettingViewModel: four LiveData values of the
 * view model are observed and copied into views, and clicks and one radio button's checked state
 * are turned back into view-model calls. Changes are tracked as bits in mDirtyFlags: each LiveData
 * handler sets its own bit, setViewModel sets 0x10 and invalidateAll sets 0x20, and requestRebind
 * then leads to executeBindings, which takes and clears the bits under the lock and updates only
 * the views whose mask meets them. Three ClickListener objects forward clicks to handleClick by
 * id, and an InverseBindingListener writes the second radio's state into multiModeFlag, making
 * that flag two-way. Most methods first offer the call to PatchProxy through patchRedirect7 and
 * skip their own body when it is accepted.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cashier.viewmodel.MainModeSettingViewModel;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.ui.widget.CheckableConstraintLayout;
import com.sankuai.erp.retail.business.ui.widget.ResizableRadioButton;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class MainModeSettingBinding2 extends MainModeSettingBinding implements ClickListener.ClickHandler {
    /**
     * Static redirect checked by PatchProxy.isSupport at the start of the static block, both
     * constructors and the binding methods.
     */
    public static ChangeQuickRedirect patchRedirect7;
    
    /**
     * Stays null because the layout includes no other layouts.
     */
    private static ViewDataBinding.IncludedLayouts sIncludedLayouts;
    /**
     * Maps view ids to slot indexes in the array that mapBindings fills; slots 10 to 16 are found
     * this way.
     */
    private static SparseIntArray sViewsWithIds;

    /**
     * Bit layout: 0x1 dialogVisible, 0x2 categoryNameLive, 0x4 modeLive, 0x8 multiModeFlag, 0x10
     * viewModel, 0x20 full invalidation; every read or write of it happens under
     * synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * Carries the second radio button's checked state back into viewModel.multiModeFlag; attached
     * in executeBindings.
     */
    private InverseBindingListener mInverseListener;
    private ConstraintLayout mRootLayout;
    private CheckableConstraintLayout mCheckableLayout;
    private ConstraintLayout mHiddenLayout;
    private ResizableRadioButton mFirstRadio;
    private ResizableRadioButton mSecondRadio;
    private ConstraintLayout mActionLayout;
    private TextView mTitleText;
    /**
     * Created in the constructor with ids 2, 1 and 3 and attached to views only in a full (0x20)
     * binding pass.
     */
    private View.OnClickListener mClickHandlerTwo;
    private View.OnClickListener mClickHandlerOne;
    private View.OnClickListener mClickHandlerThree;

    // Accessor used by the inverse binding listener
    public static ResizableRadioButton getSecondRadioButton(MainModeSettingBinding2 binding) {
        return binding.mSecondRadio;
    }

    static {
        // When the redirect accepts the static initializer, sViewsWithIds is never filled.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect7, true, "e85ce64f2732dca113bd321823e9e225", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect7, true, "e85ce64f2732dca113bd321823e9e225", new Class[0], Void.TYPE);
        } else {
            sIncludedLayouts = null;
            sViewsWithIds = new SparseIntArray();
            // Slot numbers continue after 0 to 9, which the constructor reads from the same array;
            // mapBindings is sized 17 so the highest slot, 16, fits.
            sViewsWithIds.put(R.id.tv_title, 10);
            sViewsWithIds.put(R.id.guideline_center, 11);
            sViewsWithIds.put(R.id.card_guideline_center, 12);
            sViewsWithIds.put(R.id.divider_line, 13);
            sViewsWithIds.put(R.id.tv_title_show_icon, 14);
            sViewsWithIds.put(R.id.rg_show_icon, 15);
            sViewsWithIds.put(R.id.tv_title_category, 16);
        }
    }

    /**
     * The bindings array comes from mapBindings: slots 0 to 9 hold views this binding updates and
     * slots 10 to 16 hold the views located by id.
     */
    public MainModeSettingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 reserves observer slots 0 to 3, the same indexes
        // executeBindings passes to updateLiveDataRegistration and onFieldChange switches on.
        super(bindingComponent, root, 4
                , (android.support.constraint.Guideline) bindings[12]
                , (android.view.View) bindings[13]
                , (android.support.constraint.Guideline) bindings[11]
                , (android.widget.ImageView) bindings[1]
                , (android.support.constraint.ConstraintLayout) bindings[4]
                , (com.sankuai.erp.retail.business.ui.widget.CheckableConstraintLayout) bindings[2]
                , (android.widget.RadioGroup) bindings[15]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[14]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect7, false, "61f3a3ebff9fe8cf27d305953141c2ac", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect7, false, "61f3a3ebff9fe8cf27d305953141c2ac", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        
        // Runs when the second radio button's checked state changes, because executeBindings
        // registers it through CompoundButtonBindingAdapter.setListeners.
        mInverseListener = new InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;
            
            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9690b984447c67309a0634c9faa76bd6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9690b984447c67309a0634c9faa76bd6", new Class[0], Void.TYPE);
                    return;
                }
                
                // Reads the checked state through the static accessor, so the value reflects the
                // radio right after the user toggled it.
                boolean multiModeFlagValue = MainModeSettingBinding2.getSecondRadioButton(MainModeSettingBinding2.this).isChecked();
                MainModeSettingViewModel viewModel = MainModeSettingBinding2.this.viewModel;
                // With no view model or no multiModeFlag the toggle is dropped; otherwise setValue
                // marks the flag dirty and the next pass re-applies it to both radios.
                if ((viewModel == null ? 0 : 1) != 0) {
                    MutableLiveData<Boolean> multiModeFlag = viewModel.multiModeFlag;
                    if ((multiModeFlag == null ? 0 : 1) != 0) {
                        multiModeFlag.setValue(multiModeFlagValue);
                    }
                }
            }
        };
        
        // Starts with every bit set; invalidateAll at the end of the constructor then replaces the
        // value with 0x20.
        this.mDirtyFlags = -1l;
        // Every view this binding updates, from slots 0 to 9, has its tag reset to null once it is
        // referenced.
        this.payIcon.setTag(null);
        this.settingContainer.setTag(null);
        this.modeCheckableLayout.setTag(null);
        // Slot 0 holds the layout's root view.
        this.mRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mCheckableLayout = (com.sankuai.erp.retail.business.ui.widget.CheckableConstraintLayout) bindings[3];
        this.mCheckableLayout.setTag(null);
        this.mHiddenLayout = (android.support.constraint.ConstraintLayout) bindings[5];
        this.mHiddenLayout.setTag(null);
        this.mFirstRadio = (com.sankuai.erp.retail.business.ui.widget.ResizableRadioButton) bindings[6];
        this.mFirstRadio.setTag(null);
        this.mSecondRadio = (com.sankuai.erp.retail.business.ui.widget.ResizableRadioButton) bindings[7];
        this.mSecondRadio.setTag(null);
        this.mActionLayout = (android.support.constraint.ConstraintLayout) bindings[8];
        this.mActionLayout.setTag(null);
        this.mTitleText = (android.widget.TextView) bindings[9];
        this.mTitleText.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mClickHandlerTwo = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 2);
        mClickHandlerOne = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 1);
        mClickHandlerThree = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 3);
        // Schedules the first full binding pass, which reads every LiveData and attaches the
        // listeners.
        invalidateAll();
        
    }

    public MainModeSettingBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view tree into a 17-slot array (indexes 0 to 16) using the id
        // table built in the static block, and the three-argument constructor does all the setup.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludedLayouts, sViewsWithIds));
        // This check runs only after the delegated constructor has finished, so a dispatch here
        // adds to that setup rather than replacing it.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect7, false, "8fa29453dc6a6a5a44b45ceee4a20424", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect7, false, "8fa29453dc6a6a5a44b45ceee4a20424", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
        
    }
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect7, false, "e3f9a5c5bb33652d47a1562c7684c7c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect7, false, "e3f9a5c5bb33652d47a1562c7684c7c6", new Class[0], Void.TYPE);
            return;
        }
        
        synchronized(this) {
                // Assigns instead of ORing: pending bits are replaced by 0x20, which is enough
                // because 0x20 lies inside every mask used in executeBindings (0x31, 0x32, 0x34,
                // 0x38), so each block runs.
                mDirtyFlags = 0x20l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect7, false, "ada1b245c612f32cf7c58a8e76a57931", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return  (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect7, false, "ada1b245c612f32cf7c58a8e76a57931", new Class[0], Boolean.TYPE);
        }
        
        synchronized(this) {
            // Any set bit, including ones from a LiveData change that has not yet been bound,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect7, false, "59326263c55e402ca3c4acb6145fb385", 4611686018427387904L, new Class[]{int.class, Object.class}, Boolean.TYPE)) {
            return  (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect7, false, "59326263c55e402ca3c4acb6145fb385", new Class[]{int.class, Object.class}, Boolean.TYPE);
        }
        
        boolean variableSet = true;
        // Only BR2.viewModel is accepted; any other id returns false so the caller knows this
        // layout has no such variable, and a value of the wrong type throws ClassCastException at
        // the cast.
        if (BR2.viewModel == variableId) {
            setViewModel((MainModeSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MainModeSettingViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, patchRedirect7, false, "d4637ee815e725f055e07be47150f172", 4611686018427387904L, new Class[]{MainModeSettingViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, patchRedirect7, false, "d4637ee815e725f055e07be47150f172", new Class[]{MainModeSettingViewModel.class}, Void.TYPE);
            return;
        }
        
        // The field is assigned before the bit is set, so the next executeBindings reads the new
        // model.
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 lies in masks 0x31, 0x32, 0x34 and 0x38, so all four LiveData are re-read and
            // re-registered for the new model; 0x20 is not set, so the click and inverse listeners
            // are not attached again.
            mDirtyFlags |= 0x10l;
        }
        // Tells observers of the @Bindable viewModel property that it changed.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }
    

    /**
     * localFieldId is the slot a LiveData was registered under in executeBindings; a true result
     * means a dirty bit was set, which lets the base class request a rebind, and an unknown slot
     * returns false.
     */
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, patchRedirect7, false, "2e978b429f45dbf0b6fd16d618636f33", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, Boolean.TYPE)) {
            return  (Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, patchRedirect7, false, "2e978b429f45dbf0b6fd16d618636f33", new Class[]{int.class, Object.class, int.class}, Boolean.TYPE);
        }
        
        switch (localFieldId) {
            case 0 :
                return onCheckedChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onTextChanged((LiveData<String>) object, fieldId);
            case 2 :
                return onIntChanged((LiveData<Integer>) object, fieldId);
            case 3 :
                return onEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onCheckedChanged(MutableLiveData<Boolean> dialogVisible, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{dialogVisible, fieldId}, this, patchRedirect7, false, "02327ccef2993e07bed0a209739eb199", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, Boolean.TYPE)) {
            return  (Boolean) PatchProxy.accessDispatch(new Object[]{dialogVisible, fieldId}, this, patchRedirect7, false, "02327ccef2993e07bed0a209739eb199", new Class[]{MutableLiveData.class, int.class}, Boolean.TYPE);
        }
        
        switch (fieldId) {
            // Only BR2.all is handled; any other fieldId sets no bit and returns false, so no
            // rebind follows.
            case BR2.all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1l;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTextChanged(LiveData<String> categoryNameData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{categoryNameData, fieldId}, this, patchRedirect7, false, "3bcf273ece60289ffaf6258ba668c233", 4611686018427387904L, new Class[]{LiveData.class, int.class}, Boolean.TYPE)) {
            return  (Boolean) PatchProxy.accessDispatch(new Object[]{categoryNameData, fieldId}, this, patchRedirect7, false, "3bcf273ece60289ffaf6258ba668c233", new Class[]{LiveData.class, int.class}, Boolean.TYPE);
        }
        
        switch (fieldId) {
            // Sets 0x2 so only the title text is re-read and set on the next pass.
            case BR2.all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2l;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onIntChanged(LiveData<Integer> mode, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{mode, fieldId}, this, patchRedirect7, false, "1d3c3850da14bfdcdc605421a4707836", 4611686018427387904L, new Class[]{LiveData.class, int.class}, Boolean.TYPE)) {
            return  (Boolean) PatchProxy.accessDispatch(new Object[]{mode, fieldId}, this, patchRedirect7, false, "1d3c3850da14bfdcdc605421a4707836", new Class[]{LiveData.class, int.class}, Boolean.TYPE);
        }
        
        switch (fieldId) {
            // Sets 0x4, which leads executeBindings to refresh only payIcon.
            case BR2.all: {
                synchronized(this) {
                    mDirtyFlags |= 0x4l;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onEnabledChanged(MutableLiveData<Boolean> multiModeFlag, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{multiModeFlag, fieldId}, this, patchRedirect7, false, "75de1c159ab38ebb6c1ccfc052ee4e9c", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, Boolean.TYPE)) {
            return  (Boolean) PatchProxy.accessDispatch(new Object[]{multiModeFlag, fieldId}, this, patchRedirect7, false, "75de1c159ab38ebb6c1ccfc052ee4e9c", new Class[]{MutableLiveData.class, int.class}, Boolean.TYPE);
        }
        
        switch (fieldId) {
            // Sets 0x8, which leads executeBindings to re-check both radio buttons.
            case BR2.all: {
                synchronized(this) {
                    mDirtyFlags |= 0x8l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect7, false, "56e9f49df271f7408f401f07bd2345a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect7, false, "56e9f49df271f7408f401f07bd2345a2", new Class[0], Void.TYPE);
            return;
        }
        
        // Copies and clears the bits in one locked step, so a change arriving during the pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model or a LiveData is null: false, 0 and null.
        int modeLiveGet = 0;
        boolean dialogVisibleGetJavaLangObjectNull = false;
        boolean dialogVisibleGet = false;
        int dialogVisibleGetJavaLangObjectNullViewVISIBLEViewGONE = 0;
        String categoryNameLiveGet = null;
        boolean multiModeFlagGet = false;
        boolean multiModeFlagGetJavaLangObjectNull = false;

        MainModeSettingViewModel viewModel = this.viewModel;

        // 0x3f covers all six tracked bits; with none set no value is read.
        if ((dirtyFlags & 0x3fl) != 0) {

            
            // 0x31 is dialogVisible, viewModel or full invalidation; for example, after
            // setViewModel (0x10), 0x10 & 0x31 is nonzero, so this block runs.
            if ((dirtyFlags & 0x31l) != 0) {
            
                    // read viewModel.dialogVisible

                    MutableLiveData<Boolean> dialogVisible = null;
                    if (viewModel != null) {
                        dialogVisible = viewModel.dialogVisible;
                    }
                    // Moves the slot 0 observer onto the current dialogVisible, or drops it when
                    // null, so later changes arrive as onFieldChange(0, ...).
                    updateLiveDataRegistration(0, dialogVisible);

                    // safeUnbox turns a null value into false.
                    dialogVisibleGet = ViewDataBinding.safeUnbox(dialogVisible!=null?dialogVisible.getValue():null);
                // Records which branch was taken, but only in the local copy of the flags.
                if((dirtyFlags & 0x31l) != 0) {
                    if(dialogVisibleGet) {
                            dirtyFlags |= 0x80l;
                    }
                    else {
                            dirtyFlags |= 0x40l;
                    }
                }

                    // True when the dialog is not visible; example: dialogVisible true gives
                    // modeCheckableLayout unchecked, mCheckableLayout checked and mHiddenLayout
                    // VISIBLE.
                    dialogVisibleGetJavaLangObjectNull = !(ViewDataBinding.safeUnbox(dialogVisibleGet));
                    dialogVisibleGetJavaLangObjectNullViewVISIBLEViewGONE = ((dialogVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x32l) != 0) {

                    // read viewModel.categoryNameLive
                    LiveData<String> categoryNameLive = null;
                    if (viewModel != null) {
                        categoryNameLive = viewModel.categoryNameLive;
                    }
                    // Slot 1 observes categoryNameLive, so its changes come back through
                    // onTextChanged.
                    updateLiveDataRegistration(1, categoryNameLive);

                    // Without the LiveData the text stays null, and the title is set to null.
                    if (categoryNameLive != null) {
                        categoryNameLiveGet = categoryNameLive.getValue();
                    }
            }

            if ((dirtyFlags & 0x34l) != 0) {

                    // read viewModel.modeLive
                    LiveData<Integer> modeLive = null;
                    if (viewModel != null) {
                        modeLive = viewModel.modeLive;
                    }
                    updateLiveDataRegistration(2, modeLive);

                    // A null mode unboxes to 0, and that 0 is passed to setImageSrc.
                    modeLiveGet = ViewDataBinding.safeUnbox(modeLive!=null?modeLive.getValue():null);
            }

            if ((dirtyFlags & 0x38l) != 0) {
            
                    // read viewModel.multiModeFlag
                    MutableLiveData<Boolean> multiModeFlag = null;
                    if (viewModel != null) {
                        multiModeFlag = viewModel.multiModeFlag;
                    }
                    updateLiveDataRegistration(3, multiModeFlag);

                    multiModeFlagGet = ViewDataBinding.safeUnbox(multiModeFlag!=null?multiModeFlag.getValue():null);

                    // The inverse of multiModeFlag, so the first radio is checked exactly when the
                    // second is not.
                    multiModeFlagGetJavaLangObjectNull = !(ViewDataBinding.safeUnbox(multiModeFlagGet));
            }
        }
        // 0x34 is modeLive, viewModel or full invalidation.
        if ((dirtyFlags & 0x34l) != 0) {
            ViewBindingAdapters.setImageSrc(this.payIcon, modeLiveGet);
        }
        // Listeners are attached only on a full pass, such as the first one scheduled by the
        // constructor.
        if ((dirtyFlags & 0x20l) != 0) {
            this.settingContainer.setOnClickListener(mClickHandlerTwo);
            this.modeCheckableLayout.setOnClickListener(mClickHandlerOne);
            // No checked-change listener is passed, only the inverse listener that updates
            // multiModeFlag.
            CompoundButtonBindingAdapter.setListeners(this.mSecondRadio, (CompoundButton.OnCheckedChangeListener)null, mInverseListener);
            this.mActionLayout.setOnClickListener(mClickHandlerThree);
        }
        if ((dirtyFlags & 0x31l) != 0) {
            this.modeCheckableLayout.setChecked(dialogVisibleGetJavaLangObjectNull);
            this.mCheckableLayout.setChecked(dialogVisibleGet);
            this.mHiddenLayout.setVisibility(dialogVisibleGetJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38l) != 0) {
            // The radios always get opposite states: flag true checks mSecondRadio and unchecks
            // mFirstRadio.
            CompoundButtonBindingAdapter.setChecked(this.mFirstRadio, multiModeFlagGetJavaLangObjectNull);
            CompoundButtonBindingAdapter.setChecked(this.mSecondRadio, multiModeFlagGet);
        }
        if ((dirtyFlags & 0x32l) != 0) {
            // 0x32 is categoryNameLive, viewModel or full invalidation.
            TextViewBindingAdapter.setText(this.mTitleText, categoryNameLiveGet);
        }
    }

    @Override
    public final void handleClick(int viewId, View view) {
        int _result = viewId;
         boolean result = false; 
        boolean result1 = false; 
        switch(_result) {
            // Id 1 belongs to modeCheckableLayout, so a click there hides the dialog.
            case 1: {
                MainModeSettingViewModel viewModel = this.viewModel;
                result = (viewModel != null);
                if (result) {
                    viewModel.setDialogVisible(false); 
                }
                break;
            }
            // Id 2 belongs to settingContainer, so a click there shows the dialog.
            case 2: {
                MainModeSettingViewModel viewModel1 = this.viewModel;
                result1 = (viewModel1 != null);
                if (result1) {
                    viewModel1.setDialogVisible(true); 
                }
                break;
            }
            // Id 3 belongs to mActionLayout, which asks the view model to show the category
            // dialog.
            case 3: {
                MainModeSettingViewModel viewModel2 = this.viewModel;
                result1 = (viewModel2 != null);
                if (result1) {
                    viewModel2.showCategoryDialog(); 
                }
                break;
            }
        }
    }
}
