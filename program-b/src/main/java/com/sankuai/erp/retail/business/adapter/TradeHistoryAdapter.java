/*
 * Shows a paged list of payment orders in a RecyclerView, with an optional trailing row that holds
 * a spinning load-more indicator. The adapter keeps the current response and a hasMore flag.
 * setHistory replaces the data and appendHistory merges a further page; both recompute hasMore
 * from the response just received before refreshing. getItemCount adds one row when hasMore is
 * true, and onBindViewHolder renders that last row as the indicator and every other row from
 * payOrders. Qualifying rows show a check control that dims while pressed and reports orderNo and
 * tradeno to the registered TradeClickListener.
 */
package com.sankuai.erp.retail.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.tradehistory.OrderTradeHistoryResponse;
import com.sankuai.erp.retail.business.data.bean.order.tradehistory.PayOrderResult;

public class TradeHistoryAdapter extends RecyclerView.Adapter<TradeHistoryAdapter.TradeHistoryViewHolder> {
    public static ChangeQuickRedirect changeRedirect;

    public Context context;

    /**
     * This is the current data. Its payOrders list grows in place as pages are appended, and its
     * count is the total that is compared against the loaded size.
     */
    public OrderTradeHistoryResponse history;
    private TradeClickListener listener;
    /**
     * A single rotation instance is started on whichever holder currently shows the load-more row.
     */
    private Animation loadingAnimation;
    /**
     * When true, one footer row is added to getItemCount. updateHasMore recomputes it whenever
     * data is set or appended.
     */
    private boolean hasMore = true;

    public TradeHistoryAdapter(Context context, OrderTradeHistoryResponse history) {
        // As in the other guarded methods here, a PatchProxy redirect forwards the call through
        // accessDispatch and skips the body below.
        if (PatchProxy.isSupport(new Object[]{context, history}, this, changeRedirect, false, "e4b62717111feffea5981b5657531231", 6917529027641081856L, new Class[]{Context.class, OrderTradeHistoryResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, history}, this, changeRedirect, false, "e4b62717111feffea5981b5657531231", new Class[]{Context.class, OrderTradeHistoryResponse.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.history = history;
        updateHasMore(history);
        // Makes one full turn around the view's centre every 500 ms, repeats without end at
        // constant speed, and serves as the load-more spinner.
        loadingAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(500);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        notifyDataSetChanged();
    }

    public void setHistory(OrderTradeHistoryResponse history) {
        if (PatchProxy.isSupport(new Object[]{history}, this, changeRedirect, false, "c50880fb0cb4d1497461064fb4e38549", 4611686018427387904L, new Class[]{OrderTradeHistoryResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{history}, this, changeRedirect, false, "c50880fb0cb4d1497461064fb4e38549", new Class[]{OrderTradeHistoryResponse.class}, Void.TYPE);
            return;
        }
        this.history = history;
        updateHasMore(history);
        this.notifyDataSetChanged();
    }

    public void appendHistory(OrderTradeHistoryResponse history) {
        if (PatchProxy.isSupport(new Object[]{history}, this, changeRedirect, false, "c158380daf513291b835282c14ac74b7", 4611686018427387904L, new Class[]{OrderTradeHistoryResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{history}, this, changeRedirect, false, "c158380daf513291b835282c14ac74b7", new Class[]{OrderTradeHistoryResponse.class}, Void.TYPE);
            return;
        }
        // When nothing is loaded yet, the incoming page simply becomes the data, even if it is
        // null or has no orders.
        if (this.history == null || ListUtils.isEmpty(this.history.payOrders)) {
            this.history = history;
        } else if (!ListUtils.isEmpty(history.payOrders)) {
            this.history.count = history.count;
            this.history.payOrders.addAll(history.payOrders);
        }
        // hasMore is judged from the page just received, so an empty page stops further paging
        // even if fewer than count orders are loaded.
        updateHasMore(history);
        this.notifyDataSetChanged();
    }

    /**
     * 判断是否有更多数据
     */
    private void updateHasMore(OrderTradeHistoryResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeRedirect, false, "567558a452426a092902d7cad9003096", 4611686018427387904L, new Class[]{OrderTradeHistoryResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeRedirect, false, "567558a452426a092902d7cad9003096", new Class[]{OrderTradeHistoryResponse.class}, Void.TYPE);
            return;
        }
        // Paging ends when either list is missing, the new page is empty, or the loaded size
        // equals count. For example, with count 45 and pages of 20, the result is true after 20
        // and 40 orders and false once 45 are loaded.
        if (history == null || history.payOrders == null
                || response == null || response.payOrders == null
                || response.payOrders.size() == 0
                || history.payOrders.size() == history.count) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }

    /**
     * Reports the same flag that controls whether the footer row exists.
     */
    public boolean hasMore() {
        return hasMore;
    }

    public void setListener(TradeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TradeHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeRedirect, false, "cf12ce9ec56ef2743df28702c42159f7", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, TradeHistoryViewHolder.class)) {
            return (TradeHistoryViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeRedirect, false, "cf12ce9ec56ef2743df28702c42159f7", new Class[]{ViewGroup.class, Integer.TYPE}, TradeHistoryViewHolder.class);
        }
        // Every row uses one layout; onBindViewHolder toggles the content and footer parts instead
        // of using view types.
        return new TradeHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.business_item_order_trade_history_list, parent, false));
    }

    @Override
    public void onBindViewHolder(TradeHistoryViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeRedirect, false, "d4aca03f263cdf30d70f4a03a29eeb9a", 4611686018427387904L, new Class[]{TradeHistoryViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeRedirect, false, "d4aca03f263cdf30d70f4a03a29eeb9a", new Class[]{TradeHistoryViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        /**
         * 显示"加载更多"视图
         */
        if (hasMore && position == getItemCount() - 1) {
            // The footer reuses a normal row with its content hidden. Every visibility set here is
            // reversed in the other branch, so a recycled holder never keeps the wrong part shown.
            holder.contentContainer.setVisibility(View.GONE);
            holder.loadMore.setVisibility(View.VISIBLE);
            // Clearing first makes the shared spinner start afresh on this view, even when the
            // view was already running it.
            holder.loadMore.findViewById(R.id.iv_progress).clearAnimation();
            holder.loadMore.findViewById(R.id.iv_progress).startAnimation(loadingAnimation);
            holder.dividerBottom.setVisibility(View.GONE);
        } else {
            holder.contentContainer.setVisibility(View.VISIBLE);
            holder.loadMore.setVisibility(View.GONE);
            holder.dividerBottom.setVisibility(View.VISIBLE);

            // When hasMore is true the last position is the footer, so position here always
            // indexes a real order in payOrders.
            final PayOrderResult payOrder = history.payOrders.get(position);
            holder.orderTime.setText(DateUtils.formatSlashDateTime(payOrder.createdTime));
            holder.tradeNo.setText(payOrder.tradeno);
            holder.payChannel.setText(payOrder.payChannel);
            holder.payType.setText(payOrder.payTypeName);
            holder.amount.setText(MoneyUtils.formatCents(payOrder.totalFee, false));

            // The check control appears only for orders with a non-empty orderNo and a source
            // equal to 5; every other row shows the checkNone text instead.
            if (!TextUtils.isEmpty(payOrder.orderNo)
                    && payOrder.source == 5) {
                holder.check.setVisibility(View.VISIBLE);
                holder.checkNone.setVisibility(View.GONE);
            } else {
                holder.check.setVisibility(View.GONE);
                holder.checkNone.setVisibility(View.VISIBLE);
            }
            // Listeners are attached on every bind, even when check is hidden, and are replaced so
            // that a recycled holder reports the order it now shows.
            holder.check.setOnTouchListener(touchListener);
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "4250884a7ed417f45df08f0f4045a8f6", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "4250884a7ed417f45df08f0f4045a8f6", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // listener is read at click time, so a listener set after binding still
                    // receives taps; when none is set, the tap is ignored.
                    if (listener != null) {
                        listener.onTradeClick(payOrder.orderNo, payOrder.tradeno);
                    }
                }
            });
        }
    }

    /**
     * Gives shared press feedback to check controls: half alpha while pressed and full alpha on
     * release or cancel, applied only to enabled views.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeRedirect, false, "ae8bef3a0c6c5fae6379fc38183de617", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeRedirect, false, "ae8bef3a0c6c5fae6379fc38183de617", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
            }
            if (view.isEnabled()) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        view.setAlpha(1.0f);
                        break;
                }
            }
            // Returning false leaves the event unconsumed, so the view's click listener still
            // fires after the alpha change.
            return false;
        }
    };

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "9be997ab1652cb6c07a171cc61f39953", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "9be997ab1652cb6c07a171cc61f39953", new Class[0], Integer.TYPE)).intValue();
        }
        // For example, 20 loaded orders with hasMore true give 21 rows, with position 20 as the
        // footer. With no data the count is 0 whatever hasMore is.
        return history == null || history.payOrders == null ? 0 : history.payOrders.size() + (hasMore ? 1 : 0);
    }

    /**
     * Callback for taps on a row's check control; it receives that order's orderNo and tradeno.
     */
    public interface TradeClickListener {
        void onTradeClick(String orderNo, String tradeNo);
    }

    static class TradeHistoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * This field is separate from the inherited itemView but is set to the same view.
         */
        public View itemView;
        public ViewGroup contentContainer;
        public View loadMore;
        public TextView orderTime;
        public TextView tradeNo;
        public TextView payChannel;
        public TextView payType;
        public TextView amount;
        public TextView check;
        public TextView checkNone;
        public View dividerBottom;

        public TradeHistoryViewHolder(View view) {
            super(view);
            this.itemView = view;
            // All child views are looked up once here, because each row holds both the content
            // part and the load-more part.
            contentContainer = (ViewGroup) view.findViewById(R.id.content_container);
            loadMore = view.findViewById(R.id.load_more);
            orderTime = (TextView) view.findViewById(R.id.order_trade_history_order_time);
            tradeNo = (TextView) view.findViewById(R.id.order_trade_history_trade_no);
            payChannel = (TextView) view.findViewById(R.id.order_trade_history_pay_channel);
            payType = (TextView) view.findViewById(R.id.order_trade_history_pay_type);
            amount = (TextView) view.findViewById(R.id.order_trade_history_amount);
            check = (TextView) view.findViewById(R.id.order_trade_history_check);
            checkNone = (TextView) view.findViewById(R.id.order_trade_history_check_none);
            dividerBottom = view.findViewById(R.id.item_divider_bottom);
        }
    }
}
