/*
 * Keeps one shared instance that shows pay and refund results in a single PayResultDialog2 tied to
 * the current Activity. Callers get it through getInstance, which holds the Activity weakly and
 * records the refund flag, and then call show, showSummary or showMessage. Each of these builds a
 * fresh PayResultViewModel and passes it to the reused dialog. Nothing is shown once the Activity
 * has been collected or is destroyed or finishing.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Activity;

import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.retail.business.utils.PayTypeHelper;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayResultViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PayResultDialogManager {

    private PayResultDialog2 dialog;
    private WeakReference<Activity> activityRef;
    /**
     * Copied into every view model that showDialog builds; it is overwritten on each getInstance
     * call, so the one-argument form resets it to false.
     */
    private boolean refund;

    public PayResultDialogManager() {
        dialog = null;
        activityRef = null;
        refund = false;
    }

    private static LazySingleton<PayResultDialogManager> instanceProvider = new LazySingleton<PayResultDialogManager>() {
        @Override
        public PayResultDialogManager create() {
            return new PayResultDialogManager();
        }
    };

    public static PayResultDialogManager getInstance(Activity activity) {
        return getInstance(activity, false);
    }

    public static PayResultDialogManager getInstance(Activity activity, boolean isRefund) {
        // The dialog field is kept across calls made with the same Activity. A different Activity
        // drops it, so the next show builds one on that Activity's window.
        PayResultDialogManager result = instanceProvider.get();
        if (result.getActivity() != activity) {
            result.dialog = null;
        }
        result.activityRef = new WeakReference<>(activity);
        result.refund = isRefund;
        return result;
    }

    /**
     * 显示支付、退款结果展示
     */
    public void show(List<? extends PayItemViewModel> items) {
        // An empty list falls back to a summary with zero total and zero change, shown as a
        // success.
        if (CollectionUtils.isAnyEmpty(items)) {
            showSummary(0, 0);
            return;
        }
        // Sorts the caller's own list in place into pay type order before it is displayed.
        Collections.sort(items, PayItemComparator.comparator);

        showDialog(true, items, null);
    }

    public static final int compareItems(PayItemViewModel e1, PayItemViewModel e2) {
        int type1 = e1.getType();
        int type2 = e2.getType();
        // The order comes from the position of each type in PayTypeHelper.sortedPayTypeIds.
        return PayTypeHelper.comparePayTypeOrderIn(type1, type2, PayTypeHelper.sortedPayTypeIds);
    }

    /**
     * 显示支付、退款结果展示
     */
    public void show(List<? extends PayItemViewModel> items, String message) {
        // Unlike the one-argument show, an empty list shows only the message, and a non-empty list
        // is neither sorted nor marked as a success.
        if (CollectionUtils.isAnyEmpty(items)) {
            showMessage(message);
            return;
        }
        showDialog(false, items, message);
    }


    /**
     * 显示合计、找零
     *
     * @param total 合计
     * @param rest  找零
     */
    public void showSummary(long total, long rest) {
        // A single PayTypeViewModel carries both amounts, so the dialog lists exactly one item, is
        // marked as a success and starts its auto-dismiss.
        PayTypeViewModel totalViewModel = new PayTypeViewModel();
        totalViewModel.setTotal(total);
        totalViewModel.setRest(rest);
        List<PayItemViewModel> viewModels = new ArrayList<>();
        viewModels.add(totalViewModel);
        showDialog(true, viewModels, null);
    }

    /**
     * 显示提示
     *
     * @param message 提示消息
     */
    public void showMessage(String message) {
        // Passes an empty item list with success false, so no rows appear and the dialog stays
        // open until it is closed.
        showDialog(false, new ArrayList<PayItemViewModel>(), message);
    }


    private void showDialog(boolean success, List<? extends PayItemViewModel> items, String message) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // Reuses the dialog while the Activity stays the same; getInstance clears it when the
        // Activity changes.
        if (dialog == null) {
            dialog = new PayResultDialog2(activity);
        }
        // A new view model on every call means only the dialog object carries over from one result
        // to the next.
        PayResultViewModel viewModel = new PayResultViewModel();
        viewModel.refund.set(refund);
        viewModel.success.set(success);
        viewModel.payItems.clear();
        viewModel.payItems.addAll(items);
        viewModel.message.set(message);
        dialog.setViewModel(viewModel);
        dialog.show();
    }

    private Activity getActivity() {
        return null == activityRef ? null : activityRef.get();
    }

}
