/*
 * Lists orders found by keyword and time range, fetched twenty per page from OrderDbManager, and
 * tracks one highlighted row. The constructor and reload fetch page 0, and loadNextPage appends
 * the next page. hasMore decides whether one extra footer row with a spinning progress view
 * follows the orders. Each bound row gets an OrderClickListener that calls onOrderClicked, which
 * notifies the OnOrderSelectListener and moves the highlight; setSelectedPosition does the same
 * from code. getItemCount and onBindViewHolder both read hasMore, so it is updated before each
 * notifyDataSetChanged.
 */
package com.sankuai.erp.retail.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.ui.widget.OrderSearchResultItem;

import java.util.List;

public class OrderSearchAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * May stay null; both selection paths check it before calling.
     */
    private OnOrderSelectListener<BaseOrder> listener;
    private Context context;
    private List<BaseOrder> orders;
    /**
     * This field and the two below hold the current query's filters, reused by loadNextPage so
     * later pages match page 0.
     */
    private String keyword;
    private long startTime;
    private long endTime;

    /**
     * An adapter position; -1 highlights no row, and reload leaves the value as it is.
     */
    private int selectedPosition = -1;
    /**
     * One rotation shared by every footer row; each footer bind restarts it.
     */
    private Animation loadingAnimation;
    /**
     * Stays true while the last page fetched was full, which adds the footer row. It turns false
     * as soon as a query returns null or fewer than 20 orders.
     */
    private boolean hasMore = true;
    /**
     * Zero-based index of the last page loaded, passed to queryOrders along with the page size of
     * 20.
     */
    private int page = 0;

    public OrderSearchAdapter(Context context, String keyword, long startTime, long endTime) {
        if (PatchProxy.isSupport(new Object[]{context, keyword, new Long(startTime), new Long(endTime)}, this, patchRedirect, false, "da4e7ebe31e0be508767e0234f7cb44e", 6917529027641081856L, new Class[]{Context.class, String.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, keyword, new Long(startTime), new Long(endTime)}, this, patchRedirect, false, "da4e7ebe31e0be508767e0234f7cb44e", new Class[]{Context.class, String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        this.context = context;
        this.keyword = keyword;
        this.startTime = startTime;
        this.endTime = endTime;

        // A full turn about the view's centre every 500 ms, repeated without end at constant
        // speed.
        loadingAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(500);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setInterpolator(new LinearInterpolator());

        page = 0;
        hasMore = true;
        orders = OrderDbManager.getInstance().queryOrders(keyword, startTime, endTime, 20, page);
        // A short first page means nothing more to load: 12 results give 12 rows and no footer.
        // Exactly 20 keep hasMore true until a later query comes back short.
        if (orders == null || orders.size() < 20) {
            hasMore = false;
        }
    }

    /**
     * Replaces the filters and starts again from page 0. The old list is dropped rather than
     * appended to.
     */
    public void reload(String keyword, long startTime, long endTime) {
        if (!PatchProxy.isSupport(new Object[]{keyword, new Long(startTime), new Long(endTime)}, this, patchRedirect, false, "8058f894039de9fd11f0db1c96daeb77", 4611686018427387904L, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            hasMore = true;
            this.keyword = keyword;
            this.startTime = startTime;
            this.endTime = endTime;

            page = 0;
            orders = OrderDbManager.getInstance().queryOrders(keyword, startTime, endTime, 20, page);
            if (orders == null || orders.size() < 20) {
                hasMore = false;
            }
            notifyDataSetChanged();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{keyword, new Long(startTime), new Long(endTime)}, this, patchRedirect, false, "8058f894039de9fd11f0db1c96daeb77", new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "56a2dff2f6a6e4cf2fb8898a6d193a7e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // When hasMore is false nothing is queried. This also keeps addAll away from a null
            // first page, since a null page 0 sets hasMore to false.
            if (hasMore) {
                page++;
                List<BaseOrder> newOrders = OrderDbManager.getInstance().queryOrders(keyword, startTime, endTime, 20, page);

                // With 45 matches, pages 0, 1 and 2 return 20, 20 and 5, and the third sets
                // hasMore false, leaving 45 rows and no footer. With exactly 40, the footer stays
                // until page 2 returns 0 or null.
                if (newOrders == null || newOrders.size() < 20) {
                    hasMore = false;
                }
                if (newOrders != null) {
                    orders.addAll(newOrders);
                }
                // Called even when the new page is empty or null, so the footer row goes away once
                // hasMore turns false.
                notifyDataSetChanged();
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "56a2dff2f6a6e4cf2fb8898a6d193a7e", new Class[0], Void.TYPE);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "53fa58900a6ebe0adeb750be2e5caa3c", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "53fa58900a6ebe0adeb750be2e5caa3c", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // viewType is ignored: footer and order rows share one item view and differ only in which
        // child is visible.
        OrderSearchResultItem searchResultItem = new OrderSearchResultItem(context);
        return new SearchResultViewHolder(searchResultItem);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder fHolder, int position) {
        if (PatchProxy.isSupport(new Object[]{fHolder, new Integer(position)}, this, patchRedirect, false, "c980b73dbff204ef102b7b270154d51f", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fHolder, new Integer(position)}, this, patchRedirect, false, "c980b73dbff204ef102b7b270154d51f", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        SearchResultViewHolder holder = (SearchResultViewHolder) fHolder;
        // The footer is the extra last position that getItemCount adds while hasMore is true. It
        // hides the order content, shows the load-more view and starts the spinner; fetching the
        // next page is left to the caller of loadNextPage.
        if (hasMore && position == getItemCount() - 1) {
            holder.contentContainer.setVisibility(View.GONE);
            holder.loadMoreView.setVisibility(View.VISIBLE);

            // Clearing first makes startAnimation begin a fresh run on a recycled view.
            holder.loadMoreView.findViewById(R.id.iv_progress).clearAnimation();
            holder.loadMoreView.findViewById(R.id.iv_progress).startAnimation(loadingAnimation);

            return;
        }

        // Both visibilities are set on every bind because one holder can be reused as footer or as
        // order row.
        holder.contentContainer.setVisibility(View.VISIBLE);
        holder.loadMoreView.setVisibility(View.GONE);

        // The order is read by getAdapterPosition, not the position argument. A null order returns
        // early and leaves the row's old texts and click listener in place.
        final BaseOrder order = orders.get(holder.getAdapterPosition());
        if (order == null) {
            return;
        }

        //设置选中状态
        if (selectedPosition == holder.getAdapterPosition()) {
            // Colours and background are set in both branches, so a recycled holder never keeps
            // another row's highlight.
            holder.localIdView.setTextColor(context.getResources().getColor(R.color.widgetBrandColor));
            holder.createTimeView.setTextColor(context.getResources().getColor(R.color.widgetBrandColor));
            holder.priceView.setTextColor(context.getResources().getColor(R.color.widgetBrandColor));
            holder.itemView.setBackgroundResource(R.color.widgetItemSelectedBackgroundColor);
        } else {
            holder.localIdView.setTextColor(context.getResources().getColor(R.color.widgetTitleColor));
            holder.createTimeView.setTextColor(context.getResources().getColor(R.color.widgetAssistTextColor));
            holder.priceView.setTextColor(context.getResources().getColor(R.color.widgetTitleColor));
            holder.itemView.setBackgroundResource(R.color.transparent);
        }
        holder.localIdView.setText(order.getLocalId());

        List<OrderPayment> orderPayments = order.getOrderPayments();
        OrderPayment orderPayment = null;
        if (!ListUtils.isEmpty(orderPayments)) {
            // 目前暂时只取第一个支付
            orderPayment = orderPayments.get(0);
        }

        // Only the first payment is checked. The icon shows for payment type 1 and is otherwise
        // INVISIBLE, which still keeps its space in the layout.
        if (orderPayment != null && orderPayment.getPaymentType() == 1) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.INVISIBLE);
        }
        holder.createTimeView.setText(DateUtils.formatSlashDateTime(order.getCreatedTime()));
        holder.priceView.setText(context.getString(R.string.business_order_money_positive, MoneyUtils.formatCents(order.getReceivable(), false)));

        // A new listener on each bind captures the order this row now shows, so clicks on a
        // recycled holder report the current order.
        holder.rootContainer.setOnClickListener(new OrderClickListener(this, order, fHolder));
    }

    public final void onOrderClicked(final BaseOrder order, final RecyclerView.ViewHolder fHolder, View v) {
        if (PatchProxy.isSupport(new Object[]{order, fHolder, v}, this, patchRedirect, false, "8938e9b0b53f74a07013d17a5f3acd95", 4611686018427387904L, new Class[]{BaseOrder.class, RecyclerView.ViewHolder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, fHolder, v}, this, patchRedirect, false, "8938e9b0b53f74a07013d17a5f3acd95", new Class[]{BaseOrder.class, RecyclerView.ViewHolder.class, View.class}, Void.TYPE);
            return;
        }
        // The listener is told of the order before the highlight moves. The stored position comes
        // from the holder at click time.
        if (listener != null) {
            listener.onSelected(order);
        }
        selectedPosition = fHolder.getAdapterPosition();
        // Redraws every row, so the old highlight is cleared as well as the new one drawn.
        notifyDataSetChanged();
    }

    /**
     * Selects by position from code. A position inside the list reports that order, and any other,
     * such as -1 or one past the end, reports null. In every case the position is stored and all
     * rows redrawn.
     */
    public void setSelectedPosition(int position) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "63bbbde52ae82442e39a44a97e009d76", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            if (listener != null) {
                if (orders != null && position >= 0 && orders.size() > position) {
                    listener.onSelected(orders.get(position));
                } else {
                    listener.onSelected(null);
                }
            }
            this.selectedPosition = position;
            notifyDataSetChanged();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "63bbbde52ae82442e39a44a97e009d76", new Class[]{Integer.TYPE}, Void.TYPE);
    }

    public int getItemCount() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "71c840067340dbad87b327ce9192f369", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            // A null list counts as 0, and the +1 is the footer row: 20 orders with more to load
            // give 21 items.
            int size = orders == null ? 0 : orders.size();
            return hasMore ? size + 1 : size;
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "71c840067340dbad87b327ce9192f369", new Class[0], Integer.TYPE)).intValue();
    }

    /**
     * Receives the chosen order, or null when setSelectedPosition gets a position outside the
     * list.
     */
    public interface OnOrderSelectListener<T> {
        void onSelected(T t);
    }

    /**
     * Holds both the order content views and the load-more view of one OrderSearchResultItem;
     * onBindViewHolder shows one and hides the other.
     */
    private class SearchResultViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows ViewHolder.itemView and is set to the same view in the constructor.
         */
        public View itemView;
        public TextView localIdView;
        public ImageView iconView;
        public TextView createTimeView;
        public TextView priceView;
        public ViewGroup contentContainer;
        public View loadMoreView;
        public ViewGroup rootContainer;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            rootContainer = (ViewGroup) itemView;

            contentContainer = (ViewGroup) rootContainer.findViewById(R.id.content_container);
            localIdView = (TextView) rootContainer.findViewById(R.id.local_id);
            iconView = (ImageView) rootContainer.findViewById(R.id.icon);
            createTimeView = (TextView) rootContainer.findViewById(R.id.create_time);
            priceView = (TextView) rootContainer.findViewById(R.id.price);

            loadMoreView = rootContainer.findViewById(R.id.load_more);
        }
    }

    /**
     * Read at each selection, so it can be set or replaced at any time.
     */
    public void setListener(OnOrderSelectListener<BaseOrder> listener) {
        this.listener = listener;
    }
}
