package com.ixsalia.takeaway;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.callback.TakeOrderCallback;
import com.ixsalia.db.entity.UserEntity;
import com.ixsalia.db.model.UserModel;
import com.ixsalia.entity.PermissionEntity;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.ui.PopupMenuHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the takeaway order list. Each row shows the order and the actions its listeners
 * carry out; the results go to clickCallBack.
 */
public class TakeOrderAdapter extends BaseAdapter {

    /** Shows one order when its row is opened or settled. */
    public interface OrderDetailHandler {
        void handleOrder(TakeOrderEntity order);
    }

    final Activity context;
    final TakeOrderCallback clickCallBack;
    final PermissionEntity userPermission;
    final boolean bBoss;
    final OrderDetailHandler orderDetailHandler;
    final String[] refuseReasons;
    final List<TakeOrderEntity> list = new ArrayList<>();
    /** The shop's users, offered as delivery men. */
    final ArrayList<UserEntity> deliveryMen;
    /** The order whose delivery-man menu was opened last. */
    TakeOrderEntity currentOrder;
    /** Set while one order action is under way, so a second tap does nothing. */
    boolean orderProcessing;
    private boolean loading;

    public TakeOrderAdapter(Activity context, TakeOrderCallback clickCallBack, PermissionEntity userPermission, boolean bBoss, OrderDetailHandler orderDetailHandler) {
        this.context = context;
        this.clickCallBack = clickCallBack;
        this.userPermission = userPermission;
        this.bBoss = bBoss;
        this.orderDetailHandler = orderDetailHandler;
        this.refuseReasons = context.getResources().getStringArray(R.array.takeout_refuse_reasons);
        UserModel userModel = new UserModel(context);
        this.deliveryMen = userModel.getUserList();
        userModel.close();
    }

    public void setData(List<TakeOrderEntity> orders) {
        list.clear();
        if (orders != null) {
            list.addAll(orders);
        }
        notifyDataSetChanged();
    }

    public void addData(List<TakeOrderEntity> orders) {
        if (orders != null) {
            list.addAll(orders);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
    }

    public void setLoadingState(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setOrderProcessing(boolean orderProcessing) {
        this.orderProcessing = orderProcessing;
    }

    /**
     * An order has left the list (settled or rejected): the next action may start.
     */
    void handleOrderSettled(TakeOrderEntity order) {
        orderProcessing = false;
        if (currentOrder != null && order != null && currentOrder.getId().equals(order.getId())) {
            currentOrder = null;
        }
    }

    /** The row holding the same order id, or the order itself when it is not listed. */
    TakeOrderEntity findOrder(TakeOrderEntity order) {
        for (TakeOrderEntity entity : list) {
            if (entity.getId().equals(order.getId())) {
                return entity;
            }
        }
        return order;
    }

    /** Puts the changed order in place of the row with its id. */
    void refreshTakeOrder(TakeOrderEntity order) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(order.getId())) {
                list.set(i, order);
                return;
            }
        }
    }

    void showDeliveryManager(View view, TakeOrderEntity order) {
        currentOrder = order;
        ArrayList<String> names = new ArrayList<>();
        for (UserEntity user : deliveryMen) {
            names.add(user.getName());
        }
        PopupMenuHelper popupMenu = new PopupMenuHelper(context, 200, (names.size() > 5 ? 5 : names.size()) * 33);
        popupMenu.setItems(names);
        popupMenu.setOnItemClickListener(new DeliveryManItemClickListener(this, popupMenu, order, names));
        popupMenu.showBesideView(view);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TakeOrderEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_take_order, parent, false);
        TakeOrderEntity order = list.get(position);
        ((TextView) view.findViewById(R.id.tv_take_order_info)).setText(context.getString(R.string.takeout_order_line,
                order.getSerialNumber(), order.getName(), order.getMobile(), String.valueOf(order.getAmount()),
                order.getAddress(), order.getNote()));
        boolean phoneOrder = "phone_order".equals(order.getType());
        boolean pending = "pending".equals(order.getStatus());
        boolean refund = "refund".equals(order.getStatus()) || "refunding".equals(order.getStatus());
        String orderNo = order.getOrderNo() != null ? order.getOrderNo() : order.getId();
        view.findViewById(R.id.tv_take_order_detail).setOnClickListener(new OrderDetailClickListener(this, position));
        // Phone orders are the shop's own: edited, settled, rejected and given a delivery man here.
        // Platform orders are accepted or refused while pending, their refunds agreed, and
        // completed after that; the listener confirms each agreement.
        bind(view, R.id.tv_take_order_settle, phoneOrder, new SettleOrderClickListener(this, orderNo, position));
        bind(view, R.id.tv_take_order_reject, phoneOrder, new RejectClickListener(this, position, orderNo));
        bind(view, R.id.tv_take_order_edit, phoneOrder, new ProductEditClickListener(this, order));
        bind(view, R.id.tv_take_order_delivery_man, phoneOrder, new DeliveryManagerClickListener(this, order));
        bind(view, R.id.tv_take_order_refuse, !phoneOrder && pending, new RefuseClickListener(this, order.getId(), order.getType(), order));
        bind(view, R.id.tv_take_order_accept, !phoneOrder && (pending || refund),
                v -> clickCallBack.onOrderAccepted(order.getId(), order.getType(), "agree", order, "", position));
        ((TextView) view.findViewById(R.id.tv_take_order_accept)).setText(refund ? R.string.takeout_agree_refund : R.string.takeout_accept);
        bind(view, R.id.tv_take_order_complete, !phoneOrder && !pending && !refund, new CompleteOrderClickListener(this, order, orderNo, position));
        return view;
    }

    private static void bind(View row, int id, boolean visible, View.OnClickListener listener) {
        View button = row.findViewById(id);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setOnClickListener(listener);
    }
}
