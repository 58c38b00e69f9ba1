/*
 * Binds one goods row in a selling list. A GoodsItem, a click listener and a selectable flag
 * arrive through setVariable or their setters, and executeBindings writes name, image, cost price,
 * unit, promotion tag, weigh flag, circle-point text and row visibility to the views. Changes are
 * tracked as bits in mDirtyFlags: setters and onFieldChange set bits, requestRebind schedules a
 * pass, and executeBindings takes and clears the bits under the instance lock, then refreshes only
 * the views whose masks intersect them. Row clicks go through mCallback1 to handleClick, which
 * forwards the current item to the listener. Most methods first ask PatchProxy whether the call is
 * redirected.
 */
package com.sankuai.erp.retail.business.databinding;

import android.content.res.Resources;
import android.databinding.ObservableBoolean;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsItem;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;

public class SellingGoodsItemBinding extends GoodsItemBinding4 implements com.sankuai.erp.retail.business.generated.callback.ClickListener.ClickHandler {

    /**
     * Redirect handle passed to every PatchProxy check in this class, including the static
     * initializer below.
     */
    public static ChangeQuickRedirect changeQuickRedirect51;

    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to their slot in the bindings array; only the
     * weigh container is listed.
     */
    private static android.util.SparseIntArray sViewsWithIds;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect51, true, "2f43f0342c4a6ae672b166b9977031a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect51, true, "2f43f0342c4a6ae672b166b9977031a0", new Class[0], Void.TYPE);
        } else {
            // No included layouts, so mapBindings receives null for them.
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();
            // Slot 8 must match the index that the three-argument constructor casts to
            // LinearLayout.
            sViewsWithIds.put(R.id.container_selling_weigh, 8);
        }
    }



    /**
     * One bit per input: 0x1 goods item replaced, 0x2 selectable, 0x4 click listener, 0x8 empty,
     * 0x10 name, 0x20 count, 0x40 circle point, 0x80 full rebind; executeBindings adds branch bits
     * from 0x100 upward only to its local copy.
     */
    private long mDirtyFlags;

  // views
    private android.widget.RelativeLayout mboundView0;
    /**
     * Slot 3 shows the cost price and slot 7 the circle-point text; both are taken from the
     * bindings array in the constructor.
     */
    private android.widget.TextView mboundView3;
    private android.widget.TextView mboundView7;
    // listeners
    private View.OnClickListener mCallback1;

    public SellingGoodsItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Scans the inflated root into 9 slots (0 to 8) using sViewsWithIds, then delegates; the
        // redirect check below runs only after the delegate constructor has finished.
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect51, false, "22f9ad9aa43e82291d9d49b7acc59730", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect51, false, "22f9ad9aa43e82291d9d49b7acc59730", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }
    public SellingGoodsItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two observable ids handled by onFieldChange: 0 for the
        // goods item and 1 for selectable.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // On a redirect the method returns before any view or listener is set up, leaving the
        // mboundView fields and mCallback1 null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect51, false, "3a56ab22a8afe75ed08ba453c19f4a35", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect51, false, "3a56ab22a8afe75ed08ba453c19f4a35", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits set so the initial state counts as dirty; invalidateAll below replaces this
        // with the single full-rebind bit.
        this.mDirtyFlags = -1L;
        // Tags are cleared on every bound view; setRootTag then ties the root view to this
        // binding.
        // GoodsItemBinding4 names the views by slot: priceText is the product tag (binding_4),
        // stockText the unit (binding_6) and unitText the weigh flag (binding_5).
        this.image.setTag(null);
        this.nameText.setTag(null);
        // Slot 0 is the row root; executeBindings toggles its visibility for empty items and
        // attaches the click handler to it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.priceText.setTag(null);
        this.stockText.setTag(null);
        this.unitText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.sankuai.erp.retail.business.generated.callback.ClickListener(this, 1);
        // Queues the first full bind so every view is filled once a rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect51, false, "f757d75f350df36b07a059d5215afad9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect51, false, "f757d75f350df36b07a059d5215afad9", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // Assigns rather than ORs: 0x80 alone passes every mask test in executeBindings
                // (0xf9, 0x91, 0x89, 0x81, 0xa1, 0xc1 and 0x80), so every view is refreshed.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect51, false, "603ba65ca6f168ab1395d9cfbf03a28e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect51, false, "603ba65ca6f168ab1395d9cfbf03a28e", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect51, false, "1aeaae86e905a20fef35bf6ce4c0e407", 4611686018427387904L, new Class[]{int.class, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect51, false, "1aeaae86e905a20fef35bf6ce4c0e407", new Class[]{int.class, Object.class}, Boolean.TYPE);
        }
                // Returns false for an unknown id so the caller can tell the variable does not
                // belong to this layout; a value of the wrong type for a known id fails with
                // ClassCastException at the cast.
                boolean variableSet = true;
            if (BR.goodsItem == variableId) {
                setGoodsItem((GoodsItem) variable);
        }
        else if (BR.itemClickListener == variableId) {
                setItemClickListener((BindingRecyclerViewAdapter.OnItemClickListener) variable);
        }
        else if (BR.selectable == variableId) {
                setSelectable((android.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGoodsItem(GoodsItem GoodsItem) {
        if (PatchProxy.isSupport(new Object[]{GoodsItem}, this, changeQuickRedirect51, false, "9e1449af4f2afb748cb5f28df7c7fbe7", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{GoodsItem}, this, changeQuickRedirect51, false, "9e1449af4f2afb748cb5f28df7c7fbe7", new Class[]{GoodsItem.class}, Void.TYPE);
            return;
        }
        // Registers the item as local field 0 so its property changes reach onFieldChange; a new
        // item replaces the previous registration.
        updateRegistration(0, GoodsItem);
        this.goodsItem = GoodsItem;
        synchronized(this) {
            // Bit 0x1 is part of every goods mask, so a new item refreshes all item-derived views
            // but not the click handler, which only 0x80 rebinds.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.goodsItem);
        super.requestRebind();
    }

    public void setItemClickListener(BindingRecyclerViewAdapter.OnItemClickListener itemClickListener) {
        if (PatchProxy.isSupport(new Object[]{itemClickListener}, this, changeQuickRedirect51, false, "757f35003ea6f967674242e96ca3b2c8", 4611686018427387904L, new Class[]{BindingRecyclerViewAdapter.OnItemClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemClickListener}, this, changeQuickRedirect51, false, "757f35003ea6f967674242e96ca3b2c8", new Class[]{BindingRecyclerViewAdapter.OnItemClickListener.class}, Void.TYPE);
            return;
        }
        // handleClick reads this field at click time, so a new listener takes effect without any
        // view being rebound.
        this.itemClickListener = itemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }
    public void setSelectable(android.databinding.ObservableBoolean selectable) {
        this.selectedState = selectable;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect51, false, "7f32ddc7286110df973853510cd6a81a", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect51, false, "7f32ddc7286110df973853510cd6a81a", new Class[]{int.class, Object.class, int.class}, Boolean.TYPE);
        }
        // Ids follow the registration slots: 0 for the goods item, 1 for selectable; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeGoodsItem((GoodsItem) object, fieldId);
            case 1 :
                return onChangeSelectable((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGoodsItem(GoodsItem GoodsItem, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{GoodsItem, new Integer(fieldId)}, this, changeQuickRedirect51, false, "878264c6a1cc372e48b59ba88ecf2ac0", 4611686018427387904L, new Class[]{GoodsItem.class, int.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{GoodsItem, new Integer(fieldId)}, this, changeQuickRedirect51, false, "878264c6a1cc372e48b59ba88ecf2ac0", new Class[]{GoodsItem.class, int.class}, Boolean.TYPE);
        }
        // _all means any property may have changed, so it marks the item as replaced (0x1) for the
        // widest refresh. Each specific property maps to its own bit; for example, a count change
        // sets 0x20, which only the 0xa1 stock mask picks up. Unknown property ids return false,
        // so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.empty) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.count) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.goodsCirclePoint) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectable(android.databinding.ObservableBoolean Selectable, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Selectable, new Integer(fieldId)}, this, changeQuickRedirect51, false, "dee8aa03d93df256b62864df169e738f", 4611686018427387904L, new Class[]{ObservableBoolean.class, int.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{Selectable, new Integer(fieldId)}, this, changeQuickRedirect51, false, "dee8aa03d93df256b62864df169e738f", new Class[]{ObservableBoolean.class, int.class}, Boolean.TYPE);
        }
        // Only a whole-object change of the selectable flag is tracked, as bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect51, false, "7cad873714bebbbece6be63ba78a6259", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect51, false, "7cad873714bebbbece6be63ba78a6259", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change arriving during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local snapshots keep the whole pass on one item even if a setter runs meanwhile.
        GoodsItem goodsItem = this.goodsItem;
        BindingRecyclerViewAdapter.OnItemClickListener itemClickListener = this.itemClickListener;
        boolean goodsItemIsNull;
        AccountGoods accountGoods;

        // the higher flag bits record which branch of each expression has to be evaluated
        if ((dirtyFlags & 0xf9L) != 0) {
            // 0xf9 covers the item, every item property and the full rebind; when none of these
            // bits is set, the item-derived values keep their defaults and no item view is
            // written.
            goodsItemIsNull = goodsItem == null;
            // Each block tests one expression's mask and records on the local flags whether that
            // expression takes the null or non-null branch. For example, a name change (0x10) hits
            // 0x91 and adds 0x200 for a null item or 0x100 otherwise; 0x100 later gates getName.
            if ((dirtyFlags & 0x91L) != 0) {
                if (goodsItemIsNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                if (goodsItemIsNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // 0x81 groups the values that change only with the item itself: image, promotion tag,
            // weigh flag, unit and cost price. The non-null bits 0x1000, 0x4000000 and 0x10000000
            // gate the getter calls further down.
            if ((dirtyFlags & 0x81L) != 0) {
                if (goodsItemIsNull) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                if (goodsItemIsNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if (goodsItemIsNull) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0x81L) != 0 && goodsItem != null) {
                // The account goods feed both the image and the promotion tag, and are fetched
                // only for a non-null item.
                accountGoods = goodsItem.getAccountGoods();
            }
            else {
                accountGoods = null;
            }
        }
        else {
            goodsItemIsNull = false;
            accountGoods = null;
        }

        boolean canWeigh;
        // Getters run only when their non-null branch bit was set above, so a null item never
        // reaches them.
        if ((dirtyFlags & 0x1000L) != 0 && goodsItem != null) {
            canWeigh = goodsItem.getCanWeigh();
        }
        else {
            canWeigh = false;
        }
        // Equals accountGoods whenever 0x81 is set, since accountGoods is already null for a null
        // item; otherwise it is null.
        AccountGoods tagGoods = (dirtyFlags & 0x81L) != 0 ? (goodsItemIsNull ? null : accountGoods) : null;
        // Stock counts as present only for a count strictly above zero; a count of 0 or below
        // gives false.
        boolean hasStock = (dirtyFlags & 0x4000L) != 0 && (goodsItem != null ? goodsItem.getCount() : 0.0) > 0.0;
        String goodsCirclePoint = (dirtyFlags & 0x40000000L) != 0 && goodsItem != null ? goodsItem.getGoodsCirclePoint() : null;
        String unit = (dirtyFlags & 0x4000000L) != 0 && goodsItem != null ? goodsItem.getUnit() : null;
        String costPrice = (dirtyFlags & 0x10000000L) != 0 && goodsItem != null ? goodsItem.costPrice() : null;
        String goodsName = (dirtyFlags & 0x100L) != 0 && goodsItem != null ? goodsItem.getName() : null;
        boolean isEmpty;
        if ((dirtyFlags & 0x400L) != 0 && goodsItem != null) {
            isEmpty = goodsItem.isEmpty();
        }
        else {
            isEmpty = false;
        }

        // A null item shows an empty name; when the name mask is clear the value is dropped,
        // because nameText is not written in that case.
        if ((dirtyFlags & 0x91L) != 0) {
            if (goodsItemIsNull) {
                goodsName = "";
            }
        }
        else {
            goodsName = null;
        }

        int emptyVisibility = View.VISIBLE;
        // A null item is treated as empty, so the whole row becomes INVISIBLE and keeps its space
        // rather than going GONE; isEmpty() true gives INVISIBLE, false gives VISIBLE.
        if ((dirtyFlags & 0x89L) != 0) {
            if (goodsItemIsNull) {
                isEmpty = true;
            }
            if (isEmpty) {
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
            }
            emptyVisibility = isEmpty ? View.INVISIBLE : View.VISIBLE;
        }

        int weighFlagVisibility = View.VISIBLE;
        // For a null item the weigh flag is shown and unit and cost price become empty strings;
        // for a real item the flag is GONE when the item cannot be weighed.
        if ((dirtyFlags & 0x81L) != 0) {
            if (goodsItemIsNull) {
                canWeigh = true;
                unit = "";
                costPrice = "";
            }
            if (canWeigh) {
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x100000L;
            }
            weighFlagVisibility = canWeigh ? View.VISIBLE : View.GONE;
        }
        else {
            costPrice = null;
            unit = null;
        }

        boolean showStock = true;
        int circlePointVisibility = View.VISIBLE;
        float tagMarginEnd = 0;
        // showStock stays true for a null item. With stock, the circle point is VISIBLE and the
        // tag margin uses dp_1; without stock, the circle point is GONE and the margin widens to
        // dp_3. For example, count 2.5 gives VISIBLE and dp_1, while count 0 gives GONE and dp_3.
        if ((dirtyFlags & 0xa1L) != 0) {
            if (!goodsItemIsNull) {
                showStock = hasStock;
            }
            if (showStock) {
                    dirtyFlags |= 0x800000L;
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x1000000L;
            }
            circlePointVisibility = showStock ? View.VISIBLE : View.GONE;
            // getDimension converts the dp resource to pixels using the resources of priceText,
            // the view that receives the margin.
            Resources resources = this.priceText.getResources();
            tagMarginEnd = resources.getDimension(showStock ? R.dimen.dp_1 : R.dimen.dp_3);
        }

        String circlePointText = null;
        if ((dirtyFlags & 0xc1L) != 0) {
            // A null item clears the text instead of leaving the previous value in place.
            circlePointText = goodsItemIsNull ? "" : goodsCirclePoint;
        }

        // Views are written last, each under the same mask that computed its value, so no view
        // receives a value from a skipped block.
        if ((dirtyFlags & 0x81L) != 0) {
            com.sankuai.erp.retail.business.adapter.AccountGoodsBindingAdapter.setGoodsImage(this.image, accountGoods);
            TextViewBindingAdapter.setText(this.mboundView3, costPrice);
            TextViewBindingAdapter.setText(this.stockText, unit);
            com.sankuai.erp.retail.business.adapter.AccountGoodsBindingAdapter.setPromotionTag(this.priceText, tagGoods);
            this.unitText.setVisibility(weighFlagVisibility);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.mboundView0.setVisibility(emptyVisibility);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Only a full rebind attaches the click handler; the callback reads the listener
            // itself, so a listener change needs no rebind.
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setOnNoDoubleClick(this.mboundView0, mCallback1, 0);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, circlePointText);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            this.mboundView7.setVisibility(circlePointVisibility);
            com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters.setLayoutMarginEnd(this.priceText, tagMarginEnd);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, goodsName);
        }
    }
    // Listener Stub Implementations
        @Override
        public final void handleClick(int callbackArg_0, View callbackArg_1) {
        // Reads the fields at click time, so the listener receives the item bound now, which may
        // be null; with no listener the click does nothing.
        GoodsItem goodsItem001 = goodsItem;
        BindingRecyclerViewAdapter.OnItemClickListener itemClickListener = this.itemClickListener;

        if (itemClickListener != null) {

            itemClickListener.onItemClick(goodsItem001);
        }
    }


}
