/*
 * Binds the stock cart screen's views to a StockCartViewModel. Eight LiveData fields of the view
 * model drive texts, the selected state and which of the list, empty and footer areas show, and
 * three click listeners send taps back to the view model. setViewModel, or a LiveData change
 * reported through onFieldChange, sets a bit in dirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits, re-reads and re-registers only the LiveData whose bit is set
 * (or all of them when the view-model or all-bits are set), and writes the results to the views.
 * Most methods first offer the call to PatchProxy and skip their own body when a redirect handles
 * it.
 */
package com.sankuai.erp.retail.business.databinding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.stock.fragment.StockCartFragment;
import com.sankuai.erp.retail.business.stock.viewmodel.StockCartViewModel;
import com.sankuai.erp.retail.business.ui.widget.KeyEventListView;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

/**
 * Also serves as the ClickHandler behind clickCallback, so a tap on footerLayout arrives in
 * handleClick.
 */
public class StockCartBinding2 extends StockCartBinding implements ClickListener.ClickHandler {
    /**
     * The Change quick redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null: this layout includes no other binding layouts, and mapBindings receives it as
     * is.
     */
    private static IncludedLayouts includedLayouts;

    static {
        // When PatchProxy reports a redirect for this static initializer, accessDispatch runs
        // instead and viewIdMap is not filled here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "84dd5e7dd70d25fa8d2423d5cb5b5b68", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "84dd5e7dd70d25fa8d2423d5cb5b5b68", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            // The static field is declared further down without an initializer, so the map
            // assigned here is kept. It tells mapBindings which slot of the bindings array
            // receives each of these three views: 16, 17 and 18.
            viewIdMap = new SparseIntArray();
            StockCartBinding2.viewIdMap.put(R.id.stock_cart_empty_view, 16);
            StockCartBinding2.viewIdMap.put(R.id.stock_title_layout, 17);
            StockCartBinding2.viewIdMap.put(R.id.stock_divider_1, 18);
        }
    }

    /**
     * The View id map.
     */
    private static SparseIntArray viewIdMap;
    /**
     * Created once in executeBindings and reused on later passes; only its view model reference is
     * swapped.
     */
    private CancelClickListener cancelClickListener;
    private ConfirmClickListener confirmClickListener;
    /**
     * Pending-change bits. 0x1 to 0x80 match LiveData registration ids 0 to 7, 0x100 means the
     * view model was replaced, and 0x200 means a full rebind. It is read and written only inside
     * synchronized (this).
     */
    private long dirtyFlags;
    /**
     * These five views are not fields of StockCartBinding, so this class keeps its own references
     * to them, taken from the bindings array in the constructor.
     */
    private LinearLayout emptyViewContainer;
    private TextView subtitleText;
    private TextView emptyText;
    private LinearLayout footerLayout2;
    private FrameLayout contentFrame;
    /**
     * Set in the constructor and attached to footerLayout on a full rebind; its taps go to
     * handleClick with source id 1.
     */
    private View.OnClickListener clickCallback;

    /**
     * Instantiates a new Stock cart binding.
     *
     * @param bindingComponent the binding component
     * @param view             the view
     */
    public StockCartBinding2(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills an array of 19 slots, one per bound or id-mapped view, which the
        // three-argument constructor then hands out by index.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 19, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, view}, this, changeQuickRedirect, false, "fbfa086b6f07200059106d83d6d0eb93", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, view}, this, changeQuickRedirect, false, "fbfa086b6f07200059106d83d6d0eb93", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public StockCartBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local observable slots; it matches the registration ids 0 to 7
        // used with updateLiveDataRegistration in executeBindings. Each index picks the view that
        // mapBindings placed in that slot; slot 0 is the root ConstraintLayout.
        super(bindingComponent, root, 8
                , (LinearLayout) bindings[10]
                , (TextView) bindings[13]
                , (ImageView) bindings[2]
                , (TextView) bindings[12]
                , (KeyEventListView) bindings[9]
                , (LinearLayout) bindings[8]
                , (ConstraintLayout) bindings[16]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[18]
                , (FrameLayout) bindings[14]
                , (TextView) bindings[7]
                , (TabLayout) bindings[5]
                , (RelativeLayout) bindings[17]
                , (LinearLayout) bindings[11]
        );

        // If a redirect takes this call, none of the setup below runs, so the view fields owned by
        // this class stay null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "d374893a3fcfacc4a22cb4c8d85a931f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "d374893a3fcfacc4a22cb4c8d85a931f", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Marks every bit before the first pass. invalidateAll at the end of the constructor then
        // replaces this with 0x200.
        this.dirtyFlags = -1L;

        // Each view's tag is reset to null once the view has been taken from the bindings array,
        // so the views no longer carry the values mapBindings used to find them.
        this.headerLayout.setTag(null);
        this.countText.setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.goodsListView.setTag(null);
        // Slots 1, 15, 3, 4 and 6 hold the views that were not passed to the superclass.
        this.emptyViewContainer = (LinearLayout) bindings[1];
        this.emptyViewContainer.setTag(null);
        this.subtitleText = (TextView) bindings[15];
        this.subtitleText.setTag(null);
        this.emptyText = (TextView) bindings[3];
        this.emptyText.setTag(null);
        this.footerLayout2 = (LinearLayout) bindings[4];
        this.footerLayout2.setTag(null);
        this.contentFrame = (FrameLayout) bindings[6];
        this.contentFrame.setTag(null);
        this.bottomLayout.setTag(null);
        this.rightPanel.setTag(null);
        this.fragmentContainer.setTag(null);
        this.totalText.setTag(null);
        this.tabLayout.setTag(null);
        this.footerLayout.setTag(null);
        // Links the root view to this binding so the binding can be looked up from it later.
        setRootTag(root);
        // listeners
        clickCallback = new ClickListener(this, 1);
        // Schedules the first executeBindings with every view block enabled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27f0f7a4c175685cce4790f9d618f92c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27f0f7a4c175685cce4790f9d618f92c", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs. Every mask tested in executeBindings includes 0x200, so a
            // pass started with only this bit rebuilds every view. It is also the only bit that
            // triggers the press alpha and the footer click callback.
            this.dirtyFlags = 0x200L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several marks
        // made before that pass are handled in a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd1f80ead74f8cb834bc40995d5d6cc0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd1f80ead74f8cb834bc40995d5d6cc0", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // Stays true until executeBindings has taken the bits, including right after
            // construction, when 0x200 is pending.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "33a416b10ab928931fc5ec7a8d151308", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "33a416b10ab928931fc5ec7a8d151308", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only the viewModel variable id is accepted. Any other id leaves the binding unchanged
        // and returns false, so the caller can tell that the variable does not belong to this
        // layout.
        if (BR2.viewModel == variableId) {
            setViewModel((StockCartViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(StockCartViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "b7f5a7684a01edc554ae409a87bad5e6", 4611686018427387904L, new Class[]{StockCartViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "b7f5a7684a01edc554ae409a87bad5e6", new Class[]{StockCartViewModel.class}, Void.TYPE);
            return;
        }
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x100 is part of every LiveData mask (0x301 to 0x380), so a new view model forces
            // every LiveData to be re-read and re-registered from it.
            dirtyFlags |= 0x100L;
        }
        // Tells listeners of this binding that its viewModel property changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "791d3496afb9e36a65f4ed797de4963a", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "791d3496afb9e36a65f4ed797de4963a", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // localFieldId is the registration id passed to updateLiveDataRegistration. Case 7 is the
        // value registered from viewModel.tabType. Unknown ids return false, and
        // nothing is marked.
        switch (localFieldId) {
            // By registration id, in the order executeBindings uses: 0 priceSummary, 1
            // ticketPrintEnabled, 2 cartNameText, 3 hasGoods, 4 cartState, 5 cartIdEnabled and 6
            // titleName. Each handler sets bit 1 << id and returns true.
            case 0:
                return onTitleChanged((MutableLiveData<String>) object, fieldId);
            case 1:
                return onSelectedChanged((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onSubtitleChanged((LiveData<String>) object, fieldId);
            case 3:
                return onEmptyChanged((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onModeChanged((MutableLiveData<Integer>) object, fieldId);
            case 5:
                return onVisibleChanged((LiveData<Boolean>) object, fieldId);
            case 6:
                return onFooterTextChanged((LiveData<String>) object, fieldId);
            case 7:
                return onCountChanged((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * Handles registration id 0, which is viewModel.priceSummary. Only a change reported with
     * BR2.all marks bit 0x1 and returns true; any other fieldId returns false and leaves
     * dirtyFlags unchanged. The seven handlers below follow the same pattern, each with its own
     * bit.
     */
    private boolean onTitleChanged(MutableLiveData<String> iTitle, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{iTitle, fieldId}, this, changeQuickRedirect, false, "dd88d2791aee1032dca12a1253c0dccb", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{iTitle, fieldId}, this, changeQuickRedirect, false, "dd88d2791aee1032dca12a1253c0dccb", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        } else if (fieldId == BR2.all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 1, viewModel.ticketPrintEnabled; marks 0x2, which re-applies footerLayout's selected
     * state.
     */
    private boolean onSelectedChanged(MutableLiveData<Boolean> iTitle, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{iTitle, fieldId}, this, changeQuickRedirect, false, "6d71aad00ee0023e98c8f5683693b0cf", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{iTitle, fieldId}, this, changeQuickRedirect, false, "6d71aad00ee0023e98c8f5683693b0cf", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        } else if (fieldId == BR2.all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 2, viewModel.cartNameText; marks 0x4, which refreshes subtitleText.
     */
    private boolean onSubtitleChanged(LiveData<String> textLiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{textLiveData, fieldId}, this, changeQuickRedirect, false, "f313575757da0cf4584875f8caa93ad8", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{textLiveData, fieldId}, this, changeQuickRedirect, false, "f313575757da0cf4584875f8caa93ad8", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE);
        } else if (fieldId == BR2.all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 3, viewModel.hasGoods; marks 0x8, which recomputes the emptyText string and iconImage
     * visibility.
     */
    private boolean onEmptyChanged(MutableLiveData<Boolean> emptyLiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{emptyLiveData, fieldId}, this, changeQuickRedirect, false, "e86ead47b63f3163f0b901b7cecde99b", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{emptyLiveData, fieldId}, this, changeQuickRedirect, false, "e86ead47b63f3163f0b901b7cecde99b", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        } else if (fieldId == BR2.all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 4, viewModel.cartState; marks 0x10, which recomputes the visibility of the list, empty
     * and footer areas.
     */
    private boolean onModeChanged(MutableLiveData<Integer> emptyLiveData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{emptyLiveData, fieldId}, this, changeQuickRedirect, false, "2ac449c7620d0af5dfd042241435306d", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{emptyLiveData, fieldId}, this, changeQuickRedirect, false, "2ac449c7620d0af5dfd042241435306d", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        } else if (fieldId == BR2.all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 5, viewModel.cartIdEnabled; marks 0x20, which toggles contentFrame against
     * fragmentContainer.
     */
    private boolean onVisibleChanged(LiveData<Boolean> visible, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{visible, fieldId}, this, changeQuickRedirect, false, "dc92bc98bdb0b5387ff64ad7cf53ffaf", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{visible, fieldId}, this, changeQuickRedirect, false, "dc92bc98bdb0b5387ff64ad7cf53ffaf", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE);
        } else if (fieldId == BR2.all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 6, viewModel.titleName; marks 0x40, which sets the text of totalText.
     */
    private boolean onFooterTextChanged(LiveData<String> footerText, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{footerText, fieldId}, this, changeQuickRedirect, false, "0b90f59d02ef37813501ea6a30272fd1", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{footerText, fieldId}, this, changeQuickRedirect, false, "0b90f59d02ef37813501ea6a30272fd1", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE);
        } else if (fieldId == BR2.all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }


    /**
     * Id 7, viewModel.tabType; marks 0x80, which switches the countText label.
     */
    private boolean onCountChanged(MutableLiveData<Integer> countText, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{countText, fieldId}, this, changeQuickRedirect, false, "62e24a569097c4d54dbc72d8f70d74d3", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{countText, fieldId}, this, changeQuickRedirect, false, "62e24a569097c4d54dbc72d8f70d74d3", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        } else if (fieldId == BR2.all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f9faf30549741312b8fa2d4b29925d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f9faf30549741312b8fa2d4b29925d1", new Class[0], Void.TYPE);
            return;
        }
        // Takes a snapshot of the bits and clears the field under the lock. A change marked while
        // this pass runs therefore sets fresh bits and leads to another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Every value starts at null, false or 0. When the view model or a LiveData is null, the
        // views receive these defaults: empty text, not selected, and the visibilities that go
        // with value 0.
        String iTitleGet = null;
        boolean liveDataSelectedGetValue = false;
        String subtitleLiveDataGetValue = null;
        int tabEmptyViewContainerVisible = 0;
        int tabContentVisible = 0;
        int fragmentContainerVisible = 0;
        CancelClickListener cancelClickListenerViewModelHandlerOnClickAndroidViewViewCancelClickListener = null;
        int iTabIsUseGoodsListLiveDataGetValueGoodsListViewGoodsListViewGONE = 0;
        String footerLiveDataGetValue = null;
        ConfirmClickListener confirmClickListenerViewModelHandlerOnClickAndroidViewViewConfirmClickListener = null;
        int tabFooterLayout2Visible = 0;
        int iconImageVisible = 0;
        String countGetValue = null;
        StockCartViewModel viewModel = this.viewModel;
        String emptyTextGetValue = null;
        int iTabIsUseGoodsListLiveDataGetValueGoodsListViewGoodsListViewVISIBLE = 0;
        // 0x3ff covers bits 0x1 to 0x200. Any of them means at least one value must be computed.
        if ((dirtyFlags & 0x3ffL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                MutableLiveData<String> iTitle = null;
                if (viewModel != null) {
                    // read viewModel.priceSummary
                    iTitle = viewModel.priceSummary;
                }
                // Registers the current LiveData under id 0 so that its changes reach
                // onFieldChange. Passing null when there is no view model drops the previous
                // registration.
                updateLiveDataRegistration(0, iTitle);
                if (iTitle != null) {
                    // read viewModel.priceSummary.getValue()
                    iTitleGet = iTitle.getValue();
                }
            }
            // 0x302 is true for bit 0x2 alone or for a new view model (0x100) or full rebind
            // (0x200); the other masks below pair their own bit with 0x300 in the same way.
            if ((dirtyFlags & 0x302L) != 0) {
                MutableLiveData<Boolean> selectedLiveData = null;
                if (viewModel != null) {
                    // read viewModel.ticketPrintEnabled
                    selectedLiveData = viewModel.ticketPrintEnabled;
                }
                updateLiveDataRegistration(1, selectedLiveData);
                if (selectedLiveData != null) {
                    // read viewModel.ticketPrintEnabled.getValue()
                    liveDataSelectedGetValue = ViewDataBinding.safeUnbox(selectedLiveData.getValue());
                }
            }
            // The listeners are rebound only when the view model is replaced or on a full rebind.
            // If viewModel is null, both locals stay null, and the apply step below passes null to
            // setOnClickListener.
            if ((dirtyFlags & 0x300L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onSubmitClicked
                    if (confirmClickListener == null) {
                        confirmClickListener = new ConfirmClickListener();
                    }
                    // setViewModel returns the listener itself here because viewModel is non-null
                    // in this branch.
                    confirmClickListenerViewModelHandlerOnClickAndroidViewViewConfirmClickListener = confirmClickListener.setViewModel(viewModel);
                    // read viewModel::onSelectTitleClicked
                    if (cancelClickListener == null) {
                        cancelClickListener = new CancelClickListener();
                    }
                    cancelClickListenerViewModelHandlerOnClickAndroidViewViewCancelClickListener = cancelClickListener.setViewModel(viewModel);
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData<String> subtitleLiveData = null;
                if (viewModel != null) {
                    // read viewModel.cartNameText
                    subtitleLiveData = viewModel.cartNameText;
                }
                updateLiveDataRegistration(2, subtitleLiveData);


                if (subtitleLiveData != null) {
                    // read viewModel.cartNameText.getValue()
                    subtitleLiveDataGetValue = subtitleLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                // A null hasGoods value unboxes to false, which picks the second string and hides
                // the icon.
                MutableLiveData<Boolean> hasGoodsLiveData = null;
                if (viewModel != null) {
                    // read viewModel.hasGoods
                    hasGoodsLiveData = viewModel.hasGoods;
                }
                updateLiveDataRegistration(3, hasGoodsLiveData);

                boolean tabIsEmptyViewLiveDataGetValue = false;
                if (hasGoodsLiveData != null) {
                    // read viewModel.hasGoods.getValue()
                    tabIsEmptyViewLiveDataGetValue = ViewDataBinding.safeUnbox(hasGoodsLiveData.getValue());
                }
                // The bits ORed here go only into the local snapshot, which later steps of this
                // pass read; the field itself is not changed.
                if ((dirtyFlags & 0x308L) != 0) {
                    if (tabIsEmptyViewLiveDataGetValue) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x1000000L;
                    }
                }
                // Example: hasGoods true gives business_stock_cart_empty and a VISIBLE iconImage,
                // while false gives business_stock_cart_goods_empty and hides the icon with GONE.
                if (tabIsEmptyViewLiveDataGetValue) {
                    Resources emptyTextRes = emptyText.getResources();
                    emptyTextGetValue = emptyTextRes.getString(R.string.business_stock_cart_empty);
                } else {
                    Resources emptyTextRes = emptyText.getResources();
                    emptyTextGetValue = emptyTextRes.getString(R.string.business_stock_cart_goods_empty);
                }
                if (!tabIsEmptyViewLiveDataGetValue) {
                    iconImageVisible = View.GONE;
                } else {
                    iconImageVisible = View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                MutableLiveData<Integer> modeLiveData = null;
                if (viewModel != null) {
                    // read viewModel.cartState
                    modeLiveData = viewModel.cartState;
                }
                updateLiveDataRegistration(4, modeLiveData);

                int tabIsUseGoodsListLiveDataGetValue = 0;
                if (modeLiveData != null) {
                    // read viewModel.cartState.getValue()
                    tabIsUseGoodsListLiveDataGetValue = ViewDataBinding.safeUnbox(modeLiveData.getValue());
                }
                boolean tabIsUseGoodsListLiveDataModeGoodsList = false;
                // cartState picks one layout. For 2, headerLayout, goodsListView and bottomLayout
                // are shown. For 1, emptyViewContainer is shown. For 3, footerLayout2 is shown and
                // totalText is hidden.
                tabIsUseGoodsListLiveDataModeGoodsList = tabIsUseGoodsListLiveDataGetValue == 2;
                boolean tabIsUseGoodsListLiveDataModeEmptyView = false;
                tabIsUseGoodsListLiveDataModeEmptyView = tabIsUseGoodsListLiveDataGetValue == 1;
                boolean tabIsUseGoodsListLiveDataModeSuccess = false;
                tabIsUseGoodsListLiveDataModeSuccess = tabIsUseGoodsListLiveDataGetValue == 3;
                if ((dirtyFlags & 0x310L) != 0) {
                    if (tabIsUseGoodsListLiveDataModeGoodsList) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x310L) != 0) {
                    if (tabIsUseGoodsListLiveDataModeEmptyView) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0x310L) != 0) {
                    if (tabIsUseGoodsListLiveDataModeSuccess) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                    }
                }
                // Example with cartState 2: the list group becomes VISIBLE, emptyViewContainer and
                // footerLayout2 are GONE, and totalText stays VISIBLE. With 0 or any other value,
                // only totalText of these six views is shown.
                if (tabIsUseGoodsListLiveDataModeGoodsList) {
                    iTabIsUseGoodsListLiveDataGetValueGoodsListViewGoodsListViewGONE = View.VISIBLE;
                } else {
                    iTabIsUseGoodsListLiveDataGetValueGoodsListViewGoodsListViewGONE = View.GONE;
                }
                if (tabIsUseGoodsListLiveDataModeEmptyView) {
                    tabEmptyViewContainerVisible = View.VISIBLE;
                } else {
                    tabEmptyViewContainerVisible = View.GONE;
                }
                if (tabIsUseGoodsListLiveDataModeSuccess) {
                    // totalText is visible in every state except 3, because there footerLayout2
                    // takes its place.
                    iTabIsUseGoodsListLiveDataGetValueGoodsListViewGoodsListViewVISIBLE = View.GONE;
                } else {
                    iTabIsUseGoodsListLiveDataGetValueGoodsListViewGoodsListViewVISIBLE = View.VISIBLE;
                }
                if (tabIsUseGoodsListLiveDataModeSuccess) {
                    tabFooterLayout2Visible = View.VISIBLE;
                } else {
                    tabFooterLayout2Visible = View.GONE;
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                LiveData<Boolean> visibleLiveData = null;
                if (viewModel != null) {
                    // read viewModel.cartIdEnabled
                    visibleLiveData = viewModel.cartIdEnabled;
                }
                updateLiveDataRegistration(5, visibleLiveData);

                boolean tabContentLiveDataGetValue = false;
                if (visibleLiveData != null) {
                    // read viewModel.cartIdEnabled.getValue()
                    tabContentLiveDataGetValue = ViewDataBinding.safeUnbox(visibleLiveData.getValue());
                }
                if ((dirtyFlags & 0x320L) != 0) {
                    if (tabContentLiveDataGetValue) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000L;
                    }
                }
                // The two containers are always set to opposite states. contentFrame uses
                // INVISIBLE rather than GONE, so it keeps its layout space while hidden.
                if (tabContentLiveDataGetValue) {
                    fragmentContainerVisible = View.GONE;
                } else {
                    fragmentContainerVisible = View.VISIBLE;
                }
                if (tabContentLiveDataGetValue) {
                    tabContentVisible = View.VISIBLE;
                } else {
                    tabContentVisible = View.INVISIBLE;
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<String> footerTextLiveData = null;
                if (viewModel != null) {
                    // read viewModel.titleName
                    footerTextLiveData = viewModel.titleName;
                }
                // titleName becomes the text of totalText, not of titleText; titleText takes
                // priceSummary.
                updateLiveDataRegistration(6, footerTextLiveData);
                if (footerTextLiveData != null) {
                    // read viewModel.titleName.getValue()
                    footerLiveDataGetValue = footerTextLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                MutableLiveData<Integer> confirmModeLiveData = null;
                if (viewModel != null) {
                    // read viewModel.tabType
                    confirmModeLiveData = viewModel.tabType;
                }
                updateLiveDataRegistration(7, confirmModeLiveData);
                int tabIsConfirmModeLiveDataGetValue = 0;
                if (confirmModeLiveData != null) {
                    // read viewModel.tabType.getValue()
                    tabIsConfirmModeLiveDataGetValue = ViewDataBinding.safeUnbox(confirmModeLiveData.getValue());
                }
                boolean tabIsConfirmModeLiveDataModeConfirmIn = false;
                // Only the value 0 selects business_stock_confirm_in. Any other value, for example
                // 1, selects business_stock_confirm_out as the label of countText.
                tabIsConfirmModeLiveDataModeConfirmIn = tabIsConfirmModeLiveDataGetValue == 0;
                if ((dirtyFlags & 0x380L) != 0) {
                    if (tabIsConfirmModeLiveDataModeConfirmIn) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if (tabIsConfirmModeLiveDataModeConfirmIn) {
                    Resources countTextRes = countText.getResources();
                    countGetValue = countTextRes.getString(R.string.business_stock_confirm_in);
                } else {
                    Resources countTextRes = countText.getResources();
                    countGetValue = countTextRes.getString(R.string.business_stock_confirm_out);
                }
            }
        }

        // From here the computed values are written to the views. Each view is touched only when
        // one of the bits its value depends on is set, so an unchanged value is not rewritten.
        if ((dirtyFlags & 0x310L) != 0) {
            // The same value drives headerLayout, goodsListView and bottomLayout, so these three
            // always show or hide together.
            this.headerLayout.setVisibility(iTabIsUseGoodsListLiveDataGetValueGoodsListViewGoodsListViewGONE);
            this.goodsListView.setVisibility(iTabIsUseGoodsListLiveDataGetValueGoodsListViewGoodsListViewGONE);
            this.bottomLayout.setVisibility(iTabIsUseGoodsListLiveDataGetValueGoodsListViewGoodsListViewGONE);
            this.emptyViewContainer.setVisibility(tabEmptyViewContainerVisible);
            this.footerLayout2.setVisibility(tabFooterLayout2Visible);
            this.totalText.setVisibility(iTabIsUseGoodsListLiveDataGetValueGoodsListViewGoodsListViewVISIBLE);
        }
        // Runs only on a full rebind (0x200). The press alpha of 0.5 and the footer callback do
        // not depend on the view model, so they need no refresh later.
        if ((dirtyFlags & 0x200L) != 0) {
            ViewBindingAdapters.setPressAlpha(countText, 0.5f);
            this.footerLayout.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // countText taps go to onSubmitClicked, and totalText taps go to onSelectTitleClicked.
            this.countText.setOnClickListener(confirmClickListenerViewModelHandlerOnClickAndroidViewViewConfirmClickListener);
            this.totalText.setOnClickListener(cancelClickListenerViewModelHandlerOnClickAndroidViewViewCancelClickListener);
            // Called with the current view model, which may be null, whenever the view model is
            // replaced or on a full rebind.
            StockCartFragment.bindTabChanged(tabLayout, viewModel);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            TextViewBindingAdapter.setText(this.countText, countGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.iconImage.setVisibility(iconImageVisible);
            TextViewBindingAdapter.setText(this.emptyText, emptyTextGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The priceSummary value is shown in titleText.
            TextViewBindingAdapter.setText(this.titleText, iTitleGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, subtitleLiveDataGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            this.contentFrame.setVisibility(tabContentVisible);
            this.fragmentContainer.setVisibility(fragmentContainerVisible);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            TextViewBindingAdapter.setText(this.totalText, footerLiveDataGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // footerLayout's selected state mirrors ticketPrintEnabled; tapping footerLayout calls
            // toggleTicketPrint through handleClick.
            this.footerLayout.setSelected(liveDataSelectedGetValue);
        }
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        // sourceId is not checked, because clickCallback is the only listener created with this
        // handler. A tap made while no view model is set does nothing.
        final StockCartViewModel vm = viewModel;
        boolean isNotNull = vm != null;
        if (isNotNull) {
            vm.toggleTicketPrint();
        }
    }

    /**
     * Forwards clicks to {@link StockCartViewModel#onSelectTitleClicked(View)}.
     */
    public static class CancelClickListener implements View.OnClickListener {
        /**
         * The Change quick redirect.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set by setViewModel before this listener is attached to totalText.
         */
        private StockCartViewModel viewModel;

        /**
         * Instantiates a new Cancel click listener.
         */
        public CancelClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ae296de514b1143a1da079a6e692047", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ae296de514b1143a1da079a6e692047", new Class[0], Void.TYPE);
            }

        }

        /**
         * Sets view model.
         *
         * @param value the value
         * @return this listener, or null when the value is null
         */
        public CancelClickListener setViewModel(StockCartViewModel value) {
            // A null value clears the reference and returns null, so a caller attaching the result
            // removes the listener instead of attaching one that has no target.
            viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4c0eac9a0c5a17bde6057caed80a4652", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4c0eac9a0c5a17bde6057caed80a4652", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Relies on setViewModel having stored a non-null view model. executeBindings attaches
            // this listener only in that case.
            viewModel.onSelectTitleClicked(view);
        }
    }

    /**
     * Forwards clicks to {@link StockCartViewModel#onSubmitClicked(View)}.
     */
    public static class ConfirmClickListener implements View.OnClickListener {
        /**
         * The Change quick redirect.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set by setViewModel before this listener is attached to countText.
         */
        private StockCartViewModel viewModel;

        /**
         * Instantiates a new Confirm click listener.
         */
        public ConfirmClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a8199e9dd3bf7c88dd9e0751f7dafc3", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a8199e9dd3bf7c88dd9e0751f7dafc3", new Class[0], Void.TYPE);
            }

        }

        /**
         * Sets view model.
         *
         * @param value the value
         * @return this listener, or null when the value is null
         */
        public ConfirmClickListener setViewModel(StockCartViewModel value) {
            // Same contract as CancelClickListener.setViewModel: a null value returns null.
            viewModel = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9d3adcfd097a4c8a0621399e089cd040", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9d3adcfd097a4c8a0621399e089cd040", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Like the cancel listener, this assumes a non-null view model was stored before the
            // listener was attached.
            viewModel.onSubmitClicked(view);
        }
    }
}
