/*
 * Binds a GoodsItem, an ObservableBoolean flag and an item click listener onto a goods card: name,
 * selling, current and member prices, promotion tag, stock visibility, and circle point text and
 * visibility. Setters and property-change callbacks only OR bits into mDirtyFlags and ask for a
 * rebind. executeBindings takes and clears those bits, adds derived bits for the null and non-null
 * branches, and calls only the getters those bits require. It then writes to the view groups whose
 * masks match. A click on the root goes through ClickListener to handleClick, which passes the
 * current item to the listener.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.AccountGoodsBindingAdapter;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsItem;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;

/**
 * Implements ClickHandler so the ClickListener built with id 1 calls back into handleClick.
 */
public class GoodsCardBindingImpl extends GoodsItemListBinding implements ClickHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null because the layout has no included sub-layouts.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the price container id to slot 8, so mapBindings stores that view at bindings[8], where
     * the constructor casts it to LinearLayout.
     */
    private static SparseIntArray sViewsWithIds;
    /**
     * Bit legend: 0x1 whole goodsItem, 0x2 observable flag, 0x4 click listener, 0x8 empty, 0x10
     * name, 0x20 count, 0x40 goodsCirclePoint, 0x80 full invalidate. Higher bits are derived
     * inside executeBindings only and are never stored here.
     */
    private long mDirtyFlags;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "64d6c64470dd9b4cc9b88d83cc532304", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "64d6c64470dd9b4cc9b88d83cc532304", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.ll_goods_card_price, 8);
        }
    }

    // views
    private RelativeLayout mboundView0;
    /**
     * Slots 2, 3, 4 and 7 are the selling price, current price, member price and circle point
     * texts, as executeBindings writes them.
     */
    private TextView mboundView2;
    private TextView mboundView3;
    private TextView mboundView4;
    private TextView mboundView7;
    // listeners
    private View.OnClickListener mCallback1;

    /**
     * Collects 9 views from the root: slots 0–7 come from the layout's binding tags and slot 8
     * from sViewsWithIds. This constructor delegates, so the PatchProxy check runs only after the
     * full constructor has finished.
     */
    public GoodsCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "4dae9ee01d81ff8842ce88a6b69e0728", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "4dae9ee01d81ff8842ce88a6b69e0728", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    /**
     * The two local fields given to super are the goodsItem registration (id 0) and the flag
     * registration (id 1), matching the updateRegistration calls below.
     */
    public GoodsCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (LinearLayout) bindings[8]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "9af22aaee44c287722435849ea5f23cf", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "9af22aaee44c287722435849ea5f23cf", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Set to all ones for now; invalidateAll at the end replaces it with 0x80.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the binding tags matters because mapBindings has already consumed them to
        // locate the views.
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.nameView.setTag(null);
        this.priceView.setTag(null);
        this.stockView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // Queues the first full binding, so every view gets its initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c78d08193f0eff95f5939e37ed439de1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c78d08193f0eff95f5939e37ed439de1", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
                    // Plain assignment rather than OR is enough, because 0x80 is part of every
                    // mask in executeBindings and so by itself refreshes every view group.
                    mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcf9a49572f4b826ce3f905bae94d9a7", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcf9a49572f4b826ce3f905bae94d9a7", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, GoodsCardBindingImpl.changeQuickRedirect, false, "0837c149925bd86a6692f1ea95c19f8d", 4611686018427387904L, new Class[]{int.class, Object.class}, boolean.class)) {
            return ((Boolean) (PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, GoodsCardBindingImpl.changeQuickRedirect, false, "0837c149925bd86a6692f1ea95c19f8d", new Class[]{int.class, Object.class}, boolean.class))).booleanValue();
        }
        boolean variableSet = true;
        if (BR2.goodsItem == variableId) {
            setGoodsItem((GoodsItem) variable);
        } else if (BR2.itemClickListener == variableId) {
            setItemClickListener((BindingRecyclerViewAdapter.OnItemClickListener) variable);
        } else if (BR2.observableFlag == variableId) {
            setObservableFlag((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGoodsItem(GoodsItem GoodsItem) {
        if (PatchProxy.isSupport(new Object[]{GoodsItem}, this, changeQuickRedirect, false, "f31d1bf070bc0faf42dbc0a653c44b13", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{GoodsItem}, this, changeQuickRedirect, false, "f31d1bf070bc0faf42dbc0a653c44b13", new Class[]{GoodsItem.class}, Void.TYPE);
            return;
        }
        // Registers the item as local field 0, so its property changes arrive in onFieldChange and
        // then onChangeGoodsItem; a null item leaves nothing to observe.
        updateRegistration(0, GoodsItem);
        this.goodsItem = GoodsItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.goodsItem);
        super.requestRebind();
    }

    /**
     * Sets bit 0x4, but no mask in executeBindings includes it, so no view changes. handleClick
     * reads the field at click time, so the new listener takes effect on the next click.
     */
    public void setItemClickListener(BindingRecyclerViewAdapter.OnItemClickListener ItemClickListener) {
        if (PatchProxy.isSupport(new Object[]{ItemClickListener}, this, changeQuickRedirect, false, "36d1ce0ac706402d9f01a5917b104bc6", 4611686018427387904L, new Class[]{BindingRecyclerViewAdapter.OnItemClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ItemClickListener}, this, changeQuickRedirect, false, "36d1ce0ac706402d9f01a5917b104bc6", new Class[]{BindingRecyclerViewAdapter.OnItemClickListener.class}, Void.TYPE);
            return;
        }
        this.itemClickListener = ItemClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.itemClickListener);
        super.requestRebind();
    }
    public void setObservableFlag(ObservableBoolean ObservableFlag) {
        if (PatchProxy.isSupport(new Object[]{ObservableFlag}, this, changeQuickRedirect, false, "0a368ea25fd93b3447ab810afa08dea0", 4611686018427387904L, new Class[]{ObservableBoolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ObservableFlag}, this, changeQuickRedirect, false, "0a368ea25fd93b3447ab810afa08dea0", new Class[]{ObservableBoolean.class}, Void.TYPE);
            return;
        }
        updateRegistration(1, ObservableFlag);
        // The flag is stored in the base field selected, and executeBindings reads it from there.
        this.selected = ObservableFlag;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.observableFlag);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, GoodsCardBindingImpl.changeQuickRedirect, false, "2c025ed3aa638286c0333bd5d88fb536", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, boolean.class)) {
            return ((Boolean) (PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, GoodsCardBindingImpl.changeQuickRedirect, false, "2c025ed3aa638286c0333bd5d88fb536", new Class[]{int.class, Object.class, int.class}, boolean.class))).booleanValue();
        }
        switch (localFieldId) {
            case 0 :
                return onChangeGoodsItem((GoodsItem) object, fieldId);
            case 1 :
                return onChangeObservableFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGoodsItem(GoodsItem GoodsItem, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{GoodsItem, new Integer(fieldId)}, this, GoodsCardBindingImpl.changeQuickRedirect, false, "a6e8ee8c4994473b4c64ba5c459bd185", 4611686018427387904L, new Class[]{GoodsItem.class, int.class}, boolean.class)) {
            return ((Boolean) (PatchProxy.accessDispatch(new Object[]{GoodsItem, fieldId}, this, GoodsCardBindingImpl.changeQuickRedirect, false, "a6e8ee8c4994473b4c64ba5c459bd185", new Class[]{GoodsItem.class, int.class}, boolean.class))).booleanValue();
        }
        // A change to the whole object marks the entire item dirty, while the named properties
        // below set narrower bits so only their view group refreshes.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR2.empty) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR2.name) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR2.count) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR2.goodsCirclePoint) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservableFlag(ObservableBoolean ObservableFlag, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ObservableFlag, new Integer(fieldId)}, this, GoodsCardBindingImpl.changeQuickRedirect, false, "0f987f55c37199dbf402b83ee0a065fa", 4611686018427387904L, new Class[]{ObservableBoolean.class, int.class}, boolean.class)) {
            return ((Boolean) (PatchProxy.accessDispatch(new Object[]{ObservableFlag, new Integer(fieldId)}, this, GoodsCardBindingImpl.changeQuickRedirect, false, "0f987f55c37199dbf402b83ee0a065fa", new Class[]{ObservableBoolean.class, int.class}, boolean.class))).booleanValue();
        }
        // Only the whole-object notification counts for the flag; any other field id is ignored.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, GoodsCardBindingImpl.changeQuickRedirect, false, "4b5a2f3e9f0ef5ac253ab1ddc0129e3c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, GoodsCardBindingImpl.changeQuickRedirect, false, "4b5a2f3e9f0ef5ac253ab1ddc0129e3c", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        // Takes the bits and clears them under the lock, so changes that arrive during this pass
        // set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        GoodsItem goodsItem = this.goodsItem;
        BindingRecyclerViewAdapter.OnItemClickListener itemClickListener = this.itemClickListener;
        ObservableBoolean observableFlag = this.selected;

        // mark which dependent expressions must be re-evaluated for a null or non-null item
        boolean goodsItemIsNull;
        // 0xf9 covers every item-related source bit, and each inner mask adds 0x1 (whole item) and
        // 0x80 (invalidate) to one property bit. A set mask then adds a non-null bit, which allows
        // the getter, or a null bit, which selects the fallback.
        if ((dirtyFlags & 0xf9L) != 0L) {
            goodsItemIsNull = goodsItem == null;
            if ((dirtyFlags & 0x91L) != 0L) {
                if (goodsItemIsNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x89L) != 0L) {
                if (goodsItemIsNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // Price group: a whole-item change or invalidate sets the five non-null bits for
            // canWeigh, member price, account goods, selling price and current price together.
            if ((dirtyFlags & 0x81L) != 0L) {
                if (goodsItemIsNull) {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x8000L | 0x80000L | 0x20000000L | 0x200000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x4000L | 0x40000L | 0x10000000L | 0x100000000L;
                }
            }
            if ((dirtyFlags & 0xa1L) != 0L) {
                dirtyFlags = goodsItemIsNull ? dirtyFlags | 0x20000L : dirtyFlags | 0x10000L;
            }
            if ((dirtyFlags & 0xc1L) != 0L) {
                if (goodsItemIsNull) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
        } else {
            // With only the flag or listener bits set, no item group is refreshed, so this
            // placeholder is never used for item values.
            goodsItemIsNull = false;
        }

        // 0x83 refreshes member price visibility on a flag, item or full change. A null flag
        // counts as false.
        long observableFlagDirty = dirtyFlags & 0x83L;
        boolean observableFlagGet;
        if (observableFlagDirty != 0L) {
            if (observableFlag != null) {
                observableFlagGet = observableFlag.get();
            } else {
                observableFlagGet = false;
            }
            if (observableFlagDirty != 0L) {
                // Bit 0x2000000 is what allows hasMemberPrice to be read below, so the item is
                // asked only while the flag is true.
                dirtyFlags = observableFlagGet ? dirtyFlags | 0x2000000L : dirtyFlags | 0x1000000L;
            }
        } else {
            observableFlagGet = false;
        }

        boolean goodsItemIsEmpty;
        boolean goodsItemCanWeigh;
        boolean goodsItemCountPositive;
        boolean goodsItemHasMemberPrice;
        String goodsItemMemberPrice;
        String goodsItemName;
        String goodsItemSellingPrice;
        String goodsItemGoodsCirclePoint;
        AccountGoods goodsItemAccountGoods;
        String goodsItemCurrentPrice;
        // 0x512055500 is the OR of the non-null bits 0x100, 0x400, 0x1000, 0x4000, 0x10000,
        // 0x40000, 0x2000000, 0x10000000, 0x100000000 and 0x400000000, so getters run only when at
        // least one of them is set.
        if ((dirtyFlags & 0x512055500L) != 0L) {
            if ((dirtyFlags & 0x1000L) != 0L && goodsItem != null) {
                goodsItemCanWeigh = goodsItem.getCanWeigh();
            } else {
                goodsItemCanWeigh = false;
            }
            // Count is compared with zero as a double: a count of 0 or less, or a missing count
            // bit, gives false.
            goodsItemCountPositive = (dirtyFlags & 0x10000L) != 0L && (goodsItem != null ? goodsItem.getCount() : 0.0) > 0.0;
            goodsItemGoodsCirclePoint = (dirtyFlags & 0x400000000L) != 0L && goodsItem != null ? goodsItem.getGoodsCirclePoint() : null;
            if ((dirtyFlags & 0x2000000L) != 0L && goodsItem != null) {
                goodsItemHasMemberPrice = goodsItem.hasMemberPrice();
            } else {
                goodsItemHasMemberPrice = false;
            }
            goodsItemCurrentPrice = (dirtyFlags & 0x100000000L) != 0L && goodsItem != null ? goodsItem.currentPrice() : null;
            goodsItemName = (dirtyFlags & 0x100L) != 0L && goodsItem != null ? goodsItem.getName() : null;
            goodsItemSellingPrice = (dirtyFlags & 0x10000000L) != 0L && goodsItem != null ? goodsItem.sellingPrice() : null;
            goodsItemAccountGoods = (dirtyFlags & 0x40000L) != 0L && goodsItem != null ? goodsItem.getAccountGoods() : null;
            goodsItemMemberPrice = (dirtyFlags & 0x4000L) != 0L && goodsItem != null ? goodsItem.memberPrice() : null;
            if ((dirtyFlags & 0x400L) != 0L && goodsItem != null) {
                goodsItemIsEmpty = goodsItem.isEmpty();
            } else {
                goodsItemIsEmpty = false;
            }
        } else {
            goodsItemIsEmpty = false;
            goodsItemCanWeigh = false;
            goodsItemCountPositive = false;
            goodsItemHasMemberPrice = false;
            goodsItemMemberPrice = null;
            goodsItemName = null;
            goodsItemSellingPrice = null;
            goodsItemGoodsCirclePoint = null;
            goodsItemCurrentPrice = null;
            goodsItemAccountGoods = null;
        }

        // A null item shows an empty name, while a present item passes getName through unchanged,
        // including null.
        String stringValueOfGoodsItemNa = (dirtyFlags & 0x91L) != 0L ? (goodsItemIsNull ? "" : goodsItemName) : null;

        long emptyDirty = dirtyFlags & 0x89L;
        int rootVisibility;
        if (emptyDirty != 0L) {
            // A null item is treated as empty, so the root becomes INVISIBLE and keeps its layout
            // space.
            if (goodsItemIsNull) {
                goodsItemIsEmpty = true;
            }
            if (emptyDirty != 0L) {
                dirtyFlags = goodsItemIsEmpty ? dirtyFlags | 0x200000L : dirtyFlags | 0x100000L;
            }
            rootVisibility = goodsItemIsEmpty ? View.INVISIBLE : View.VISIBLE;
        } else {
            // A placeholder that is only read when the empty group is dirty.
            rootVisibility = 0;
        }

        long priceDirty = dirtyFlags & 0x81L;
        int stockVisibility;
        String stringValueOfGoodsItemSell;
        if (priceDirty != 0L) {
            // Null-item fallbacks: canWeigh is forced true, so stockView is VISIBLE; the price
            // texts become empty strings and no promotion tag object is passed.
            if (goodsItemIsNull) {
                goodsItemCanWeigh = true;
                goodsItemMemberPrice = "";
                goodsItemAccountGoods = null;
            }
            stringValueOfGoodsItemSell = goodsItemIsNull ? "" : goodsItemSellingPrice;
            if (goodsItemIsNull) {
                goodsItemCurrentPrice = "";
            }
            if (priceDirty != 0L) {
                dirtyFlags = goodsItemCanWeigh ? dirtyFlags | 0x800000L : dirtyFlags | 0x400000L;
            }
            stockVisibility = goodsItemCanWeigh ? View.VISIBLE : View.GONE;
        } else {
            stockVisibility = 0;
            stringValueOfGoodsItemSell = null;
            goodsItemMemberPrice = null;
            goodsItemAccountGoods = null;
            goodsItemCurrentPrice = null;
        }

        long countDirty = dirtyFlags & 0xa1L;
        int circlePointVisibility;
        float dimensionPriceViewResourcesGet;
        if (countDirty != 0L) {
            // A null item counts as a positive count, so the circle point shows and the margin
            // uses dp_1.
            if (goodsItemIsNull) {
                goodsItemCountPositive = true;
            }
            if (countDirty != 0L) {
                if (goodsItemCountPositive) {
                    dirtyFlags = dirtyFlags | 0x8000000L | 0x80000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x4000000L | 0x40000000L;
                }
            }
            circlePointVisibility = goodsItemCountPositive ? View.VISIBLE : View.GONE;
            // End margin for priceView: dp_1 when the circle point is visible and dp_3 when it is
            // GONE.
            dimensionPriceViewResourcesGet = goodsItemCountPositive
                    ? priceView.getResources().getDimension(R.dimen.dp_1)
                    : priceView.getResources().getDimension(R.dimen.dp_3);
        } else {
            circlePointVisibility = 0;
            dimensionPriceViewResourcesGet = 0.0F;
        }

        long memberPriceDirty = dirtyFlags & 0x83L;
        int memberPriceVisibility;
        if (memberPriceDirty != 0L) {
            // The member price shows only when the flag is true and the item reports
            // hasMemberPrice, for example flag true with hasMemberPrice true gives VISIBLE.
            if (!observableFlagGet) {
                goodsItemHasMemberPrice = false;
            }
            if (memberPriceDirty != 0L) {
                dirtyFlags = goodsItemHasMemberPrice ? dirtyFlags | 0x2000000000L : dirtyFlags | 0x1000000000L;
            }
            memberPriceVisibility = goodsItemHasMemberPrice ? View.VISIBLE : View.GONE;
        } else {
            memberPriceVisibility = 0;
        }

        long circlePointDirty = dirtyFlags & 0xc1L;
        // A null item clears the circle point text to an empty string, while a present item passes
        // its value through.
        String goodsItemGoodsCirclePoint2 = circlePointDirty != 0L ? (goodsItemIsNull ? "" : goodsItemGoodsCirclePoint) : null;

        // The view writes below use the same masks as the computations, so each view is touched
        // only when one of its inputs changed.
        if ((dirtyFlags & 0x89L) != 0L) {
            this.mboundView0.setVisibility(rootVisibility);
        }
        if ((dirtyFlags & 0x80L) != 0L) {
            // Bit 0x80 is set only by invalidateAll, so the click handler is attached on the full
            // bind rather than on every item change.
            ViewBindingAdapters.setOnNoDoubleClick(this.mboundView0, mCallback1, 0);
        }
        if ((dirtyFlags & 0x81L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, stringValueOfGoodsItemSell);
            TextViewBindingAdapter.setText(this.mboundView3, goodsItemCurrentPrice);
            TextViewBindingAdapter.setText(this.mboundView4, goodsItemMemberPrice);
            // Promotion tag and stock visibility change together with the prices, since all of
            // them depend on the 0x81 group.
            AccountGoodsBindingAdapter.setPromotionTag(this.priceView, goodsItemAccountGoods);
            this.stockView.setVisibility(stockVisibility);
        }
        // Member price visibility is also refreshed when only the flag changed, which is why this
        // group has its own mask.
        if ((dirtyFlags & 0x83L) != 0L) {
            this.mboundView4.setVisibility(memberPriceVisibility);
        }
        if (circlePointDirty != 0L) {
            TextViewBindingAdapter.setText(this.mboundView7, goodsItemGoodsCirclePoint2);
        }
        if ((dirtyFlags & 0xa1L) != 0L) {
            // The circle point's visibility and priceView's end margin are both derived from the
            // same count test.
            this.mboundView7.setVisibility(circlePointVisibility);
            ViewBindingAdapters.setLayoutMarginEnd(this.priceView, dimensionPriceViewResourcesGet);
        }
        // nameView is written last; its text was computed early, at the null check.
        if ((dirtyFlags & 0x91L) != 0L) {
            TextViewBindingAdapter.setText(this.nameView, stringValueOfGoodsItemNa);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int callbackId, View view) {
        // Reads both fields at click time, so it uses the current item and listener. callbackId
        // and view are ignored, and a null listener makes the click do nothing.
        GoodsItem goodsItem = this.goodsItem;
        BindingRecyclerViewAdapter.OnItemClickListener itemClickListener = this.itemClickListener;
        if(itemClickListener != null){
            itemClickListener.onItemClick(goodsItem);
        }
    }
}
