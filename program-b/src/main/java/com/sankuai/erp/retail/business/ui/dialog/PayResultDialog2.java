/*
 * Shows a payment or refund result dialog: a list of pay items drawn by a RecyclerView adapter and
 * bound to a PayResultViewModel, which closes itself two seconds after a successful result is
 * shown. The view model must be supplied through setViewModel before show, because onCreate and
 * startAutoDismiss both read it. The constructor builds a DelayedHandler whose callback routes
 * message 0 back into handleMessage, which dismisses the dialog; show restarts that countdown and
 * the close button cancels it. The left and right buttons report to an optional PayResultListener.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.service.common.DelayedHandler;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.PayResultLayoutBinding;
import com.sankuai.erp.retail.business.databinding.PayStatusTextBinding;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayResultViewModel;

import java.util.ArrayList;
import java.util.List;

public class PayResultDialog2 extends KeyAwareDialog {

    private PayResultViewModel viewModel;
    private PayResultLayoutBinding binding;
    private PayResultAdapter adapter;
    /**
     * Delivers message 0 to this dialog's handleMessage through DialogHandlerCallback; it is
     * created once in the constructor and reused across shows.
     */
    private DelayedHandler dismissTimer;
    /**
     * May be null; the one-argument constructor passes null, and left and right clicks then do
     * nothing.
     */
    private PayResultListener listener;

    public PayResultDialog2(Context context) {
        this(context, null);
    }

    public PayResultDialog2(Context context, PayResultListener listener) {
        super(context);
        this.listener = listener;
        // Runs in the constructor so dismissTimer exists before show or a close click can use it.
        onOverLimit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.business_dialog_pay_result_v2, null, false);
        // setViewModel must be called before the first show. onCreate reads viewModel.payItems and
        // would fail on null.
        binding.setViewModel(viewModel);
        binding.setDialog(this);
        if (adapter == null) {
            adapter = new PayResultAdapter();
            binding.rvDetail.setAdapter(adapter);
        }
        // Loads the items of the view model set before the first show; later results arrive
        // through setViewModel.
        adapter.setItems(viewModel.payItems);
        setContentView(binding.getRoot());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // super.show() comes first so the dialog is created and shown before its window width is
        // changed and the countdown starts.
        super.show();
        try {
            if (getWindow() != null) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // Fixes the window width to the dp_200 dimension in pixels, truncated to int.
                params.width = (int) getContext().getResources().getDimension(R.dimen.dp_200);
                getWindow().setAttributes(params);
            }

            startAutoDismiss();
        } catch (Exception e) {
            // NOOP
        }
    }

    private void onOverLimit() {
        dismissTimer = new DelayedHandler(new DialogHandlerCallback(this));
    }

    /**
     * Returns true for a null message and false otherwise; only what == 0, the code
     * startAutoDismiss posts, closes the dialog, and all other codes are ignored.
     */
    public final boolean handleMessage(Message msg) {
        if (msg == null) {
            return true;
        }
        switch (msg.what) {
            case 0: {
                this.dismiss();
                break;
            }
            default:
                break;
        }
        return false;
    }

    private void startAutoDismiss() {
        // Only successful results close by themselves; a failure stays open until it is dismissed
        // some other way.
        if (viewModel.success.get()) {
            // Clearing any pending message 0 first restarts the countdown instead of stacking it:
            // if the dialog is shown at 0 s and again at 1.5 s, it closes at 3.5 s, not 2 s.
            dismissTimer.cancelMessages(0);
            dismissTimer.postDelayedMessage(0, 2 * 1000L);
        }
    }

    /**
     * 设置视图模型
     *
     * @param viewModel 视图模型
     */
    public void setViewModel(PayResultViewModel viewModel) {
        // Before the first show the binding is null, so only the field is stored and onCreate
        // applies it later; after that, the binding and adapter are updated at once.
        this.viewModel = viewModel;
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            if (adapter != null) {
                adapter.setItems(this.viewModel.payItems);
            }
        }
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.btn_left) {
            if (listener != null) {
                listener.onLeftClick();
            }
        } else if (view.getId() == R.id.btn_right) {
            if (listener != null) {
                listener.onRightClick();
            }
        } else if (view.getId() == R.id.img_close) {
            // Cancels the pending auto-dismiss so that a message 0 queued by show cannot call
            // dismiss again after the user has closed the dialog.
            dismissTimer.cancelMessages(0);
            this.dismiss();
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so onBindViewHolder can set the item variables directly on the inflated row layout.
         */
        public PayStatusTextBinding binding;

        public ItemViewHolder(PayStatusTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class PayResultAdapter extends RecyclerView.Adapter {

        private List<PayItemViewModel> items;

        public PayResultAdapter() {
            items = new ArrayList<>();
        }

        public void setItems(List<PayItemViewModel> items) {
            // Copies the given list into the adapter's own list, so later edits to the caller's
            // list appear only after another setItems call.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PayStatusTextBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.business_dialog_pay_result_v2_item, parent, false);
            return new ItemViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (CollectionUtils.isAnyEmpty(items)) {
                return;
            }
            if (position < 0 || position >= items.size()) {
                return;
            }
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The row's success flag is based on whether there is more than one item, not on the
            // pay result: two items give true and one item gives false.
            itemViewHolder.binding.setSuccess(items.size() > 1);
            itemViewHolder.binding.setViewModel(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * 获取该次交易完成后默认消息
     *
     * @return 消息
     */
    public String getMessageText(PayResultViewModel viewModel) {
        StringBuilder result = new StringBuilder();
        // The combined prefix is added only when there is more than one pay item.
        if (CollectionUtils.isNoneEmpty(viewModel.payItems) && viewModel.payItems.size() > 1) {
            result.append("组合");
        }
        // Picks one of four strings from the success and refund flags of the model passed in, not
        // of the dialog's own view model; for two items, success and no refund, the text is the
        // prefix followed by the pay-success string.
        if (viewModel.success.get()) {
            if (viewModel.refund.get()) {
                //退款
                result.append(AppUtils.getString(R.string.business_refund_success));
            } else {
                result.append(AppUtils.getString(R.string.business_pay_successed));
            }
        } else {
            if (viewModel.refund.get()) {
                //退款失败
                result.append(AppUtils.getString(R.string.business_refund_failed));
            } else {
                result.append(AppUtils.getString(R.string.business_pay_failed));
            }
        }
        return result.toString();
    }

    public interface PayResultListener {

        void onLeftClick();

        void onRightClick();
    }
}
