package com.ixsalia.pos.hold;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.main.OrderActionCallback;
import com.ixsalia.pendingorder.DeliveryInfoEntity;
import com.ixsalia.pendingorder.PendingOrderBuilder;
import com.ixsalia.pos.order.OrderBusinessModel;
import com.ixsalia.pos.order.OrderPrinter;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.GradeInputDialog;
import com.ixsalia.ui.stickylistheaders.StickyListHeadersListView;
import com.ixsalia.util.toast.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pending (held) orders of the shop: the orders on the left, the selected order's lines by
 * batch on the right. An order can be taken to the cart for settlement or for adding dishes,
 * given a new table number, have lines retreated, or be deleted. Orders are read page by page,
 * newest first, filtered by the search text.
 */
public class HoldOrderDialog extends Dialog {

    private static final int PAGE_SIZE = 60;

    final Activity mActivity;
    final Content content;
    final ArrayList<PendingOrderBuilder> headers = new ArrayList<>();
    final PendingOrderAdapter orderAdapter;
    private HoldOrderListAdapter productAdapter;

    /**
     * The selected order with all its lines; NONE while nothing is selected.
     */
    DeliveryInfoEntity order = DeliveryInfoEntity.NONE;
    PendingOrderBuilder selectedOrder;
    String selectedOrderNo;
    int selectedPosition = 0;

    String searchText = "";
    String latestSearchText = "";
    boolean textChanged;
    boolean isFirst = true;
    /**
     * Pages read so far, from 1.
     */
    int indexPage = 1;
    double productAmount;

    GradeInputDialog mGradeDialog;
    OrderActionCallback callback;
    private String editingOrderNo;
    private final BroadcastReceiver countReceiver = new TakeOrdersCountReceiver(this);

    public HoldOrderDialog(Activity activity) {
        super(activity, com.ixsalia.db.R.style.dialog_fullscreenTranslucent);
        mActivity = activity;
        setContentView(R.layout.pos_hold_order_dialog);
        content = new Content(this);
        orderAdapter = new PendingOrderAdapter(activity, headers, R.layout.pos_hold_order_item);
        orderAdapter.setGridView(content.orders);
        content.orders.setAdapter(orderAdapter);
        content.orders.setOnItemClickListener(new OrderItemClickListener(this));
        content.search.addTextChangedListener(new SearchTextWatcher(this));
        content.clearSearch.setOnClickListener(new ClearSearchClickListener(this));
        content.tableNumber.setOnClickListener(new TableNumberClickListener(this));
        content.delete.setOnClickListener(new DeleteOrderClickListener(this));
        content.close.setOnClickListener(new CloseClickListener(this));
        content.filter.setOnClickListener(new SetFilterClickListener(this));
        content.clearFilter.setOnClickListener(new ClearFilterClickListener(this));
        content.take.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            takeOrder(true);
        });
        content.edit.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            takeOrder(false);
        });
    }

    public void setHoldOrderCallback(OrderActionCallback callback) {
        this.callback = callback;
    }

    /**
     * The order now in the cart; it can't be taken a second time.
     */
    public void setEditingOrderNo(String orderNo) {
        editingOrderNo = orderNo;
    }

    /**
     * Opens on the first page of orders, with the search box as it was left. Whether online
     * promotions are on changes nothing here.
     */
    public void show(boolean enableOnlinePromotion) {
        isFirst = true;
        indexPage = 1;
        show();
        refreshOrders();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mActivity.registerReceiver(countReceiver, new IntentFilter("pos_activity_change_data_takeorderscount"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            mActivity.unregisterReceiver(countReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the orders again, as many pages as were read, and shows them.
     */
    final void refreshOrders() {
        loadPages();
        showHeaders(headers);
    }

    /**
     * Reads the pages read so far again for the current search. True when the last of them came
     * back empty, so the page count is one past the end.
     */
    final boolean reuseCachedPage() {
        return !loadPages();
    }

    final boolean hasMoreResults() {
        return indexPage > 1;
    }

    /**
     * Fills headers with pages 1 to indexPage; true when the last page held orders.
     */
    private boolean loadPages() {
        headers.clear();
        OrderPrinter orderPrinter = new OrderPrinter(mActivity);
        boolean lastPageFilled = true;
        for (int page = 1; page <= indexPage; page++) {
            ArrayList<PendingOrderBuilder> rows = orderPrinter.queryHeaders(searchText, PAGE_SIZE, (page - 1) * PAGE_SIZE);
            headers.addAll(rows);
            lastPageFilled = !rows.isEmpty();
        }
        orderPrinter.close();
        return lastPageFilled;
    }

    /**
     * Shows the orders and selects the one selected before (by order number, else by position).
     * With no orders the detail side is emptied.
     */
    final void showHeaders(List<PendingOrderBuilder> list) {
        orderAdapter.setData(list);
        if (list.isEmpty()) {
            selectedOrder = null;
            selectedOrderNo = null;
            selectedPosition = 0;
            order = DeliveryInfoEntity.NONE;
            showOrder();
            onOrderSelected();
            return;
        }
        int position = -1;
        if (selectedOrderNo != null) {
            for (int i = 0; i < list.size(); i++) {
                if (selectedOrderNo.equals(list.get(i).getHeader().orderNo)) {
                    position = i;
                    break;
                }
            }
        }
        if (position < 0) {
            position = Math.max(0, Math.min(selectedPosition, list.size() - 1));
        }
        orderAdapter.setSelectedPosition(position);
        orderAdapter.notifyDataSetChanged();
        selectedPosition = position;
        selectedOrder = orderAdapter.getItem(position);
        selectedOrderNo = selectedOrder.getHeader().orderNo;
        loadOrderDetail(selectedOrderNo);
        onOrderSelected();
    }

    /**
     * Reads the order's lines and shows them by batch.
     */
    final void loadOrderDetail(String orderNo) {
        OrderPrinter orderPrinter = new OrderPrinter(mActivity);
        DeliveryInfoEntity entity = (DeliveryInfoEntity) orderPrinter.queryOrder(orderNo);
        orderPrinter.close();
        order = entity != null ? entity : DeliveryInfoEntity.NONE;
        showOrder();
    }

    private void showOrder() {
        if (order == DeliveryInfoEntity.NONE) {
            productAmount = 0;
            content.products.setVisibility(View.INVISIBLE);
            return;
        }
        content.products.setVisibility(View.VISIBLE);
        if (productAdapter == null) {
            productAdapter = new HoldOrderListAdapter(mActivity, content.products, order, new HoldAdapterCallback(this));
            content.products.setAdapter(productAdapter);
        } else {
            productAdapter.setOrder(order);
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the selected order's table number and quantity, and allows taking it unless it is
     * the order already in the cart.
     */
    final void onOrderSelected() {
        boolean hasOrder = selectedOrder != null && order != DeliveryInfoEntity.NONE;
        if (hasOrder && selectedOrder.getHeader().tableNumber != null) {
            content.tableNumber.setText(NumberFormatUtils.normalize(String.format("%s: %s",
                    getContext().getString(R.string.pos_main_hold_number), selectedOrder.getHeader().tableNumber)));
        } else {
            content.tableNumber.setText(R.string.pos_main_hold_number);
        }
        content.amount.setText(hasOrder ? NumberFormatUtils.normalize(String.valueOf(productAmount)) : "");
        boolean takeable = hasOrder && !selectedOrderNo.equals(editingOrderNo);
        content.take.setEnabled(takeable);
        content.edit.setEnabled(takeable);
        content.delete.setEnabled(hasOrder);
    }

    /**
     * Deletes the order whose lines are shown, then shows the list again.
     */
    final void delete() {
        if (order == DeliveryInfoEntity.NONE) {
            return;
        }
        String orderNo = order.header.orderNo;
        OrderBusinessModel orderBusinessModel = new OrderBusinessModel(mActivity);
        boolean deleted = orderBusinessModel.cancelOrder(orderNo);
        orderBusinessModel.close();
        if (deleted && orderNo != null && orderNo.equals(editingOrderNo) && callback != null) {
            callback.deleteOrder();
        }
        refreshOrders();
    }

    /**
     * true searches with the text in the box; false clears the box and shows every order.
     */
    final void filterOrders(boolean apply) {
        if (!apply) {
            content.search.setText("");
        }
        searchText = content.search.getText().toString().trim();
        indexPage = 1;
        selectedPosition = 0;
        selectedOrderNo = null;
        refreshOrders();
    }

    /**
     * Hands the selected order to the main screen: takeOnly true to settle it, false to add to it.
     */
    private void takeOrder(boolean takeOnly) {
        if (selectedOrder == null || order == DeliveryInfoEntity.NONE || callback == null) {
            return;
        }
        callback.onItemChanged(order, takeOnly);
        dismiss();
    }

    /**
     * The views of pos_hold_order_dialog.
     */
    static class Content {
        final EditText search;
        final View clearSearch;
        final TextView tableNumber;
        final GridView orders;
        final StickyListHeadersListView products;
        final TextView amount;
        final View delete;
        final View close;
        final View filter;
        final View clearFilter;
        final View take;
        final View edit;

        Content(Dialog dialog) {
            search = dialog.findViewById(R.id.et_hold_search);
            clearSearch = dialog.findViewById(R.id.iv_hold_clear_search);
            tableNumber = dialog.findViewById(R.id.tv_hold_table_number);
            orders = dialog.findViewById(R.id.gv_hold_orders);
            products = dialog.findViewById(R.id.lv_hold_products);
            amount = dialog.findViewById(R.id.tv_hold_amount);
            delete = dialog.findViewById(R.id.btn_hold_delete);
            close = dialog.findViewById(R.id.btn_hold_close);
            filter = dialog.findViewById(R.id.btn_hold_search);
            clearFilter = dialog.findViewById(R.id.btn_hold_clear_filter);
            take = dialog.findViewById(R.id.btn_hold_settle);
            edit = dialog.findViewById(R.id.btn_hold_add);
        }
    }
}
