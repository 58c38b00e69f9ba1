/*
 * Binds a goods-home view model to a toolbar layout with a title, search field, selection counters
 * and mode-dependent text buttons, and forwards the toolbar's clicks to a ToolbarFragment. Setting
 * the view model or the toolbar, or a change in one of six observables read from the model, sets
 * bits in a shared dirty mask and requests a rebind. executeBindings then takes and clears that
 * mask under the object lock, reads only the model values whose bits are set, re-registers
 * listeners on them and updates only the views those bits affect. Typing in the search field flows
 * back into the model's search keyword through an inverse binding listener. Click listeners are
 * created in the constructor and attached once, when a rebind runs with the invalidate-all bit
 * set.
 */
package com.sankuai.erp.retail.business.databinding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableMap;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.goods.fragment.ToolbarFragment;
import com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;
import com.sankuai.erp.scangun.widget.ScanGunEditText;

/**
 * Acts as the ClickHandler for its own seven ClickListener instances, so every bound click arrives
 * in handleClick with the numeric id given when the listener was built.
 */
public class GoodsHomeToolbarBinding extends GoodsHomeBinding2 implements ClickListener.ClickHandler {
    /**
     * Every method here except handleClick first asks PatchProxy whether this redirect handles the
     * call; when it does, the call is forwarded through accessDispatch and the original body below
     * it does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static SparseIntArray sViewsWithIds;
    /**
     * Created in the constructor and attached to the search field as its text watcher the first
     * time executeBindings runs with the invalidate-all bit set.
     */
    private InverseBindingListener inverseBindingListener;
    @NonNull
    private LinearLayout manageContainer;
    private View.OnClickListener mCallback1;
    private View.OnClickListener mCallback2;
    private View.OnClickListener mCallback3;
    private View.OnClickListener mCallback4;
    private View.OnClickListener mCallback5;
    private View.OnClickListener mCallback6;
    private View.OnClickListener mCallback7;
    /**
     * Bits 0 to 5 mark the six registered observables, bit 6 the toolbar, bit 7 the view model,
     * bits 8 to 12 the display-state properties and bit 13 (8192) a full invalidation. All reads
     * and writes of it happen inside synchronized (this) blocks.
     */
    private long mDirtyFlags;
    @NonNull
    private LinearLayout selectedContainer;
    @NonNull
    private TextView selectedCountText;
    @NonNull
    private TextView selectAllText;

    static {
        // Fills the static view-id table once when the class loads, unless the patch redirect
        // takes over the initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9074e1197dc2a4da67f96924da6606b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9074e1197dc2a4da67f96924da6606b0", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Slots 0 to 10 of the bindings array are filled from tagged views, so views found
            // only by id are placed after them.
            sViewsWithIds.put(R.id.iv_toolbar_back, 11);
            sViewsWithIds.put(R.id.toolbar_manage_container, 12);
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "cb052d55d649fc3f9795e7ace2ea1d39", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "cb052d55d649fc3f9795e7ace2ea1d39", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Returns true only for the toolbar and viewModel variable ids, casting the value to the
        // matching type; any other id is refused with false so the caller can tell it was not
        // bound.
        if (BR.toolbar == variableId) {
            setToolbar((ToolbarFragment) variable);
        } else if (BR.viewModel != variableId) {
            return false;
        } else {
            setViewModel((GoodsHomeViewModel) variable);
        }
        return true;
    }

    @Override
    public void setToolbar(@Nullable ToolbarFragment Toolbar) {
        if (PatchProxy.isSupport(new Object[]{Toolbar}, this, changeQuickRedirect, false, "fc6d0aa04b2f96f53fe7407278da469b", 4611686018427387904L, new Class[]{ToolbarFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Toolbar}, this, changeQuickRedirect, false, "fc6d0aa04b2f96f53fe7407278da469b", new Class[]{ToolbarFragment.class}, Void.TYPE);
            return;
        }
        // No mask in executeBindings contains bit 6 (64), so the rebind requested here changes no
        // view; the new toolbar takes effect because handleClick reads this field at click time.
        this.toolbar = Toolbar;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.toolbar);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable GoodsHomeViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, changeQuickRedirect, false, "e90c59f4e0ab1318f2f062f274f1242f", 4611686018427387904L, new Class[]{GoodsHomeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, changeQuickRedirect, false, "e90c59f4e0ab1318f2f062f274f1242f", new Class[]{GoodsHomeViewModel.class}, Void.TYPE);
            return;
        }
        // Bit 7 (128) is part of every mask tested in executeBindings except the one for the click
        // setup, so a new model refreshes all model-driven views and moves each observable
        // registration onto the new model's fields.
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public GoodsHomeToolbarBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 6 passed up is the number of observable slots this binding registers, matching
        // localFieldId values 0 to 5 used by updateRegistration and onFieldChange.
        super(component, root, 6, (LinearLayout) bindings[0], (ScanGunEditText) bindings[4], (ImageView) bindings[11], (TextView) bindings[2], (LinearLayout) bindings[12], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[7]);
        if (PatchProxy.isSupport(new Object[]{component, root, bindings}, this, changeQuickRedirect, false, "1f6056ecd1e9dd61dfe0cad33f5af364", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, root, bindings}, this, changeQuickRedirect, false, "1f6056ecd1e9dd61dfe0cad33f5af364", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Reads the search field's current text and stores it in the model's searchKeyword; when
        // the model or that field is null the typed text is dropped without error.
        this.inverseBindingListener = new InverseBindingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.databinding.InverseBindingListener
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d33b11c9dd0afffc772735755a0ad84e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d33b11c9dd0afffc772735755a0ad84e", new Class[0], Void.TYPE);
                    return;
                }
                String textString = TextViewBindingAdapter.getTextString(GoodsHomeToolbarBinding.this.scanEditText);
                GoodsHomeViewModel goodsHomeViewModel = GoodsHomeToolbarBinding.this.viewModel;
                if ((goodsHomeViewModel != null ? 1 : 0) != 0) {
                    ObservableField<String> searchKeyword = goodsHomeViewModel.searchKeyword;
                    if (searchKeyword != null) {
                        searchKeyword.set(textString);
                    }
                }
            }
        };
        // Marks everything dirty, although invalidateAll at the end of the constructor overwrites
        // the mask with the single full-invalidation bit.
        this.mDirtyFlags = -1;
        // Clears the binding tags that mapBindings used to locate these views, so the tags no
        // longer hold layout markers after lookup.
        this.listContainer.setTag(null);
        this.scanEditText.setTag(null);
        this.titleText.setTag(null);
        this.manageContainer = (LinearLayout) bindings[1];
        this.manageContainer.setTag(null);
        this.selectedContainer = (LinearLayout) bindings[3];
        this.selectedContainer.setTag(null);
        this.selectedCountText = (TextView) bindings[5];
        this.selectedCountText.setTag(null);
        this.selectAllText = (TextView) bindings[6];
        this.selectAllText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.countText.setTag(null);
        this.totalText.setTag(null);
        // Tags the root view with this binding so the binding can later be found from the inflated
        // view.
        setRootTag(root);
        // The id given to each listener is the sourceId handleClick switches on: 1 manage
        // container, 2 search field, 3 select-all text, 4 total text, 5 subtitle text, 6 count
        // text, 7 price text, as wired in executeBindings.
        this.mCallback5 = new ClickListener(this, 5);
        this.mCallback6 = new ClickListener(this, 6);
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback4 = new ClickListener(this, 4);
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback7 = new ClickListener(this, 7);
        // Schedules the first full bind, which also installs the text watcher and all click
        // listeners.
        invalidateAll();
    }

    public GoodsHomeToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // Maps the 13 views of the inflated layout into the bindings array that the other
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "968594ee132db2c8c9c0b71fd8de4d5e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "968594ee132db2c8c9c0b71fd8de4d5e", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23b88bb0355eb47deee8391d05b3f607", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23b88bb0355eb47deee8391d05b3f607", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs the full-invalidation bit 0x2000; since every mask tested in
            // executeBindings includes 0x2000, this one bit still makes every view refresh and
            // re-runs the one-time listener setup.
            this.mDirtyFlags = 8192;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ea457871b734269b52f633572efe5e1", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ea457871b734269b52f633572efe5e1", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Any set bit, including one for the toolbar that updates no view, counts as a pending
            // binding.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "2c4977f130bb340c3559095bd4432d41", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "2c4977f130bb340c3559095bd4432d41", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // localFieldId is the slot number passed to updateRegistration in executeBindings;
        // returning true tells the base binding that a relevant change happened so a rebind is
        // scheduled, while false ignores the notification.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelName((ObservableField) object, fieldId);
            case 1:
                return onChangeChooseMode((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeManageVisible((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeGoodsStatus((GoodsHomeViewModel.DisplayState) object, fieldId);
            case 4:
                return onChangeSelectedGoods((ObservableMap) object, fieldId);
            case 5:
                return onChangeSelectAll((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModelName, new Integer(fieldId)}, this, changeQuickRedirect, false, "8d25f4400c3339e2775c188e1782d086", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ViewModelName, new Integer(fieldId)}, this, changeQuickRedirect, false, "8d25f4400c3339e2775c188e1782d086", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeChooseMode(ObservableBoolean ChooseMode, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ChooseMode, new Integer(fieldId)}, this, changeQuickRedirect, false, "3bafff9406fb82535736d9ee69fa6579", 4611686018427387904L, new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ChooseMode, new Integer(fieldId)}, this, changeQuickRedirect, false, "3bafff9406fb82535736d9ee69fa6579", new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeManageVisible(ObservableBoolean ManageVisible, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ManageVisible, new Integer(fieldId)}, this, changeQuickRedirect, false, "d131e7e65137e637afc1291f5cca3571", 4611686018427387904L, new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ManageVisible, new Integer(fieldId)}, this, changeQuickRedirect, false, "d131e7e65137e637afc1291f5cca3571", new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeGoodsStatus(GoodsHomeViewModel.DisplayState GoodsStatus, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{GoodsStatus, new Integer(fieldId)}, this, changeQuickRedirect, false, "de1f9ac6edd355319a083532e91e7bcf", 4611686018427387904L, new Class[]{GoodsHomeViewModel.DisplayState.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{GoodsStatus, new Integer(fieldId)}, this, changeQuickRedirect, false, "de1f9ac6edd355319a083532e91e7bcf", new Class[]{GoodsHomeViewModel.DisplayState.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == BR.categoryMode) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        } else if (fieldId == BR.categoryOrLevelMode) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        } else if (fieldId == BR.filteredMode) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        } else if (fieldId == BR.allMode) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;
        } else if (fieldId != BR.allModeVisible) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4096;
            }
            return true;
        }
    }

    private boolean onChangeSelectedGoods(ObservableMap<Long, Goods> SelectedGoods, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{SelectedGoods, new Integer(fieldId)}, this, changeQuickRedirect, false, "51ebef5347c0bcc8ac48c021b6c1ceb0", 4611686018427387904L, new Class[]{ObservableMap.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{SelectedGoods, new Integer(fieldId)}, this, changeQuickRedirect, false, "51ebef5347c0bcc8ac48c021b6c1ceb0", new Class[]{ObservableMap.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            // Marks bit 4 so the next bind recounts the selected goods map and rewrites the count
            // text.
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeSelectAll(ObservableBoolean SelectAll, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{SelectAll, new Integer(fieldId)}, this, changeQuickRedirect, false, "0cb068860c18bf35545f3eee2956c0bd", 4611686018427387904L, new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{SelectAll, new Integer(fieldId)}, this, changeQuickRedirect, false, "0cb068860c18bf35545f3eee2956c0bd", new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            // Marks bit 5 so the next bind re-reads allChecked and swaps the select-all label.
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c76236c9d3a91a47ef8f7ff1480a75e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c76236c9d3a91a47ef8f7ff1480a75e6", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        // Takes the mask and clears it in one locked step, so a change reported while views are
        // being updated sets fresh bits and schedules another bind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ToolbarFragment toolbarFragment = this.toolbar;
        GoodsHomeViewModel goodsHomeViewModel = this.viewModel;
        // 8 is View.GONE; elsewhere 4 is View.INVISIBLE, which keeps the view's space, and 0 is
        // View.VISIBLE.
        int gone = 8;
        String searchText;
        GoodsHomeViewModel.DisplayState displayState;
        String titleString;
        String selectedCountString;
        String selectAllString;
        int selectedContainerVisibility;
        boolean filteredMode;
        int manageContainerVisibility;
        int allModeVisibility;
        boolean categoryOrLevelMode;
        int countVisibility;
        int priceVisibility;
        // 0x3fbf covers every dirty bit except the toolbar bit 6, so a toolbar-only change skips
        // all model reads and falls into the defaults at the end.
        if ((dirtyFlags & 0x3fbfL) != 0L) {
            // 0x2081 combines full invalidation, the view-model bit and the searchKeyword bit, the
            // three events that can change the search text.
            if ((dirtyFlags & 0x2081L) != 0L) {
                ObservableField<String> searchKeyword;
                if (goodsHomeViewModel != null) {
                    searchKeyword = goodsHomeViewModel.searchKeyword;
                } else {
                    searchKeyword = null;
                }
                // Points slot 0's listener at the current searchKeyword field, or drops the
                // registration when it is null, so changes on a replaced model stop reaching this
                // binding.
                updateRegistration(0, searchKeyword);
                if (searchKeyword != null) {
                    searchText = searchKeyword.get();
                } else {
                    searchText = null;
                }
            } else {
                searchText = null;
            }
            // 0x2082 adds the multiSelect bit to the full and view-model bits; with multiSelect
            // true the title uses the choose-manage string, otherwise the goods-manage string, and
            // a null model counts as false.
            long multiSelectFlags = dirtyFlags & 0x2082L;
            if (multiSelectFlags != 0L) {
                ObservableBoolean multiSelect;
                if (goodsHomeViewModel != null) {
                    multiSelect = goodsHomeViewModel.multiSelect;
                } else {
                    multiSelect = null;
                }
                updateRegistration(1, multiSelect);
                boolean multiSelectValue;
                if (multiSelect != null) {
                    multiSelectValue = multiSelect.get();
                } else {
                    multiSelectValue = false;
                }
                if (multiSelectFlags != 0L) {
                    // The high bits record which branch was taken; they exist only in this local
                    // copy, because the field was already cleared.
                    dirtyFlags = multiSelectValue ? dirtyFlags | 0x8000000L : dirtyFlags | 0x4000000L;
                }
                titleString = multiSelectValue ? this.titleText.getResources().getString(R.string.business_goods_choose_manage)
                        : this.titleText.getResources().getString(R.string.business_goods_goods_manage);
            } else {
                titleString = null;
            }
            // 0x2084 tracks hasMore; when it is true the manage container becomes INVISIBLE,
            // keeping its space, and otherwise VISIBLE, including when the model is null.
            long hasMoreFlags = dirtyFlags & 0x2084L;
            if (hasMoreFlags != 0L) {
                ObservableBoolean hasMore;
                if (goodsHomeViewModel != null) {
                    hasMore = goodsHomeViewModel.hasMore;
                } else {
                    hasMore = null;
                }
                updateRegistration(2, hasMore);
                boolean hasMoreValue;
                if (hasMore != null) {
                    hasMoreValue = hasMore.get();
                } else {
                    hasMoreValue = false;
                }
                if (hasMoreFlags != 0L) {
                    dirtyFlags = hasMoreValue ? dirtyFlags | 0x20000L : dirtyFlags | 0x10000L;
                }
                manageContainerVisibility = hasMoreValue ? 4 : 0;
            } else {
                manageContainerVisibility = 0;
            }
            // 0x3f88 is the union of the five per-property display-state masks, so displayState is
            // fetched and registered in slot 3 whenever any of them is dirty.
            if ((dirtyFlags & 0x3f88L) != 0L) {
                if (goodsHomeViewModel != null) {
                    displayState = goodsHomeViewModel.displayState;
                } else {
                    displayState = null;
                }
                updateRegistration(3, displayState);
                // 0x2488 adds the filteredMode bit 1024 to the full, view-model and whole-state
                // bits; the price text is shown only in filtered mode and is GONE otherwise.
                long filteredFlags = dirtyFlags & 0x2488L;
                if (filteredFlags != 0L) {
                    if (displayState != null) {
                        filteredMode = displayState.isFilteredMode();
                    } else {
                        filteredMode = false;
                    }
                    if (filteredFlags != 0L) {
                        dirtyFlags = filteredMode ? dirtyFlags | 0x20000000L : dirtyFlags | 0x10000000L;
                    }
                    if (!filteredMode) {
                        priceVisibility = 8;
                    } else {
                        priceVisibility = 0;
                    }
                } else {
                    filteredMode = false;
                    priceVisibility = 0;
                }
                // 0x2188 tracks categoryMode: in category mode the selected container becomes
                // INVISIBLE, otherwise it is shown.
                long categoryFlags = dirtyFlags & 0x2188L;
                if (categoryFlags != 0L) {
                    boolean categoryMode;
                    if (displayState != null) {
                        categoryMode = displayState.isCategoryMode();
                    } else {
                        categoryMode = false;
                    }
                    if (categoryFlags != 0L) {
                        dirtyFlags = categoryMode ? dirtyFlags | 0x200000L : dirtyFlags | 0x100000L;
                    }
                    if (categoryMode) {
                        selectedContainerVisibility = 4;
                    } else {
                        selectedContainerVisibility = 0;
                    }
                } else {
                    selectedContainerVisibility = 0;
                }
                // 0x3088 tracks allModeVisible; the count text is GONE unless that flag is true.
                long allModeVisibleFlags = dirtyFlags & 0x3088L;
                if (allModeVisibleFlags != 0L) {
                    boolean allModeVisible;
                    if (displayState != null) {
                        allModeVisible = displayState.isAllModeVisible();
                    } else {
                        allModeVisible = false;
                    }
                    if (allModeVisibleFlags != 0L) {
                        dirtyFlags = allModeVisible ? dirtyFlags | 0x800000L : dirtyFlags | 0x400000L;
                    }
                    if (!allModeVisible) {
                        countVisibility = 8;
                    } else {
                        countVisibility = 0;
                    }
                } else {
                    countVisibility = 0;
                }
                // 0x2888 tracks allMode; the subtitle and total texts share this result and are
                // GONE unless all mode is on.
                long allModeFlags = dirtyFlags & 0x2888L;
                if (allModeFlags != 0L) {
                    boolean allMode;
                    if (displayState != null) {
                        allMode = displayState.isAllMode();
                    } else {
                        allMode = false;
                    }
                    if (allModeFlags != 0L) {
                        dirtyFlags = allMode ? dirtyFlags | 0x2000000L : dirtyFlags | 0x1000000L;
                    }
                    if (!allMode) {
                        allModeVisibility = 8;
                    } else {
                        allModeVisibility = 0;
                    }
                } else {
                    allModeVisibility = 0;
                }
                // 0x2688 includes both the categoryOrLevelMode bit 512 and the filteredMode bit
                // 1024, because the selection views computed after this block depend on both
                // properties.
                long categoryOrLevelFlags = dirtyFlags & 0x2688L;
                if (categoryOrLevelFlags != 0L) {
                    if (displayState != null) {
                        categoryOrLevelMode = displayState.isCategoryOrLevelMode();
                    } else {
                        categoryOrLevelMode = false;
                    }
                    if (categoryOrLevelFlags != 0L) {
                        // Bit 0x80000000 set here is what the selection step after this block
                        // tests to decide whether filteredMode must be consulted.
                        dirtyFlags = categoryOrLevelMode ? dirtyFlags | 0x80000000L : dirtyFlags | 0x40000000L;
                    }
                } else {
                    categoryOrLevelMode = false;
                }
            } else {
                // Defaults used when no display-state bit is dirty; the matching view updates
                // below are skipped in that case, so these values are never applied.
                displayState = null;
                filteredMode = false;
                priceVisibility = 0;
                selectedContainerVisibility = 0;
                countVisibility = 0;
                allModeVisibility = 0;
                categoryOrLevelMode = false;
            }
            if ((dirtyFlags & 0x2090L) != 0L) {
                ObservableMap<Long, Goods> selectedGoods;
                if (goodsHomeViewModel != null) {
                    selectedGoods = goodsHomeViewModel.selectedGoods;
                } else {
                    selectedGoods = null;
                }
                updateRegistration(4, selectedGoods);
                // A null map counts as zero items; for example three selected goods format the
                // already-select string with 3.
                int selectedCount = selectedGoods != null ? selectedGoods.size() : 0;
                selectedCountString = String.format(this.selectedCountText.getResources().getString(R.string.business_goods_already_select),
                        Integer.valueOf(selectedCount));
            } else {
                selectedCountString = null;
            }
            long allCheckedFlags = dirtyFlags & 0x20a0L;
            if (allCheckedFlags != 0L) {
                ObservableBoolean allChecked;
                if (goodsHomeViewModel != null) {
                    allChecked = goodsHomeViewModel.allChecked;
                } else {
                    allChecked = null;
                }
                updateRegistration(5, allChecked);
                boolean allCheckedValue;
                if (allChecked != null) {
                    allCheckedValue = allChecked.get();
                } else {
                    allCheckedValue = false;
                }
                if (allCheckedFlags != 0L) {
                    dirtyFlags = allCheckedValue ? dirtyFlags | 0x80000L : dirtyFlags | 0x40000L;
                }
                Resources resources;
                int selectAllTextRes;
                // When every item is already checked the button offers the not-select-all string,
                // otherwise the select-all string.
                if (allCheckedValue) {
                    resources = this.selectAllText.getResources();
                    selectAllTextRes = R.string.business_goods_not_select_all;
                } else {
                    resources = this.selectAllText.getResources();
                    selectAllTextRes = R.string.business_goods_select_all;
                }
                selectAllString = resources.getString(selectAllTextRes);
            } else {
                selectAllString = null;
            }
        } else {
            // Reached only when the toolbar bit alone is dirty; every view update below is then
            // skipped because none of their masks contain that bit.
            searchText = null;
            displayState = null;
            titleString = null;
            selectedCountString = null;
            selectAllString = null;
            selectedContainerVisibility = 0;
            filteredMode = false;
            manageContainerVisibility = 0;
            priceVisibility = 0;
            allModeVisibility = 0;
            categoryOrLevelMode = false;
            countVisibility = 0;
        }
        // the selection count and select-all views show only in category/level mode without a filter
        boolean showSelection;
        // For example, with categoryOrLevelMode true and filteredMode false, bit 0x80000000 was
        // set, showSelection becomes true and both selection views turn VISIBLE; if filteredMode
        // is true they become GONE.
        if ((dirtyFlags & 0x80000000L) != 0L) {
            if (displayState != null) {
                filteredMode = displayState.isFilteredMode();
            }
            // filteredMode was already read when its bits were dirty; it is re-read here because
            // the selection result needs it even when only categoryOrLevelMode changed.
            if ((dirtyFlags & 0x2488L) != 0L) {
                dirtyFlags = filteredMode ? dirtyFlags | 0x20000000L : dirtyFlags | 0x10000000L;
            }
            showSelection = !filteredMode;
        } else {
            showSelection = false;
        }
        long selectionFlags = dirtyFlags & 0x2688L;
        int selectionVisibility;
        if (selectionFlags != 0L) {
            // Ensures a view model without category or level mode, or a null model, always yields
            // GONE selection views.
            if (!categoryOrLevelMode) {
                showSelection = false;
            }
            if (selectionFlags != 0L) {
                dirtyFlags = showSelection ? dirtyFlags | 0x8000L : dirtyFlags | 0x4000L;
            }
            selectionVisibility = showSelection ? 0 : gone;
        } else {
            selectionVisibility = 0;
        }
        // Writes the model's keyword into the search field only when the keyword, the model or
        // everything is dirty, so ordinary rebinds do not reset what the user is typing.
        if ((dirtyFlags & 0x2081L) != 0L) {
            TextViewBindingAdapter.setText(this.scanEditText, searchText);
        }
        // Runs only on full invalidation: installs the inverse text watcher that feeds typed text
        // back to the model, and attaches each click listener through setOnNoDoubleClick with the
        // delay argument 0 and a press alpha of 0.5 on the clickable texts.
        if ((dirtyFlags & 0x2000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.scanEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.inverseBindingListener);
            ViewBindingAdapters.setOnNoDoubleClick(this.scanEditText, this.mCallback2, 0);
            ViewBindingAdapters.setPressAlpha(this.manageContainer, 0.5F);
            ViewBindingAdapters.setOnNoDoubleClick(this.manageContainer, this.mCallback1, 0);
            ViewBindingAdapters.setPressAlpha(this.selectAllText, 0.5F);
            ViewBindingAdapters.setOnNoDoubleClick(this.selectAllText, this.mCallback3, 0);
            ViewBindingAdapters.setPressAlpha(this.subtitleText, 0.5F);
            ViewBindingAdapters.setOnNoDoubleClick(this.subtitleText, this.mCallback5, 0);
            ViewBindingAdapters.setPressAlpha(this.priceText, 0.5F);
            ViewBindingAdapters.setOnNoDoubleClick(this.priceText, this.mCallback7, 0);
            ViewBindingAdapters.setPressAlpha(this.countText, 0.5F);
            ViewBindingAdapters.setOnNoDoubleClick(this.countText, this.mCallback6, 0);
            ViewBindingAdapters.setPressAlpha(this.totalText, 0.5F);
            ViewBindingAdapters.setOnNoDoubleClick(this.totalText, this.mCallback4, 0);
        }
        // Each block below repeats the mask used to compute its value, so a view is touched only
        // when its inputs changed or a full bind is running.
        if ((dirtyFlags & 0x2082L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleString);
        }
        if ((dirtyFlags & 0x2084L) != 0L) {
            this.manageContainer.setVisibility(manageContainerVisibility);
        }
        if ((dirtyFlags & 0x2188L) != 0L) {
            this.selectedContainer.setVisibility(selectedContainerVisibility);
        }
        if ((dirtyFlags & 0x2090L) != 0L) {
            TextViewBindingAdapter.setText(this.selectedCountText, selectedCountString);
        }
        // Both selection views share one visibility value, so they always appear and disappear
        // together.
        if ((dirtyFlags & 0x2688L) != 0L) {
            this.selectedCountText.setVisibility(selectionVisibility);
            this.selectAllText.setVisibility(selectionVisibility);
        }
        if ((dirtyFlags & 0x20a0L) != 0L) {
            TextViewBindingAdapter.setText(this.selectAllText, selectAllString);
        }
        // Subtitle and total texts share the all-mode visibility and switch together.
        if ((dirtyFlags & 0x2888L) != 0L) {
            this.subtitleText.setVisibility(allModeVisibility);
            this.totalText.setVisibility(allModeVisibility);
        }
        if ((dirtyFlags & 0x2488L) != 0L) {
            this.priceText.setVisibility(priceVisibility);
        }
        if ((dirtyFlags & 0x3088L) != 0L) {
            this.countText.setVisibility(countVisibility);
        }
    }

    @Override // com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Each case reads the toolbar field at click time and does nothing when it is null, so
        // clicks before setToolbar, or after it is set to null, are ignored; ids not created in
        // the constructor fall to the default and are ignored as well.
        switch (sourceId) {
            case 1: {
                ToolbarFragment toolbar = this.toolbar;
                if (toolbar != null) {
                    toolbar.finishPage();
                }
                return;
            }
            case 2: {
                ToolbarFragment toolbar = this.toolbar;
                if (toolbar != null) {
                    toolbar.requestFocusOnSearch();
                }
                return;
            }
            case 3: {
                ToolbarFragment toolbar = this.toolbar;
                if (toolbar != null) {
                    toolbar.selectAllGoods();
                }
                return;
            }
            case 4: {
                ToolbarFragment toolbar = this.toolbar;
                if (toolbar != null) {
                    toolbar.showAddGoodsDialog();
                }
                return;
            }
            case 5: {
                ToolbarFragment toolbar = this.toolbar;
                if (toolbar != null) {
                    toolbar.showBatchActionPopup();
                }
                return;
            }
            case 6: {
                ToolbarFragment toolbar = this.toolbar;
                if (toolbar != null) {
                    toolbar.showNewProductDialog();
                }
                return;
            }
            case 7: {
                ToolbarFragment toolbar = this.toolbar;
                if (toolbar != null) {
                    toolbar.resetFocusAndRefresh();
                }
                return;
            }
            default:
                return;
        }
    }
}
