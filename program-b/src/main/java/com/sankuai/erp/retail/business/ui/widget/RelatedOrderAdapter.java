/*
 * Shows related order numbers in a RecyclerView, one row each with a title, the number and a
 * search control. setData supplies the strings and a refund flag that picks every row's title;
 * onCreateViewHolder and onBindViewHolder only delegate to createItemHolder and bindItem. Tapping
 * a row's search control reports a click statistic and posts that row's number on the EventBus
 * under event_original_refund_search. setData has to run before the RecyclerView asks for the item
 * count, because items starts as null.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;

import java.util.List;

public class RelatedOrderAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Order numbers shown one per row, stored as the same list object passed to setData; null
     * until setData runs.
     */
    private List<String> items;
    /**
     * Chooses the title for every row: true gives the refund title, false the original-order
     * title.
     */
    private boolean refund;

    public RelatedOrderAdapter() {
        // Whether redirected or not, construction does no setup, so items stays null until
        // setData.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b7297c3034cf0d39749fd6ddec1ed8d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b7297c3034cf0d39749fd6ddec1ed8d", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds holders through
        // createItemHolder, which returns RelatedOrderViewHolder.
        bindItem((RelatedOrderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Only stores the two fields and sends no change notification, so a caller replacing data on
     * an adapter already attached must refresh the RecyclerView itself.
     */
    public void setData(List<String> data, boolean isRefund) {
        items = data;
        refund = isRefund;
    }

    public RelatedOrderViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "4258ca7878e68e3d9a2f4b1b370f1e46", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RelatedOrderViewHolder.class)) {
            return (RelatedOrderViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "4258ca7878e68e3d9a2f4b1b370f1e46", new Class[]{ViewGroup.class, Integer.TYPE}, RelatedOrderViewHolder.class);
        }
        // Inflates the row with the application context from AppUtils rather than the parent's,
        // and passes false for attachToRoot because the RecyclerView attaches rows itself.
        return new RelatedOrderViewHolder(LayoutInflater.from(AppUtils.getApplication())
                .inflate(R.layout.business_item_order_detail_rel, parent, false));
    }

    public void bindItem(RelatedOrderViewHolder holder, final int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "c2047063082f8c1a84423abe80c43a03", 4611686018427387904L, new Class[]{RelatedOrderViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "c2047063082f8c1a84423abe80c43a03", new Class[]{RelatedOrderViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The flag is read at bind time, so a setData call changes titles only for rows bound
        // after it.
        if (refund) {
            holder.titleView.setText(AppUtils.getString(R.string.business_order_refund_rel_item_title, new Object[0]));
        } else {
            holder.titleView.setText(AppUtils.getString(R.string.business_order_original_rel_item_title, new Object[0]));
        }
        // position comes from the RecyclerView for this bind and must be below items.size().
        holder.idView.setText(items.get(position));
        // Each bind installs a fresh listener, replacing the one from the holder's previous row,
        // so a recycled row never posts the number it showed before.
        holder.searchView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "aec1db1a428bb3cc0baa35bd9faaed7b", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "aec1db1a428bb3cc0baa35bd9faaed7b", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The click is reported before the position check, so it is counted even when no
                // event is posted afterwards.
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(RelatedOrderAdapter.this),
                        "b_1j0zaxgh", null, "c_1471zxnq");
                // Reads the position at click time instead of the bound one, since rows can move
                // after binding; NO_POSITION means the holder is no longer tied to an item, so
                // nothing is posted.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The order number string is the event payload that subscribers to
                // event_original_refund_search receive.
                EventBus.post("event_original_refund_search", RelatedOrderAdapter.this.items.get(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13236d5a598446e9dfeb21895e58400d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13236d5a598446e9dfeb21895e58400d", new Class[0], Integer.TYPE)).intValue();
        }
        // Size of the list last passed to setData.
        return items.size();
    }

    /**
     * Looks up its three text views once at creation, so bindItem sets them without searching the
     * row layout on every bind.
     */
    public class RelatedOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView idView;
        public TextView searchView;

        public RelatedOrderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            idView = (TextView) itemView.findViewById(R.id.id);
            searchView = (TextView) itemView.findViewById(R.id.search);
        }
    }
}
