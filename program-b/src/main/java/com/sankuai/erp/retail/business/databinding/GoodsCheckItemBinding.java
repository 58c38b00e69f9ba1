/*
 * Binds one row of a checkable goods list. A Goods record, a GoodsHomeViewModel, a
 * ManageGoodsFragment and a view holder are set as variables, and each setter that affects views
 * ORs a bit into dirtyFlags and asks for a rebind. executeBindings later reads and clears those
 * bits, then refreshes only the views whose inputs changed. The view model's displayState and
 * selectedGoods are observed in slots 0 and 1, so their change callbacks reach onFieldChange and
 * mark further bits. A tap on the row goes through clickListener to handleClick, which hands the
 * current goods to the fragment. Every method and constructor except setViewHolder and handleClick
 * first lets PatchProxy run a registered replacement instead of its own body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableMap;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.goods.adapter.GoodsChooseAdapter;
import com.sankuai.erp.retail.business.goods.fragment.ManageGoodsFragment;
import com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;
import com.sankuai.erp.widget.recyclerviewadapter.BindingViewHolder;

public class GoodsCheckItemBinding extends GoodsItemBaseBinding implements com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler {
    /**
     * Passed to each PatchProxy.isSupport check in this class; when that check returns false, the
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect41;

    /**
     * Both are left null by the static block and passed to mapBindings, so there are no included
     * layouts or id-only views to map.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static android.util.SparseIntArray sparseIntArray;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect41, true, "38d5f2b38b79d3212c37e09b6eb9b410", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect41, true, "38d5f2b38b79d3212c37e09b6eb9b410", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            sparseIntArray = null;
        }
    }

    /**
     * Bit set of pending changes: 0x1 any displayState property, 0x2 selectedGoods contents, 0x4
     * goods, 0x10 fragment, 0x20 viewModel, 0x40 filteredMode, 0x80 categoryOrLevelMode and 0x100
     * full invalidation. Bits from 0x200 up are only set on executeBindings' local copy, to record
     * which branch was taken.
     */
    private long dirtyFlags;

    private LinearLayout rootLayout;

    private ImageView checkIcon;

    private TextView nameView;

    private TextView barcodeView;

    private TextView weighCodeView;

    private TextView detailView;

    private TextView priceView;

    /**
     * Created with source id 1 and this binding as handler, so a tap reaches handleClick; it never
     * changes after construction.
     */
    private View.OnClickListener clickListener;

    public GoodsCheckItemBinding(DataBindingComponent bindingComponent, View root) {
        // Maps the layout's 8 views into an array by position, then delegates to the array
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, sparseIntArray));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect41, false, "51610a2a26d9b190abf4faa72d208cf6", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect41, false, "51610a2a26d9b190abf4faa72d208cf6", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public GoodsCheckItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 2 observed local fields, matching registration slots 0 (displayState) and 1
        // (selectedGoods) used in executeBindings; bindings[5] becomes the inherited titleText.
        super(bindingComponent, root, 2,
                (TextView) bindings[5]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect41, false, "5acd21294b1330f13120f3608db63a6c", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect41, false, "5acd21294b1330f13120f3608db63a6c", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Marks everything pending; invalidateAll below then narrows this to the single
        // full-invalidation bit 0x100.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Each view's layout tag is cleared once the view is captured, and the root is then tagged
        // with this binding.
        this.rootLayout.setTag(null);
        this.checkIcon = (ImageView) bindings[1];
        this.checkIcon.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.barcodeView = (TextView) bindings[3];
        this.barcodeView.setTag(null);
        this.weighCodeView = (TextView) bindings[4];
        this.weighCodeView.setTag(null);
        this.priceView = (TextView) bindings[6];
        this.priceView.setTag(null);
        this.detailView = (TextView) bindings[7];
        this.detailView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 1);
        // Schedules the first full bind; the view model and goods may still be null then, and
        // executeBindings falls back to nulls and false for them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect41, false, "7038fc457c23953f4dba67d0a721aacb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect41, false, "7038fc457c23953f4dba67d0a721aacb", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Plain assignment rather than OR, because 0x100 lies inside every mask
            // executeBindings tests, so this bit alone forces every view to refresh.
            this.dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect41, false, "fe4b2b081c27d9f187c32b8deb5ef255", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect41, false, "fe4b2b081c27d9f187c32b8deb5ef255", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Any set bit, including bits set by field callbacks, means executeBindings still has
            // work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect41, false, "3cf2eb48f34705526b9c3888a37e2256", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect41, false, "3cf2eb48f34705526b9c3888a37e2256", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        // Dispatches by BR2 id; an unknown id returns false so the caller knows this layout has no
        // such variable.
        boolean variableSet = true;
        if (BR2.goods == variableId) {
            setGoods((Goods) variable);
        } else if (BR2.viewHolder == variableId) {
            setViewHolder((BindingViewHolder) variable);
        } else if (BR2.fragment == variableId) {
            setFragment((ManageGoodsFragment) variable);
        } else if (BR2.viewModel == variableId) {
            setViewModel((GoodsHomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGoods(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect41, false, "f2dfadfc605ad3c8f84106e69d2181f5", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect41, false, "f2dfadfc605ad3c8f84106e69d2181f5", new Class[]{Goods.class}, Void.TYPE);
            return;
        }
        this.goods = goods;
        synchronized (this) {
            // 0x4 lies inside the masks 0x104, 0x124 and 0x126. So texts, enabled state, colours,
            // category title and the check drawable refresh, but the icon-visibility mask 0x1e1 is
            // untouched.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.goods);
        super.requestRebind();
    }

    public void setViewHolder(BindingViewHolder viewHolder) {
        // Stores the holder without setting a dirty bit or notifying, so this call alone causes no
        // rebind.
        this.viewHolder = viewHolder;
    }

    public void setFragment(ManageGoodsFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect41, false, "1541a1d006f11c7063b0cbd13ec32dd3", 4611686018427387904L, new Class[]{ManageGoodsFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect41, false, "1541a1d006f11c7063b0cbd13ec32dd3", new Class[]{ManageGoodsFragment.class}, Void.TYPE);
            return;
        }
        this.fragment = fragment;
        synchronized (this) {
            // 0x10 is in none of executeBindings' masks. The fragment is only read when a click is
            // handled, so the pass this triggers changes no views.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR2.fragment);
        super.requestRebind();
    }

    public void setViewModel(GoodsHomeViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect41, false, "13de1938e80cf189c1f3111e471a02ca", 4611686018427387904L, new Class[]{GoodsHomeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect41, false, "13de1938e80cf189c1f3111e471a02ca", new Class[]{GoodsHomeViewModel.class}, Void.TYPE);
            return;
        }
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 is in every mask except 0x104 and 0x100. A new view model therefore refreshes
            // selection, display-state registration, visibility, category title and colours, but
            // not the name, code and price texts.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect41, false, "134018eea2575b67315152c4129db3df", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect41, false, "134018eea2575b67315152c4129db3df", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // localFieldId is the slot given to updateRegistration: 0 for the display state, 1 for the
        // selected-goods map; any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onSelectionChanged((GoodsHomeViewModel.DisplayState) object, fieldId);
            case 1:
                return onGoodsMapChanged((ObservableMap<Long, Goods>) object, fieldId);
        }
        return false;
    }

    private boolean onSelectionChanged(GoodsHomeViewModel.DisplayState displayState, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{displayState, new Integer(fieldId)}, this, changeQuickRedirect41, false, "b5db1d5dc18d1642ac3cef2e3b372b87", 4611686018427387904L, new Class[]{GoodsHomeViewModel.DisplayState.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{displayState, new Integer(fieldId)}, this, changeQuickRedirect41, false, "b5db1d5dc18d1642ac3cef2e3b372b87", new Class[]{GoodsHomeViewModel.DisplayState.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // _all means every property changed; the two named properties set narrower bits. All three
        // bits fall in the 0x1e1 visibility mask, and returning true makes the binding schedule a
        // rebind.
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR2.filteredMode) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR2.categoryOrLevelMode) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onGoodsMapChanged(ObservableMap<Long, Goods> selectedGoods, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{selectedGoods, new Integer(fieldId)}, this, changeQuickRedirect41, false, "1caeea74bbbec9abea9df05444077ec4", 4611686018427387904L, new Class[]{ObservableMap.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{selectedGoods, new Integer(fieldId)}, this, changeQuickRedirect41, false, "1caeea74bbbec9abea9df05444077ec4", new Class[]{ObservableMap.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only the _all notification marks the map dirty; 0x2 lies inside 0x126, so the check
        // drawable is recomputed from containsKey.
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        int checkIconVisibility = View.VISIBLE;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect41, false, "ef379b750d68aeae6097293ca37ae22e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect41, false, "ef379b750d68aeae6097293ca37ae22e", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        long categoryId;
        // The flags are snapshotted and cleared under the lock, so changes that arrive while views
        // update set new bits and schedule another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            categoryId = 0L;
            this.dirtyFlags = 0L;
        }
        Goods goods = this.goods;
        ManageGoodsFragment fragment = this.fragment;
        GoodsHomeViewModel viewModel = this.viewModel;
        boolean showCheckIcon = true;
        String barcode;
        Long goodsId;
        String name;
        String priceText;
        String weighCode;
        // 0x126 covers goods, viewModel, selected map and full invalidation; goodsId is computed
        // here because the selection lookup further down needs it.
        if ((dirtyFlags & 0x126L) != 0L) {
            goodsId = goods != null ? goods.getId() : null;
            if ((dirtyFlags & 0x104L) != 0L) {
                long sellingPrice;
                if (goods != null) {
                    barcode = goods.getBarcode();
                    weighCode = goods.getWeighCode();
                    name = goods.getName();
                    sellingPrice = goods.getSellingPrice();
                } else {
                    // With no goods, the price is formatted from 0 cents and the other texts stay
                    // null.
                    sellingPrice = 0L;
                    barcode = null;
                    weighCode = null;
                    name = null;
                }
                String price = MoneyUtils.formatCents(sellingPrice, true);
                // The formatted amount is inserted into the business_goods_price_format string,
                // read through priceView's resources.
                priceText = this.priceView.getResources().getString(R.string.business_goods_price_format, price);
            } else {
                priceText = null;
                barcode = null;
                weighCode = null;
                name = null;
            }
            // categoryId keeps 0 unless goods, the view model or a full invalidation is pending
            // and goods exists, so the category lookup below only sees a real id in those cases.
            if ((dirtyFlags & 0x124L) != 0L && goods != null) {
                categoryId = goods.getCategoryId();
            } else {
                categoryId = 0L;
            }
        } else {
            priceText = null;
            barcode = null;
            goodsId = null;
            weighCode = null;
            name = null;
        }
        boolean filteredMode;
        String categoryName;
        GoodsHomeViewModel.DisplayState displayState;
        Drawable drawableBusiness;
        // 0x1e7 is the union of the category (0x124), display-state (0x1e1) and selection (0x126)
        // masks used inside.
        if ((dirtyFlags & 0x1e7L) != 0L) {
            if ((dirtyFlags & 0x124L) != 0L) {
                LongSparseArray<String> categoryNames;
                if (viewModel != null) {
                    categoryNames = viewModel.categoryNames;
                } else {
                    categoryNames = null;
                }
                if (categoryNames != null) {
                    // An id missing from the view model's categoryNames gives an empty title; a
                    // null view model or map leaves the title null.
                    categoryName = categoryNames.get(categoryId, "");
                } else {
                    categoryName = null;
                }
            } else {
                categoryName = null;
            }
            long displayStateDirty = dirtyFlags & 0x1e1L;
            if (displayStateDirty != 0L) {
                if (viewModel != null) {
                    displayState = viewModel.displayState;
                } else {
                    displayState = null;
                }
                // Re-points slot 0 at the current displayState so its property changes reach
                // onSelectionChanged; passing null drops the previous observation.
                updateRegistration(0, displayState);
                if (displayState != null) {
                    filteredMode = displayState.isFilteredMode();
                } else {
                    filteredMode = false;
                }
                if (displayStateDirty != 0L) {
                    // 0x4000 records filteredMode true and 0x2000 false on the local copy; the
                    // visibility test below reads 0x4000.
                    if (filteredMode) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                filteredMode = false;
                displayState = null;
            }
            long selectedGoodsDirty = dirtyFlags & 0x126L;
            if (selectedGoodsDirty != 0L) {
                ObservableMap<Long, Goods> selectedGoods;
                if (viewModel != null) {
                    selectedGoods = viewModel.selectedGoods;
                } else {
                    selectedGoods = null;
                }
                // Re-points slot 1 at the current selectedGoods map so changes to it reach
                // onGoodsMapChanged.
                updateRegistration(1, selectedGoods);
                boolean selected;
                if (selectedGoods != null) {
                    // goodsId is null when goods is null; the row counts as selected only if the
                    // map contains its id as a key.
                    selected = selectedGoods.containsKey(goodsId);
                } else {
                    selected = false;
                }
                if (selectedGoodsDirty != 0L) {
                    dirtyFlags = selected ? dirtyFlags | 0x1000L : dirtyFlags | 0x800L;
                }
                // Selected rows get business_goods_item_checked and others
                // business_goods_item_normal, both loaded through checkIcon's resources.
                drawableBusiness = selected
                        ? getDrawableFromResource(this.checkIcon, R.drawable.business_goods_item_checked)
                        : getDrawableFromResource(this.checkIcon, R.drawable.business_goods_item_normal);
            } else {
                drawableBusiness = null;
            }
        } else {
            filteredMode = false;
            categoryName = null;
            displayState = null;
            drawableBusiness = null;
        }
        // the check icon is visible only when isFilteredMode() is set and isCategoryOrLevelMode() is not
        if ((dirtyFlags & 0x4000L) == 0L || (displayState != null ? displayState.isCategoryOrLevelMode() : false)) {
            showCheckIcon = false;
        }
        // Visibility is only recomputed when the display state, its properties, the view model or
        // a full invalidation is pending; otherwise the icon keeps its last visibility.
        long displayStateDirty = dirtyFlags & 0x1e1L;
        if (displayStateDirty != 0L) {
            if (!filteredMode) {
                showCheckIcon = false;
            }
            if (displayStateDirty != 0L) {
                dirtyFlags = showCheckIcon ? dirtyFlags | 0x400L : dirtyFlags | 0x200L;
            }
            if (!showCheckIcon) {
                checkIconVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x100L) != 0L) {
            // Bound only when 0x100 is pending, that is after the constructor's invalidateAll or a
            // later one. The listener never changes, so other passes skip it.
            ViewBindingAdapters.setOnNoDoubleClick(this.rootLayout, this.clickListener, 500);
        }
        if ((dirtyFlags & 0x124L) != 0L) {
            // Enabled state and colours depend on both the view model and the goods, so they rerun
            // when either changes. Each colour call gets two colours read from the target view's
            // resources, and setStockText fills detailView.
            GoodsChooseAdapter.setChooseEnabled(this.rootLayout, viewModel, goods);
            GoodsChooseAdapter.setChooseEnabled(this.checkIcon, viewModel, goods);
            GoodsChooseAdapter.setChooseTextColor(this.nameView, viewModel, goods,
                    getColorFromResource(this.nameView, R.color.widgetTitleColor),
                    getColorFromResource(this.nameView, R.color.widgetInputHintColor));
            GoodsChooseAdapter.setChooseTextColor(this.barcodeView, viewModel, goods,
                    getColorFromResource(this.barcodeView, R.color.widgetAssistTextColor),
                    getColorFromResource(this.barcodeView, R.color.widgetInputHintColor));
            GoodsChooseAdapter.setChooseTextColor(this.weighCodeView, viewModel, goods,
                    getColorFromResource(this.weighCodeView, R.color.widgetTitleColor),
                    getColorFromResource(this.weighCodeView, R.color.widgetInputHintColor));
            GoodsChooseAdapter.setChooseTextColor(this.priceView, viewModel, goods,
                    getColorFromResource(this.priceView, R.color.widgetTitleColor),
                    getColorFromResource(this.priceView, R.color.widgetInputHintColor));
            GoodsChooseAdapter.setStockText(this.detailView, viewModel, goods,
                    getColorFromResource(this.detailView, R.color.widgetTitleColor),
                    getColorFromResource(this.detailView, R.color.widgetInputHintColor), true);
            // The category title comes from the lookup above and stays null without a view model
            // or its category map.
            TextViewBindingAdapter.setText(this.titleText, categoryName);
            GoodsChooseAdapter.setChooseTextColor(this.titleText, viewModel, goods,
                    getColorFromResource(this.titleText, R.color.widgetTitleColor),
                    getColorFromResource(this.titleText, R.color.widgetInputHintColor));
        }
        if ((dirtyFlags & 0x126L) != 0L) {
            // Runs under the same 0x126 mask that chose drawableBusiness, so the drawable applied
            // is always the one just picked.
            ImageViewBindingAdapter.setImageDrawable(this.checkIcon, drawableBusiness);
        }
        if ((dirtyFlags & 0x1e1L) != 0L) {
            // checkIconVisibility keeps VISIBLE only when showCheckIcon stayed true in the
            // display-state block.
            this.checkIcon.setVisibility(checkIconVisibility);
        }
        // Texts are set only when goods or a full invalidation is pending, since the view model
        // does not feed them.
        if ((dirtyFlags & 0x104L) != 0L) {
            TextViewBindingAdapter.setText(this.nameView, name);
            TextViewBindingAdapter.setText(this.barcodeView, barcode);
            TextViewBindingAdapter.setText(this.weighCodeView, weighCode);
            TextViewBindingAdapter.setText(this.priceView, priceText);
        }
    }


    @Override
    public final void handleClick(int sourceId, android.view.View view) {
        Goods goods = this.goods;

        boolean goodsFragmentNotNull = false;

        ManageGoodsFragment fragment = this.fragment;
        goodsFragmentNotNull = fragment != null;
        if (goodsFragmentNotNull) {
            fragment.onGoodsClick(goods);
        }
    }
}
