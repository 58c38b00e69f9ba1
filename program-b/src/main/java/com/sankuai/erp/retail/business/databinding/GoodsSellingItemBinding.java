/*
 * Binds one goods row: a GoodsItem, an ObservableBoolean checked state and an item click listener
 * drive the texts, visibilities, image, promotion tag and end margin of the row's views. Setters
 * and observer callbacks only record dirty bits and ask for a rebind. executeBindings later takes
 * and clears those bits and refreshes just the views whose inputs changed. The goods item and the
 * checked state are observed through slots 0 and 1, so their property changes arrive in
 * onFieldChange, and a click on the root layout ends in handleClick, which hands the current item
 * to the listener.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;

public class GoodsSellingItemBinding extends GoodsItemBinding3 implements ClickListener.ClickHandler {
    /**
     * Static hook checked by every PatchProxy.isSupport call below; when a redirect is reported,
     * PatchProxy.accessDispatch handles the call and the method returns without running its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * No included layouts; together with viewIds this is what mapBindings uses to fill the
     * bindings array.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;

    /**
     * Maps view ids that carry no binding tag to slots of the bindings array; here only the weigh
     * container, at slot 8.
     */
    private static SparseIntArray viewIds;

    // bit 0x1: goodsItem, 0x2: checkedState, 0x4: itemClickListener, 0x80: everything
    private long dirtyFlags;

    // views
    private RelativeLayout rootLayout2;
    /**
     * Views taken from bindings slots 0, 3, 4 and 7 and kept only by this class; the other mapped
     * views go to the superclass.
     */
    private TextView memberPriceView;
    private TextView sellingPriceView;
    private TextView circlePointView;
    // listeners
    private View.OnClickListener clickCallback;

    static {
        // The static check has a null receiver; if a redirect applies, includedLayouts and viewIds
        // are left unset.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "b374e460879eb0afbf19113899ba9c94", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "b374e460879eb0afbf19113899ba9c94", new Class[0], void.class);
        } else {
            includedLayouts = null;
            viewIds = new SparseIntArray();
            viewIds.put(R.id.container_selling_weigh, 8);
        }
    }

    /**
     * mapBindings walks the root view and returns an array of 9 view slots, which the other
     * constructor unpacks.
     */
    public GoodsSellingItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIds));
        // The this(...) call must come first in Java, so this patch check only runs after the
        // delegated constructor has already bound all views.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect, false, "c5ad83cb25013425d26d84dfef18aee6", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect, false, "c5ad83cb25013425d26d84dfef18aee6", new Class[]{DataBindingComponent.class, View.class}, void.class);
            return;
        }
    }

    public GoodsSellingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 matches the two registration slots, 0 for the goods item and 1 for the
        // checked state; slots 8, 1, 2, 6 and 5 go to the superclass.
        super(bindingComponent, root, 2
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "2978bb1d3e166fb53fc328d4a229e1de", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "2978bb1d3e166fb53fc328d4a229e1de", new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class);
            return;
        }
        // All bits are set here until invalidateAll below replaces them with 0x80, the bit every
        // mask in executeBindings includes.
        this.dirtyFlags = -1L;
        // The layout's view tags are cleared after lookup; setRootTag then records this binding on
        // the root view.
        this.iconView.setTag(null);
        this.rootLayout2 = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.memberPriceView = (android.widget.TextView) bindings[3];
        this.memberPriceView.setTag(null);
        this.sellingPriceView = (android.widget.TextView) bindings[4];
        this.sellingPriceView.setTag(null);
        this.circlePointView = (android.widget.TextView) bindings[7];
        this.circlePointView.setTag(null);
        this.titleView.setTag(null);
        this.priceView.setTag(null);
        this.stockView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new ClickListener(this, 1);
        // Runs last because the first full pass installs clickCallback on the root layout and
        // writes every view field set above.
        invalidateAll();
    }

    /**
     * Overwrites instead of ORing: 0x80 alone makes every guarded block in executeBindings run, so
     * no pending bit is lost; requestRebind then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b0a1106720375982f6e221f1c5ea7905", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b0a1106720375982f6e221f1c5ea7905", new Class[0], void.class);
            return;
        }
        synchronized (this) {
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bb34070d611fc3c1a1537593ad7faf10", 4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bb34070d611fc3c1a1537593ad7faf10", new Class[0], boolean.class);
        }
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR2 id to the matching typed setter and returns false for any id
     * this layout does not use.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "d94432a744d4daee2ef945f4d3343a88", 4611686018427387904L, new Class[]{int.class, Object.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "d94432a744d4daee2ef945f4d3343a88", new Class[]{int.class, Object.class}, boolean.class);
        }
        boolean variableSet = true;
        if (BR2.goodsItem == variableId) {
            setGoodsItem((com.sankuai.erp.retail.business.data.bean.goods.GoodsItem) variable);
        } else if (BR2.itemClickListener == variableId) {
            setItemClickListener((com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter.OnItemClickListener) variable);
        } else if (BR2.checkedState == variableId) {
            setCheckedState((android.databinding.ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves the slot-0 observer to the new item, so its later property
     * changes reach onFieldChange with localFieldId 0; bit 0x1 then refreshes every item-dependent
     * view.
     */
    public void setGoodsItem(GoodsItem GoodsItem) {
        if (PatchProxy.isSupport(new Object[]{GoodsItem}, this, patchRedirect, false, "7e23f9b7a94054536ce64c604774bb30", 4611686018427387904L, new Class[]{GoodsItem.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{GoodsItem}, this, patchRedirect, false, "7e23f9b7a94054536ce64c604774bb30", new Class[]{GoodsItem.class}, void.class);
            return;
        }
        updateRegistration(0, GoodsItem);
        this.goodsItem = GoodsItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.goodsItem);
        super.requestRebind();
    }

    /**
     * The listener is not observed and no mask in executeBindings tests bit 0x4; handleClick reads
     * the field at click time, so a new listener works without a view update.
     */
    public void setItemClickListener(BindingRecyclerViewAdapter.OnItemClickListener ItemClickListener) {
        if (PatchProxy.isSupport(new Object[]{ItemClickListener}, this, patchRedirect, false, "5bc775f796b25de2906d766fd6a045ea", 4611686018427387904L, new Class[]{BindingRecyclerViewAdapter.OnItemClickListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ItemClickListener}, this, patchRedirect, false, "5bc775f796b25de2906d766fd6a045ea", new Class[]{BindingRecyclerViewAdapter.OnItemClickListener.class}, void.class);
            return;
        }
        this.itemClickListener = ItemClickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR2.itemClickListener);
        super.requestRebind();
    }

    /**
     * Same pattern as setGoodsItem with slot 1; the value is kept in the inherited checkedFlag
     * field and bit 0x2 refreshes the member price visibility.
     */
    public void setCheckedState(ObservableBoolean CheckedState) {
        if (PatchProxy.isSupport(new Object[]{CheckedState}, this, patchRedirect, false, "55030e02a4402bf57a9b356d206d4f00", 4611686018427387904L, new Class[]{ObservableBoolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{CheckedState}, this, patchRedirect, false, "55030e02a4402bf57a9b356d206d4f00", new Class[]{ObservableBoolean.class}, void.class);
            return;
        }
        updateRegistration(1, CheckedState);
        this.checkedFlag = CheckedState;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.checkedState);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "81248b5698db4f2674f6fd0e21aba0ee", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "81248b5698db4f2674f6fd0e21aba0ee", new Class[]{int.class, Object.class, int.class}, boolean.class);
        }
        switch (localFieldId) {
            case 0 :
                return onChangeGoodsItem((com.sankuai.erp.retail.business.data.bean.goods.GoodsItem) object, fieldId);
            case 1 :
                return onChangeCheckedState((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Maps each observed GoodsItem property to its own bit: _all (whole object) to 0x1, empty to
     * 0x8, name to 0x10, count to 0x20 and goodsCirclePoint to 0x40. Any other property returns
     * false and causes no rebind.
     */
    private boolean onChangeGoodsItem(GoodsItem GoodsItem, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{GoodsItem, new Integer(fieldId)}, this, patchRedirect, false, "724421586e1d94b1c000c10c3ce45e08", 4611686018427387904L, new Class[]{GoodsItem.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{GoodsItem, new Integer(fieldId)}, this, patchRedirect, false, "724421586e1d94b1c000c10c3ce45e08", new Class[]{GoodsItem.class, int.class}, boolean.class);
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR2.empty) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR2.name) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR2.count) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR2.goodsCirclePoint) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * A change of the boolean arrives as _all and sets 0x2, the same bit setCheckedState uses.
     */
    private boolean onChangeCheckedState(ObservableBoolean CheckedState, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{CheckedState, new Integer(fieldId)}, this, patchRedirect, false, "9cd160d276520c765737912556a4c243", 4611686018427387904L, new Class[]{ObservableBoolean.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{CheckedState, new Integer(fieldId)}, this, patchRedirect, false, "9cd160d276520c765737912556a4c243", new Class[]{ObservableBoolean.class, int.class}, boolean.class);
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Decides from the pending bits which inputs changed, reads only the GoodsItem getters those
     * bits need, then writes only views whose mask matches. Example: a count change sets 0x20,
     * which matches 0xf9 and 0xa1 only, so just the circle point visibility and the price view's
     * end margin are refreshed.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "187b61d3060679bb26de60035e32c5a7", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "187b61d3060679bb26de60035e32c5a7", new Class[0], void.class);
            return;
        }
        // Bits are taken and cleared under the lock, so a change arriving during the pass sets
        // fresh bits and causes another pass; branch bits from 0x100 upward go only into this
        // local copy.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GoodsItem goodsItem = this.goodsItem;
        BindingRecyclerViewAdapter.OnItemClickListener itemClickListener = this.itemClickListener;
        ObservableBoolean checkedState = this.checkedFlag;
        boolean goodsItemNull;
        AccountGoods accountGoods;
        // 0xf9 is 0x80 plus every goods item bit (0x1, 0x8, 0x10, 0x20, 0x40); when none is
        // pending the item is not inspected.
        if ((dirtyFlags & 0xf9L) != 0L) {
            goodsItemNull = goodsItem == null;
            // Each sub-mask pairs one property bit with 0x1 and 0x80 and adds a branch bit for a
            // null or non-null item; the non-null bits later gate which getters run. 0x91 covers
            // the title, and 0x100 enables getName.
            if ((dirtyFlags & 0x91L) != 0L) {
                if (goodsItemNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // 0x89 covers the empty flag; 0x400 enables isEmpty.
            if ((dirtyFlags & 0x89L) != 0L) {
                if (goodsItemNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // 0x81 covers whole-item views; 0x1000 enables getCanWeigh, 0x4000 memberPrice and
            // 0x10000000 sellingPrice.
            if ((dirtyFlags & 0x81L) != 0L) {
                if (goodsItemNull) {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x8000L | 0x80000L | 0x20000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x4000L | 0x40000L | 0x10000000L;
                }
            }
            // 0xa1 covers count; 0x10000 enables getCount.
            if ((dirtyFlags & 0xa1L) != 0L) {
                if (goodsItemNull) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // 0xc1 covers the circle point; 0x100000000 enables getGoodsCirclePoint.
            if ((dirtyFlags & 0xc1L) != 0L) {
                dirtyFlags = goodsItemNull ? dirtyFlags | 0x200000000L : dirtyFlags | 0x100000000L;
            }
            // The account goods feed the image and the promotion tag, so they are fetched only
            // when whole-item views refresh.
            if ((dirtyFlags & 0x81L) != 0L && goodsItem != null) {
                accountGoods = goodsItem.getAccountGoods();
            } else {
                accountGoods = null;
            }
        } else {
            goodsItemNull = false;
            accountGoods = null;
        }
        // 0x83 joins the checked state with the whole item; a null ObservableBoolean counts as
        // unchecked, and branch bit 0x2000000 marks the checked case so hasMemberPrice may be
        // read.
        long checkedFlags = dirtyFlags & 0x83L;
        boolean checkedStateGet;
        if (checkedFlags != 0L) {
            if (checkedState != null) {
                checkedStateGet = checkedState.get();
            } else {
                checkedStateGet = false;
            }
            if (checkedFlags != 0L) {
                dirtyFlags = checkedStateGet ? dirtyFlags | 0x2000000L : dirtyFlags | 0x1000000L;
            }
        } else {
            checkedStateGet = false;
        }
        AccountGoods promotionGoods = (dirtyFlags & 0x81L) != 0L ? goodsItemNull ? null : accountGoods : null;
        boolean empty;
        boolean canWeigh;
        boolean hasCount;
        boolean hasMemberPrice;
        String memberPrice;
        String name;
        String sellingPrice;
        String circlePoint;
        // 0x112015500 is the union of all non-null branch bits; if none is set, every getter is
        // skipped and the defaults apply.
        if ((dirtyFlags & 0x112015500L) != 0L) {
            if ((dirtyFlags & 0x1000L) != 0L && goodsItem != null) {
                canWeigh = goodsItem.getCanWeigh();
            } else {
                canWeigh = false;
            }
            // A null item counts as 0.0, so hasCount is true only for a count above zero: 0.5
            // gives true, 0 gives false.
            if ((dirtyFlags & 0x10000L) != 0L && (goodsItem != null ? goodsItem.getCount() : 0.0) > 0.0) {
                hasCount = true;
            } else {
                hasCount = false;
            }
            circlePoint = (dirtyFlags & 0x100000000L) != 0L && goodsItem != null ? goodsItem.getGoodsCirclePoint() : null;
            // Read only for a checked row, so an unchecked row never calls hasMemberPrice.
            if ((dirtyFlags & 0x2000000L) != 0L && goodsItem != null) {
                hasMemberPrice = goodsItem.hasMemberPrice();
            } else {
                hasMemberPrice = false;
            }
            name = (dirtyFlags & 0x100L) != 0L && goodsItem != null ? goodsItem.getName() : null;
            sellingPrice = (dirtyFlags & 0x10000000L) != 0L && goodsItem != null ? goodsItem.sellingPrice() : null;
            memberPrice = (dirtyFlags & 0x4000L) != 0L && goodsItem != null ? goodsItem.memberPrice() : null;
            if ((dirtyFlags & 0x400L) != 0L && goodsItem != null) {
                empty = goodsItem.isEmpty();
            } else {
                empty = false;
            }
        } else {
            empty = false;
            canWeigh = false;
            hasCount = false;
            hasMemberPrice = false;
            memberPrice = null;
            name = null;
            sellingPrice = null;
            circlePoint = null;
        }
        // A null item gets an empty title; a null result here means the title is not refreshed.
        String titleText = (dirtyFlags & 0x91L) != 0L ? goodsItemNull ? "" : name : null;
        // A null item is treated as empty, so the row becomes INVISIBLE (4) and keeps its space;
        // otherwise it is VISIBLE (0).
        long emptyFlags = dirtyFlags & 0x89L;
        int rootVisibility;
        if (emptyFlags != 0L) {
            if (goodsItemNull) {
                empty = true;
            }
            if (emptyFlags != 0L) {
                dirtyFlags = empty ? dirtyFlags | 0x200000L : dirtyFlags | 0x100000L;
            }
            if (empty) {
                rootVisibility = 4;
            } else {
                rootVisibility = 0;
            }
        } else {
            rootVisibility = 0;
        }
        // With a null item canWeigh is forced true and both prices become empty strings, so the
        // stock view stays VISIBLE (0); a non-null item that cannot be weighed hides it with GONE
        // (8).
        long weighFlags = dirtyFlags & 0x81L;
        int weighVisibility;
        String sellingPriceText;
        if (weighFlags != 0L) {
            if (goodsItemNull) {
                canWeigh = true;
            }
            if (goodsItemNull) {
                memberPrice = "";
            }
            sellingPriceText = goodsItemNull ? "" : sellingPrice;
            if (weighFlags != 0L) {
                dirtyFlags = canWeigh ? dirtyFlags | 0x800000L : dirtyFlags | 0x400000L;
            }
            weighVisibility = canWeigh ? 0 : 8;
        } else {
            weighVisibility = 0;
            sellingPriceText = null;
            memberPrice = null;
        }
        // hasCount shows the circle point and sets the price view's end margin to dp_1; otherwise
        // the circle point is GONE and the margin is dp_3. A null item is treated as having a
        // count.
        long countFlags = dirtyFlags & 0xa1L;
        int circlePointVisibility;
        float marginEnd;
        if (countFlags != 0L) {
            if (goodsItemNull) {
                hasCount = true;
            }
            if (countFlags != 0L) {
                dirtyFlags = hasCount ? dirtyFlags | 0x8000000L | 0x80000000L : dirtyFlags | 0x4000000L | 0x40000000L;
            }
            circlePointVisibility = hasCount ? 0 : 8;
            marginEnd = hasCount ? this.priceView.getResources().getDimension(R.dimen.dp_1) : this.priceView.getResources().getDimension(R.dimen.dp_3);
        } else {
            circlePointVisibility = 0;
            marginEnd = 0.0F;
        }
        // Member price is VISIBLE only when the row is checked and the item has a member price; an
        // unchecked row hides it with GONE whatever the item says.
        long memberPriceFlags = dirtyFlags & 0x83L;
        int memberPriceVisibility;
        if (memberPriceFlags != 0L) {
            if (!checkedStateGet) {
                hasMemberPrice = false;
            }
            if (memberPriceFlags != 0L) {
                dirtyFlags = hasMemberPrice ? dirtyFlags | 0x800000000L : dirtyFlags | 0x400000000L;
            }
            memberPriceVisibility = hasMemberPrice ? 0 : 8;
        } else {
            memberPriceVisibility = 0;
        }
        long circlePointFlags = dirtyFlags & 0xc1L;
        // A null item gives empty text; a non-null item shows its circle point value, which may
        // itself be null.
        String circlePointText = circlePointFlags != 0L ? goodsItemNull ? "" : circlePoint : null;
        // Each view is written only when its own mask matches, so unrelated property changes leave
        // it untouched.
        if ((dirtyFlags & 0x81L) != 0L) {
            AccountGoodsBindingAdapter.setGoodsImage(this.iconView, accountGoods);
            TextViewBindingAdapter.setText(this.memberPriceView, memberPrice);
            TextViewBindingAdapter.setText(this.sellingPriceView, sellingPriceText);
            AccountGoodsBindingAdapter.setPromotionTag(this.priceView, promotionGoods);
            this.stockView.setVisibility(weighVisibility);
        }
        if ((dirtyFlags & 0x89L) != 0L) {
            this.rootLayout2.setVisibility(rootVisibility);
        }
        // Installed only on a full pass, since clickCallback never changes after construction.
        if ((dirtyFlags & 0x80L) != 0L) {
            ViewBindingAdapters.setOnNoDoubleClick(this.rootLayout2, this.clickCallback, 0);
        }
        if ((dirtyFlags & 0x83L) != 0L) {
            this.memberPriceView.setVisibility(memberPriceVisibility);
        }
        if (circlePointFlags != 0L) {
            TextViewBindingAdapter.setText(this.circlePointView, circlePointText);
        }
        if ((dirtyFlags & 0xa1L) != 0L) {
            this.circlePointView.setVisibility(circlePointVisibility);
            ViewBindingAdapters.setLayoutMarginEnd(this.priceView, marginEnd);
        }
        if ((dirtyFlags & 0x91L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
    }

    /**
     * clickCallback (id 1) is the only callback, so itemId is not checked; the current item,
     * possibly null, goes to the listener, and with no listener the click is ignored.
     */
    @Override
    public final void handleClick(int itemId, android.view.View view) {
        com.sankuai.erp.retail.business.data.bean.goods.GoodsItem goodsItem = this.goodsItem;
        BindingRecyclerViewAdapter.OnItemClickListener itemClickListener = this.itemClickListener;
        boolean itemClickListenerJavaLangObjectNull = (itemClickListener) != null;
        if (itemClickListenerJavaLangObjectNull) {
            itemClickListener.onItemClick(goodsItem);
        }
    }
}
