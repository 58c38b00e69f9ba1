/*
 * Reacts to a tap on a row of the delivery-person popup for one takeaway order. It looks up
 * whether the tapped person has delivery permission in the current shop. If they do, or if the
 * adapter's bBoss flag is set, it opens a confirm dialog whose listener performs the assignment;
 * otherwise it shows a no-permission toast. AssignDeliveryManDialogListener reads this object's
 * fields, so the adapter, popup and order given here are shared with it.
 */
package com.ixsalia.takeaway;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.pos.order.OrderPrinter;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.PopupMenuHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;

class DeliveryManItemClickListener implements AdapterView.OnItemClickListener{

    final PopupMenuHelper dialog;
    final TakeOrderEntity takeOrder;
    /**
     * Display names indexed like adapter.deliveryMen; the tapped position indexes both, so they
     * must have the same length and order.
     */
    final ArrayList deliveryHintNames;
    final TakeOrderAdapter adapter;

    DeliveryManItemClickListener(
            TakeOrderAdapter adapter,
            PopupMenuHelper dialog,
            TakeOrderEntity takeOrder,
            ArrayList deliveryHintNames
    ) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.takeOrder = takeOrder;
        this.deliveryHintNames = deliveryHintNames;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the tap for tracking before any permission check.
        TrackViewHelper.trackViewOnClick(parent, view, position);
        OrderPrinter processDelegate = new OrderPrinter(adapter.context);
        String shopID = new IxsaliaPreferenceManager(adapter.context).getShopId();
        // The permission lookup uses the tapped person's ID as a string and the shop ID stored in
        // preferences.
        boolean deliveryStatus = processDelegate.getUserPermission(String.valueOf(adapter.deliveryMen.get(position).getID()), shopID, false).hasDeliveryPermission();

        if (deliveryStatus || adapter.bBoss) {

            // 弹窗二次确认
            ConfirmDialog confirmDialog = new ConfirmDialog(adapter.context, new AssignDeliveryManDialogListener(this, position));
            confirmDialog.setTitle(adapter.context.getString(R.string.new_pos_confirm_title));
            // The hint name at the tapped position is inserted into the message resource, and the
            // result is parsed as HTML.
            confirmDialog.setMessage(Html.fromHtml(adapter.context.getString(R.string.takeout_deliver_hint, deliveryHintNames.get(position))));
            confirmDialog.setConfirmText(adapter.context.getString(R.string.pos_confirm));
            confirmDialog.setCancelText(adapter.context.getString(R.string.pos_quit_save_hint_dialog_cancel));
            confirmDialog.show();
        } else {
            ToastUtils.INSTANCE.showMessageRes(adapter.context, R.string.pos_no_permission);
        }
    }
}
