/*
 * Binds one goods list item, an optional checked flag and an item click listener to a price-card
 * layout. The card shows name, cost, current and member prices, unit, a promotion tag and a
 * circle-point text, and forwards root clicks to the listener. Setters and field-change callbacks
 * only OR bits into dirtyFlags under a lock on this and request a rebind. executeBindings then
 * takes and clears those bits in one step, derives every view value from the item and the flag,
 * and writes only the view groups whose bits were set. The constructor must map the layout's
 * bindings before invalidateAll forces the first full pass. Every member except handleClick starts
 * with a PatchProxy check that can hand the call to accessDispatch instead of running the body.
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
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;

public class GoodsCardPriceBinding extends GoodsItemBinding2 implements ClickListener.ClickHandler {
    /**
     * Static hook passed to each PatchProxy check in this class; it is a separate field from the
     * one the superclass may declare.
     */
    public static ChangeQuickRedirect changeQuickRedirect23;
    /**
     * Null because the layout includes no other binding layouts; viewIndexes covers views that are
     * looked up by id rather than by binding tag.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIndexes;
    /**
     * These four TextViews come from binding slots 3, 4, 5 and 8 and are held only here, not
     * passed to the superclass.
     */
    private TextView currentPriceView;
    private TextView unitView2;
    private TextView memberPriceView;
    private TextView goodsCirclePointView;
    // 待刷新的绑定标记位
    private long dirtyFlags;
    // 根布局
    private RelativeLayout rootLayout;
    // 点击事件监听
    private View.OnClickListener onClickListener;

    static {
        // If the hook takes over the static initializer, the else branch never runs and
        // viewIndexes stays null for later mapBindings calls.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect23, true, "57ccb6105cd642c68de3624f9f644ba9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect23, true, "57ccb6105cd642c68de3624f9f644ba9", new Class[0], Void.TYPE);
        } else {
            // 定义层级关系
            includedLayouts = null;
            viewIndexes = new SparseIntArray();
            // Puts the view with id ll_goods_card_price into slot 9 of the bindings array, the
            // slot later cast to LinearLayout for the superclass.
            viewIndexes.put(R.id.ll_goods_card_price, 9);
        }
    }

    public GoodsCardPriceBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills a 10-slot array, indexes 0 to 9, which the delegated constructor casts
        // slot by slot; the PatchProxy check here runs only after that constructor has finished.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, includedLayouts, viewIndexes));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, view}, this, changeQuickRedirect23, false, "db6a197e1d372cd035e123b81ef60b70", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, view}, this, changeQuickRedirect23, false, "db6a197e1d372cd035e123b81ef60b70", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public GoodsCardPriceBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 2, 9, 1, 7 and 6 go to GoodsItemBinding2. The local field count of 2 matches the
        // two observed objects registered below under ids 0 (goods item) and 1 (checked flag).
        super(bindingComponent, view, 2,
                (TextView) bindings[2],
                (LinearLayout) bindings[9],
                (TextView) bindings[1],
                (TextView) bindings[7],
                (TextView) bindings[6]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, view, bindings}, this, changeQuickRedirect23, false, "adf12f28b65b63813ed6105219d53387", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, view, bindings}, this, changeQuickRedirect23, false, "adf12f28b65b63813ed6105219d53387", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // 设置初始值
        this.dirtyFlags = -1L;
        // Clears each bound view's tag once mapBindings has read it, so the tags are no longer on
        // the views.
        this.nameView.setTag((Object) null);
        //设置根布局
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.currentPriceView = (TextView) bindings[3];
        this.currentPriceView.setTag((Object) null);
        this.unitView2 = (TextView) bindings[4];
        this.unitView2.setTag((Object) null);
        this.memberPriceView = (TextView) bindings[5];
        this.memberPriceView.setTag((Object) null);
        this.goodsCirclePointView = (TextView) bindings[8];
        this.goodsCirclePointView.setTag((Object) null);
        this.priceView.setTag((Object) null);
        this.stockView.setTag((Object) null);
        this.unitView.setTag((Object) null);
        this.setRootTag(view);
        // The click listener is created once with this as handler and id 1; it is attached to the
        // root only during a full-refresh pass.
        this.onClickListener = new ClickListener(this, 1);
        //执行初始化 和 绑定
        this.invalidateAll();
    }

    // 执行初始化 和 绑定
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect23, false, "1b818200e09934b2537958bcbe36bf1d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect23, false, "1b818200e09934b2537958bcbe36bf1d", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Replaces, not ORs, the bits. Bit 128 is part of every mask tested in
            // executeBindings, so the next pass recomputes all views and re-attaches the click
            // listener.
            this.dirtyFlags = 128L;
        }
        this.requestRebind();
    }

    //是否有绑定
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect23, false, "a4c4301646ae500eea3fd2a810091ce4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect23, false, "a4c4301646ae500eea3fd2a810091ce4", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // True while any bit is set. That includes bit 4 from setOnItemClickListener, even
            // though no binding step tests it.
            return dirtyFlags != 0;
        }
    }

    // 绑定元素存储
    @Override
    public boolean setVariable(int variableId, Object variable) {
        Object[] objArr = {new Integer(variableId), variable};
        boolean canUse = false;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect23, false, "f91cceddaf4b59381148eb38524b13e5", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect23, false, "f91cceddaf4b59381148eb38524b13e5", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        // Dispatches on the BR2 id and returns false for any other id. A value of the wrong type
        // makes the cast throw ClassCastException instead of returning false.
        if (BR2.goodsItem == variableId) {
            this.setGoodsItem((GoodsItem) variable);
            canUse = true;
        } else if (BR2.itemClickListener == variableId) {
            this.setOnItemClickListener((BindingRecyclerViewAdapter.OnItemClickListener) variable);
            canUse = true;
        } else if (BR2.checked == variableId) {
            this.setChecked((ObservableBoolean) variable);
            canUse = true;
        }
        return canUse;
    }
    // 设置元素
    public void setGoodsItem(GoodsItem aItem) {
        if (PatchProxy.isSupport(new Object[]{aItem}, this, changeQuickRedirect23, false, "a415e037c054c7136d6738cba2f7f20e", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aItem}, this, changeQuickRedirect23, false, "a415e037c054c7136d6738cba2f7f20e", new Class[]{GoodsItem.class}, Void.TYPE);
            return;
        }
        // Registers the item as observed object 0, so its property changes reach onFieldChange
        // case 0; a new item replaces the previous registration in that slot.
        this.updateRegistration(0, aItem);
        this.goodsItem = aItem;
        synchronized (this) {
            // Bit 1 is inside every goods-related mask (145, 137, 129, 161, 193, 131), so a new
            // item refreshes all item-driven views.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR2.goodsItem);
        super.requestRebind();
    }
    //点击事件
    public void setOnItemClickListener(BindingRecyclerViewAdapter.OnItemClickListener aOnItemClickListener) {
        if (PatchProxy.isSupport(new Object[]{aOnItemClickListener}, this, changeQuickRedirect23, false, "b5eadd38704af6c7e3d1d0dc1109a9f6", 4611686018427387904L, new Class[]{BindingRecyclerViewAdapter.OnItemClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aOnItemClickListener}, this, changeQuickRedirect23, false, "b5eadd38704af6c7e3d1d0dc1109a9f6", new Class[]{BindingRecyclerViewAdapter.OnItemClickListener.class}, Void.TYPE);
            return;
        }
        this.itemClickListener = aOnItemClickListener;
        synchronized (this) {
            // Bit 4 is tested by no mask in executeBindings. The listener is read only when a
            // click arrives in handleClick, so this change only marks bindings as pending.
            this.dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(BR2.itemClickListener);
        super.requestRebind();
    }
    // 选中状态
    public void setChecked(ObservableBoolean aChecked) {
        if (PatchProxy.isSupport(new Object[]{aChecked}, this, changeQuickRedirect23, false, "45f4e0ba979ba474b4fc025921a78111", 4611686018427387904L, new Class[]{ObservableBoolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aChecked}, this, changeQuickRedirect23, false, "45f4e0ba979ba474b4fc025921a78111", new Class[]{ObservableBoolean.class}, Void.TYPE);
            return;
        }
        // Observed object slot 1, matching case 1 in onFieldChange.
        this.updateRegistration(1, aChecked);
        this.checked = aChecked;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(BR2.checked);
        super.requestRebind();
    }

    //数据变化回调
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect23, false, "60344eb0560d691f04620302e8e0b5fa", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect23, false, "60344eb0560d691f04620302e8e0b5fa", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // localFieldId is the slot given to updateRegistration: 0 for the goods item and 1 for the
        // checked flag. A true return tells ViewDataBinding to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return this.onGoodsItemChanged((GoodsItem) object, fieldId);
            case 1:
                return this.onCheckedChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    //列表项变化
    private boolean onGoodsItemChanged(GoodsItem item, int fieldId) {
        Object[] objArr = {item, new Integer(fieldId)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect23, false, "095d864b6c527cfa699c01c541a8d199", 4611686018427387904L, new Class[]{GoodsItem.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item, new Integer(fieldId)}, this, changeQuickRedirect23, false, "095d864b6c527cfa699c01c541a8d199", new Class[]{GoodsItem.class, Integer.TYPE}, Boolean.TYPE);
        } else if (fieldId == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR2.empty) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == BR2.name) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == BR2.count) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == BR2.goodsCirclePoint) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        } else {
            return false;
        }
    }


    private boolean onCheckedChanged(ObservableBoolean ob, int fieldId) {
        Object[] objArr = {ob, new Integer(fieldId)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect23, false, "f8d1f342cb8272117efa4b56aa16830c", 4611686018427387904L, new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ob, new Integer(fieldId)}, this, changeQuickRedirect23, false, "f8d1f342cb8272117efa4b56aa16830c", new Class[]{ObservableBoolean.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only the whole-object notification counts; ObservableBoolean changes are reported with
        // _all.
        if (fieldId == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    //数据绑定 数据进到 view
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect23, false, "a9a226a9e3ef38d8bd6bb171cb24bff8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect23, false, "a9a226a9e3ef38d8bd6bb171cb24bff8", new Class[0], Void.TYPE);
            return;
        }
        // Copies and clears the bits under the lock. A change arriving while views are being
        // written sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GoodsItem item = this.goodsItem;
        BindingRecyclerViewAdapter.OnItemClickListener clickListener = this.itemClickListener;
        ObservableBoolean checked = this.checked;
        boolean isItemNull = false;
        boolean hasMemberPrice = false;
        String costPrice = null;
        String currentPrice = null;
        String unit = null;
        boolean hasCount = false;
        String goodsCirclePoint = null;
        String memberPriceStr = null;
        AccountGoods accountGoods = null;
        String name = null;
        boolean checkLocal = false;
        int countVisibility = 0;
        int visibilityLocal = 0;
        int unitVisibilityLocal = 0;
        int memberVisibility = 0;
        String goodsCirclePointStr = null;
        boolean hasWeight = false;
        boolean isEmpty = false;
        float scale = 0.0f;
        String name2 = null;
        // 249 is 128|64|32|16|8|1. For each view group touched, this block adds one derived bit
        // for a non-null item or another for a null one; the non-null bits later decide which
        // getters are called.
        if ((dirtyFlags & 249) != 0) {
            isItemNull = item == null;
            // 145 is 128|16|1, the name group: 256 asks for getName, 512 marks a null item.
            if ((dirtyFlags & 145) != 0) {
                if (isItemNull) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            // 137 is 128|8|1, the empty-state group: 1024 asks for isEmpty.
            if ((dirtyFlags & 137) != 0) {
                if (isItemNull) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            if ((dirtyFlags & 129) != 0) {
                if (isItemNull) {
                    // 129 is 128|1, the price group. For a non-null item the six bits request
                    // getCanWeigh, memberPrice, getAccountGoods, getUnit, costPrice and
                    // currentPrice.
                    dirtyFlags = dirtyFlags | 8192 | 32768 | 524288 | 536870912 | 8589934592L | 34359738368L;
                } else {
                    dirtyFlags = dirtyFlags | 4096 | 16384 | 262144 | 268435456 | 4294967296L | 17179869184L;
                }
            }
            // 161 is 128|32|1, the count group: 65536 asks for getCount.
            if ((dirtyFlags & 161) != 0) {
                if (isItemNull) {
                    dirtyFlags |= 131072;
                } else {
                    dirtyFlags |= 65536;
                }
            }
            // 193 is 128|64|1, the circle-point group: 68719476736 asks for getGoodsCirclePoint.
            if ((dirtyFlags & 193) != 0) {
                if (isItemNull) {
                    dirtyFlags |= 137438953472L;
                } else {
                    dirtyFlags |= 68719476736L;
                }
            }
        }
        // 131 is 128|2|1, so member-price visibility is recomputed when either the checked flag or
        // the item changes. A null checked object leaves checkLocal false.
        if ((dirtyFlags & 131) != 0) {
            if (checked != null) {
                checkLocal = checked.get();
            }
            if ((dirtyFlags & 131) != 0) {
                if (checkLocal) {
                    dirtyFlags |= 33554432;
                } else {
                    dirtyFlags |= 16777216;
                }
            }
        }
        // 90496652544 is the sum of all eleven non-null request bits set above, so this block is
        // skipped unless at least one getter is needed.
        if ((dirtyFlags & 90496652544L) != 0) {
            if ((dirtyFlags & 4096) != 0) {
                if (item != null) {
                    hasWeight = item.getCanWeigh();
                }
            }
            if ((dirtyFlags & 268435456) != 0) {
                if (item != null) {
                    unit = item.getUnit();
                }
            }
            if ((dirtyFlags & 65536) != 0) {
                if (item != null) {
                    // A count of exactly 0 or below counts as no count.
                    hasCount = item.getCount() > 0.0d;
                }
            }
            if ((dirtyFlags & 68719476736L) != 0) {
                if (item != null) {
                    goodsCirclePoint = item.getGoodsCirclePoint();
                }
            }
            // Bit 33554432 is set only when checked is true, so hasMemberPrice is never asked for
            // an unchecked card.
            if ((dirtyFlags & 33554432) != 0) {
                if (item != null) {
                    hasMemberPrice = item.hasMemberPrice();
                }
            }
            if ((dirtyFlags & 4294967296L) != 0) {
                if (item != null) {
                    costPrice = item.costPrice();
                }
            }
            if ((dirtyFlags & 17179869184L) != 0) {
                if (item != null) {
                    currentPrice = item.currentPrice();
                }
            }
            if ((dirtyFlags & 256) != 0) {
                if (item != null) {
                    name = item.getName();
                }
            }
            if ((dirtyFlags & 262144) != 0) {
                if (item != null) {
                    accountGoods = item.getAccountGoods();
                }
            }
            if ((dirtyFlags & 16384) != 0) {
                if (item != null) {
                    memberPriceStr = item.memberPrice();
                }
            }
            if ((dirtyFlags & 1024) != 0) {
                if (item != null) {
                    isEmpty = item.isEmpty();
                }
            }
        }
        // A null item shows an empty name rather than leaving the previous text.
        if ((dirtyFlags & 145) != 0) {
            if (isItemNull) {
                name = "";
            }
            name2 = name;
        }
        // A null item is treated as empty. An empty state makes the root INVISIBLE (4), so it
        // keeps its space; otherwise it is VISIBLE (0).
        if ((dirtyFlags & 137) != 0) {
            if (isItemNull) {
                isEmpty = true;
            }
            if ((dirtyFlags & 137) != 0) {
                if (isEmpty) {
                    dirtyFlags |= 2097152;
                } else {
                    dirtyFlags |= 1048576;
                }
            }
            if (isEmpty) {
                visibilityLocal = 4;
            } else {
                visibilityLocal = 0;
            }
        }
        // Defaults for a null item: blank price, unit and member texts, no AccountGoods, and
        // hasWeight true.
        if ((dirtyFlags & 129) != 0) {
            if (isItemNull) {
                hasWeight = true;
            }
            if (isItemNull) {
                memberPriceStr = "";
            }
            if (isItemNull) {
                accountGoods = null;
            }
            if (isItemNull) {
                unit = "";
            }
            if (isItemNull) {
                costPrice = "";
            }
            if (isItemNull) {
                currentPrice = "";
            }
            if ((dirtyFlags & 129) != 0) {
                if (hasWeight) {
                    dirtyFlags |= 8388608;
                } else {
                    dirtyFlags |= 4194304;
                }
            }
            // A weighable item, or a null item, shows unitView (0); otherwise it is GONE (8).
            if (hasWeight) {
                unitVisibilityLocal = 0;
            } else {
                unitVisibilityLocal = 8;
            }
        }
        if ((dirtyFlags & 193) != 0) {
            if (isItemNull) {
                goodsCirclePoint = "";
            }
            goodsCirclePointStr = goodsCirclePoint;
        }
        // The member price shows only when the card is checked and the item reports a member
        // price. An unchecked card hides it whatever the item says.
        if ((dirtyFlags & 131) != 0) {
            if (!checkLocal) {
                hasMemberPrice = false;
            }
            if ((dirtyFlags & 131) != 0) {
                if (hasMemberPrice) {
                    dirtyFlags |= 549755813888L;
                } else {
                    dirtyFlags |= 274877906944L;
                }
            }
            if (hasMemberPrice) {
                memberVisibility = 0;
            } else {
                memberVisibility = 8;
            }
        }
        // A null item behaves as if it had a count, which shows the circle point and uses the
        // smaller margin.
        if ((dirtyFlags & 161) != 0) {
            if (isItemNull) {
                hasCount = true;
            }
            if ((dirtyFlags & 161) != 0) {
                if (hasCount) {
                    dirtyFlags |= 134217728;
                    dirtyFlags |= 2147483648L;
                } else {
                    dirtyFlags |= 67108864;
                    dirtyFlags |= 1073741824;
                }
            }
            if (hasCount) {
                countVisibility = 0;
            } else {
                countVisibility = 8;
            }
            // The margin on stockView comes from dimension resources: dp_1 when count is above 0
            // (for example count 2.5) and dp_3 when it is 0.
            if (hasCount) {
                scale = this.stockView.getResources().getDimension(R.dimen.dp_1);
            } else {
                scale = this.stockView.getResources().getDimension(R.dimen.dp_3);
            }
        }
        if ((dirtyFlags & 129) != 0) {
            // The whole 129 group is written together: the cost, current price, unit and member
            // texts, the promotion tag on stockView from AccountGoods, and unitView visibility.
            TextViewBindingAdapter.setText(this.nameView, costPrice);
            TextViewBindingAdapter.setText(this.currentPriceView, currentPrice);
            TextViewBindingAdapter.setText(this.unitView2, unit);
            TextViewBindingAdapter.setText(this.memberPriceView, memberPriceStr);
            AccountGoodsBindingAdapter.setPromotionTag(this.stockView, accountGoods);
            this.unitView.setVisibility(unitVisibilityLocal);
        }
        if ((dirtyFlags & 128) != 0) {
            // Only a full refresh (bit 128) attaches the listener; an item or flag change alone
            // does not reattach it.
            this.rootLayout.setOnClickListener(this.onClickListener);
        }
        if ((dirtyFlags & 137) != 0) {
            this.rootLayout.setVisibility(visibilityLocal);
        }
        if ((dirtyFlags & 131) != 0) {
            // Runs on checked-flag changes even when the item is unchanged, because 131 includes
            // bit 2.
            this.memberPriceView.setVisibility(memberVisibility);
        }
        if ((dirtyFlags & 193) != 0) {
            TextViewBindingAdapter.setText(this.goodsCirclePointView, goodsCirclePointStr);
        }
        if ((dirtyFlags & 161) != 0) {
            // The circle point's visibility follows the count, not whether its own text is empty.
            this.goodsCirclePointView.setVisibility(countVisibility);
            ViewBindingAdapters.setLayoutMarginEnd(this.stockView, scale);
        }
        if ((dirtyFlags & 145) != 0) {
            // Writes the derived name, an empty string for a null item, into priceView.
            TextViewBindingAdapter.setText(this.priceView, name2);
        }
    }

    //点击
    @Override
    public final void handleClick(int localViewId, View localView) {
        // Both fields are read at click time, so the latest item and listener are used. A null
        // listener makes the click do nothing, and a null item is passed on as is; the view id is
        // ignored.
        GoodsItem localGoodsItem = this.goodsItem;
        BindingRecyclerViewAdapter.OnItemClickListener localItemClickListener = this.itemClickListener;
        if (localItemClickListener != null) {
            localItemClickListener.onItemClick(localGoodsItem);
        }
    }
}
