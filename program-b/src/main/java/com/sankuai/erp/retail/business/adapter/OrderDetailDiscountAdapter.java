/*
 * A quick adapter that shows a list of OrderDiscountItem rows, each inflated from
 * business_order_detail_discount_item and filled by data binding. convert binds a row's view and
 * hands it the item, so the layout's own binding expressions do the display. The overrides for
 * view holder creation and binding add only a patch hook and otherwise defer to the base adapter.
 */
package com.sankuai.erp.retail.business.adapter;

import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.OrderDiscountItem;
import com.sankuai.erp.retail.business.databinding.OrderDiscountBaseBinding;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

public class OrderDetailDiscountAdapter
extends BaseQuickAdapter<OrderDiscountItem, BaseViewHolder> {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Overwritten on every convert, so it refers only to the binding of the most recently
     * converted row, not to any particular row.
     */
    public OrderDiscountBaseBinding binding;

    public OrderDetailDiscountAdapter(List<OrderDiscountItem> orderDiscountItems) {
        super(R.layout.business_order_detail_discount_item, orderDiscountItems);
        // The patch check runs after super has stored the layout and the list, so the trailing
        // return has nothing left to skip.
        if (PatchProxy.isSupport(new Object[]{orderDiscountItems}, this, quickRedirect, false, "37679f592e28a2cf051a3b039a9ba01a", 6917529027641081856L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderDiscountItems}, this, quickRedirect, false, "37679f592e28a2cf051a3b039a9ba01a", new Class[]{List.class}, Void.TYPE);
            return;
        }
    }

    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, viewType}, this, quickRedirect, false, "381e4924c8aa84dcf64de80e34512606", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class)) {
            return (BaseViewHolder)PatchProxy.accessDispatch(new Object[]{viewGroup, viewType}, this, quickRedirect, false, "381e4924c8aa84dcf64de80e34512606", new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        }
        // Without a patch, holder creation is exactly the base adapter's.
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        if (PatchProxy.isSupport(new Object[]{baseViewHolder, position}, this, quickRedirect, false, "f36e2a7507043d9e219edf3bfeab302b", 4611686018427387904L, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseViewHolder, position}, this, quickRedirect, false, "f36e2a7507043d9e219edf3bfeab302b", new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Without a patch, binding is exactly the base adapter's.
        super.onBindViewHolder(baseViewHolder, position);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, OrderDiscountItem orderDiscountItem) {
        if (PatchProxy.isSupport(new Object[]{baseViewHolder, orderDiscountItem}, this, quickRedirect, false, "3a63d63aefc73aecd5c8240b525e5d69", 4611686018427387904L, new Class[]{BaseViewHolder.class, OrderDiscountItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseViewHolder, orderDiscountItem}, this, quickRedirect, false, "3a63d63aefc73aecd5c8240b525e5d69", new Class[]{BaseViewHolder.class, OrderDiscountItem.class}, Void.TYPE);
            return;
        }
        // The cast needs the item layout to be the data-binding layout that generates
        // OrderDiscountBaseBinding. Binding is redone on each convert, so a recycled view receives
        // its new item.
        this.binding = (OrderDiscountBaseBinding)DataBindingUtil.bind(baseViewHolder.itemView);
        this.binding.setDiscountItem(orderDiscountItem);
    }
}
