/*
 * Drives the dialogs for one online scan payment: the pay dialog, the manual code entry, the retry
 * prompt, the cancel confirmation and the cancel progress. setup binds a pay chain, its list of
 * pay items, the current item and a PayDialogCallback, then opens the pay dialog; PayDialog
 * reports back through the PayCallback methods here. paying and payTradeCreated keep a local order
 * in the database in step with the chain's localOrderId; failure and a successful cancel delete it
 * again. Success, failure, progress and close go to the PayDialogCallback, which
 * PayDialogCallbackAdapter turns into PayChainManager calls. One shared instance serves every
 * caller, so each newInstance must be followed by setup before the dialogs are used.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.util.UnsubscribeAction;
import com.sankuai.erp.base.service.ui.dialog.LoadingDialog;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.pay.PayChainManager;
import com.sankuai.erp.retail.business.pay.PayOrderBuilder;
import com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.utils.PayTypeHelper;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;
import com.sankuai.paycenter.scancode.OnlinePaySdkManager;
import com.sankuai.paycenter.scancode.contants.ReturnBackEnum;
import com.sankuai.paycenter.scancode.param.OnlinePaySdkParam;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A single shared instance whose fields hold the state of the payment in progress; every method
 * below first asks PatchProxy whether changeQuickRedirect supplies a replacement body and, if so,
 * returns that result and skips its own code.
 */
public final class OrderPayDialogManager implements PayCallback {
    /**
     * Checked at the top of every method; while it holds nothing that matches, each method runs
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates the manager on the first get() and hands back that same object on every later call,
     * so newInstance never builds a second manager.
     */
    private static LazySingleton<OrderPayDialogManager> instanceProvider;

    static {
        // The provider is only built when no replacement for this static initializer is
        // registered; otherwise instanceProvider stays null and newInstance would fail on its
        // first get().
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0eed9896632656a88113891a7dd07eac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0eed9896632656a88113891a7dd07eac", new Class[0], Void.TYPE);
        } else {
            // create() is the only place the private constructor is called.
            instanceProvider = new LazySingleton<OrderPayDialogManager>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public OrderPayDialogManager create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "153cb962841de4212e23ea7a8202d068", 4611686018427387904L, new Class[0], OrderPayDialogManager.class) ? (OrderPayDialogManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "153cb962841de4212e23ea7a8202d068", new Class[0], OrderPayDialogManager.class) : new OrderPayDialogManager();
                }
            };
        }
    }

    /**
     * Held weakly so the shared manager does not keep a finished activity alive; getActivity
     * returns null once it has been collected.
     */
    private WeakReference<FragmentActivity> activityRef;
    /**
     * The chain being paid; its localOrderId is read and rewritten by setup, savePayStatus and
     * createPayingOrder, and its totals feed paySuccessByHuman.
     */
    private PayFragmentViewModel payChain;
    /**
     * All pay items of the split payment; only its size (for hasMultipleOrders) and the due
     * summary use it, and buildDueSummary sorts it in place.
     */
    private List<PayTypeViewModel> orderList;
    /**
     * The item the dialogs currently act on; the manual input and the close request of the pay
     * dialog both reopen or restart around it.
     */
    private PayTypeViewModel payOrder;
    /**
     * The pay dialog now on screen, or null once it has been dismissed; a new one always replaces
     * and dismisses the old one first.
     */
    private PayDialog payDialog;
    /**
     * The progress dialog shown while a remote cancel runs; cleared by onCancelDialogDismissed so
     * onCancelResult only dismisses a live one.
     */
    private LoadingDialog cancelDialog;
    /**
     * Receiver of close, progress, success and failure; every use is null-checked, so a manager
     * without setup just drops these events.
     */
    private PayDialogCallback callback;
    /**
     * Set on each newInstance call and only read by getDueTitle to pick the refund or the charge
     * wording.
     */
    private boolean refund;
    /**
     * Built once in the constructor and handed to each manual input dialog, so its handlers always
     * act on whatever payOrder holds at the time they fire.
     */
    private ManualInputPayCodeDialog.PayCodeListener manualInputCallback;
    /**
     * Passed to every new PayDialog; it reacts by opening the manual code entry for the current
     * item.
     */
    private PayDialog.PayDialogListener payDialogCallback;

    /**
     * Runs once per process through the LazySingleton; it only creates the two listener objects,
     * all payment state arrives later through newInstance and setup.
     */
    private OrderPayDialogManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3de3f2a5b8310ad9264c87bbe022425", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3de3f2a5b8310ad9264c87bbe022425", new Class[0], Void.TYPE);
            return;
        }
        // The refund flag starts false and is overwritten by each newInstance call.
        this.refund = false;
        // Listener for the manual pay code dialog; each of its three outcomes either reopens the
        // pay dialog for payOrder or ends the flow.
        this.manualInputCallback = new ManualInputPayCodeDialog.PayCodeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // A typed code reopens the pay dialog first and then feeds the code to it as if it had
            // been scanned, because showPayMessage does nothing while no pay dialog exists.
            @Override // com.sankuai.erp.retail.business.ui.dialog.ManualInputPayCodeDialog.PayCodeListener
            public void onConfirm(String inputCode) {
                if (PatchProxy.isSupport(new Object[]{inputCode}, this, changeQuickRedirect, false, "27a9021cf73d0f640f24f4e69f6d7666", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{inputCode}, this, changeQuickRedirect, false, "27a9021cf73d0f640f24f4e69f6d7666", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                showPayDialogFor(OrderPayDialogManager.this.payOrder);
                showPayMessage(inputCode);
            }

            // Confirming with no code only brings the pay dialog back, so the cashier can scan
            // again.
            @Override // com.sankuai.erp.retail.business.ui.dialog.ManualInputPayCodeDialog.PayCodeListener
            public void onEmptyConfirm() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4dfe24d737aecfacedf31081e2897123", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4dfe24d737aecfacedf31081e2897123", new Class[0], Void.TYPE);
                } else {
                    showPayDialogFor(OrderPayDialogManager.this.payOrder);
                }
            }

            // With a single pay item a cancel leaves the flow open and shows no dialog again; with
            // two or more items the callback is told to close.
            @Override // com.sankuai.erp.retail.business.ui.dialog.ManualInputPayCodeDialog.PayCodeListener
            public void onCancel() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df8b48a0928548f205978b70ed5ff75a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df8b48a0928548f205978b70ed5ff75a", new Class[0], Void.TYPE);
                } else if (OrderPayDialogManager.this.callback != null && hasMultipleOrders()) {
                    // only close the whole flow when the payment is split across several methods
                    OrderPayDialogManager.this.callback.onClose();
                }
            }
        };
        // Listener given to each PayDialog; when that dialog asks to close, the manual code entry
        // is shown instead of ending the payment.
        this.payDialogCallback = new PayDialog.PayDialogListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Nothing happens when no item is set yet, for example before the first setup.
            @Override // com.sankuai.erp.retail.business.ui.dialog.PayDialog.PayDialogListener
            public void onRequestClose() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "353af7ae048baa77186170d9d41b2734", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "353af7ae048baa77186170d9d41b2734", new Class[0], Void.TYPE);
                } else if (OrderPayDialogManager.this.payOrder != null) {
                    showManualInputDialog(OrderPayDialogManager.this.payOrder);
                }
            }
        };
    }

    /**
     * Shortcut for a payment, not a refund; returns the same shared manager as the two-argument
     * form.
     */
    public static OrderPayDialogManager newInstance(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "1e8a4e8962a6e5263fa215925b74b36c", 4611686018427387904L, new Class[]{FragmentActivity.class}, OrderPayDialogManager.class)) {
            return (OrderPayDialogManager) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "1e8a4e8962a6e5263fa215925b74b36c", new Class[]{FragmentActivity.class}, OrderPayDialogManager.class);
        }
        return newInstance(activity, false);
    }

    /**
     * Rebinds the shared manager to the given activity and mode and returns it; fields set by an
     * earlier setup stay in place until the next setup replaces them.
     */
    public static OrderPayDialogManager newInstance(FragmentActivity activity, boolean isRefund) {
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(isRefund ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "45c5ddefa10f76def830c4ac6635bb88", 4611686018427387904L, new Class[]{FragmentActivity.class, Boolean.TYPE}, OrderPayDialogManager.class)) {
            return (OrderPayDialogManager) PatchProxy.accessDispatch(new Object[]{activity, new Byte(isRefund ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "45c5ddefa10f76def830c4ac6635bb88", new Class[]{FragmentActivity.class, Boolean.TYPE}, OrderPayDialogManager.class);
        }
        // Always the same object, created on the first call.
        OrderPayDialogManager manager = instanceProvider.get();
        // A new weak reference replaces any earlier one, so later dialogs open on this activity.
        manager.activityRef = new WeakReference<>(activity);
        manager.refund = isRefund;
        return manager;
    }

    /**
     * Must be called after newInstance and before any dialog use, since every later step reads
     * payChain, payOrder and orderList set here; it ends by showing the pay dialog for order.
     */
    public void setup(PayFragmentViewModel frag, List<PayTypeViewModel> orderList, PayTypeViewModel order, PayDialogCallback cb) {
        if (PatchProxy.isSupport(new Object[]{frag, orderList, order, cb}, this, changeQuickRedirect, false, "897300c6d68720438d8d884cf1a83a5a", 4611686018427387904L, new Class[]{PayFragmentViewModel.class, List.class, PayTypeViewModel.class, PayDialogCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{frag, orderList, order, cb}, this, changeQuickRedirect, false, "897300c6d68720438d8d884cf1a83a5a", new Class[]{PayFragmentViewModel.class, List.class, PayTypeViewModel.class, PayDialogCallback.class}, Void.TYPE);
            return;
        }
        this.payChain = frag;
        // The stored list is whatever CollectionUtils.map returns for ViewModelExtractor.INSTANCE,
        // not the caller's list itself.
        this.orderList = CollectionUtils.map(orderList, ViewModelExtractor.INSTANCE);
        this.callback = cb;
        this.payOrder = order;
        // When the chain already has a local order, the item takes its id so that savePayStatus
        // finds and updates that order instead of creating another; an empty id leaves the item's
        // own id unchanged.
        if (!TextUtils.isEmpty(this.payChain.localOrderId)) {
            this.payOrder.setLocalOrderId(this.payChain.localOrderId);
        }
        // Shows order, the same object just stored in payOrder, so the dialog and later callbacks
        // share one item.
        showPayDialogFor(order);
    }

    /**
     * Hands a typed or rescanned code to the open pay dialog; an empty code or a missing dialog
     * means nothing happens.
     */
    private void showPayMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "98bd43b590a9f22ba228e5c4741032b1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "98bd43b590a9f22ba228e5c4741032b1", new Class[]{String.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(message)) {
        } else {
            // A null dialog here means the pay dialog could not be shown, for example because the
            // activity was gone.
            if (this.payDialog == null) {
                return;
            }
            this.payDialog.handleScanResult(message);
        }
    }

    /**
     * Replaces any open pay dialog with a fresh one bound to order, wires its listeners and shows
     * the due summary; it quietly does nothing when the activity is missing, destroyed or
     * finishing, or when order is null.
     */
    private void showPayDialogFor(PayTypeViewModel order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "772b8cbf065fedf439dc08cc3e6f09c6", 4611686018427387904L, new Class[]{PayTypeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "772b8cbf065fedf439dc08cc3e6f09c6", new Class[]{PayTypeViewModel.class}, Void.TYPE);
            return;
        }
        Activity activity = getActivity();
        // Opening a dialog on a dead activity would fail, so callers get no dialog and payDialog
        // keeps its old value.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (order == null) {
            return;
        }
        // The old dialog is dismissed before the field is overwritten; its dismiss listener sees
        // that it is no longer the held dialog and leaves the new one alone.
        if (this.payDialog != null) {
            this.payDialog.dismiss();
        }
        // This manager is the PayCallback, so all results of the new dialog come back to
        // paySuccess, payFailed, paying and the other callbacks below.
        this.payDialog = PayDialog.create(activity, this);
        // Registers the shared close handler, so a close request from this dialog opens the manual
        // code entry for payOrder.
        this.payDialog.onEBalanceUpdated(this.payDialogCallback);
        this.payDialog.bindViewModel(order);
        this.payDialog.show();
        // PayDialog makes itself its dismiss listener in onCreate, which show() runs, so this one
        // is set afterwards and passes each dismiss on to it.
        this.payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((PayDialog) dialog).onDismiss(dialog);
                // Only the dialog still held here is released, not one that has already replaced it.
                if (OrderPayDialogManager.this.payDialog == dialog) {
                    OrderPayDialogManager.this.payDialog = null;
                }
            }
        });
        // For a single pay item the summary is empty; with several it lists each method and its
        // amount.
        this.payDialog.showMessage(buildDueSummary(this.orderList));
    }

    /**
     * Builds the line of amounts due across a split payment, or an empty string for a list of zero
     * or one item.
     */
    private String buildDueSummary(List<PayTypeViewModel> orders) {
        if (PatchProxy.isSupport(new Object[]{orders}, this, changeQuickRedirect, false, "6a2d8b8f0117915eaed12c8355d945bf", 4611686018427387904L, new Class[]{List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{orders}, this, changeQuickRedirect, false, "6a2d8b8f0117915eaed12c8355d945bf", new Class[]{List.class}, String.class);
        }
        // Example: one item yields ""; two items yield the title, a colon and then " <label>
        // ¥<amount>" per item.
        if (orders.size() <= 1) {
            return "";
        }
        // getDueTitle chooses the refund or the charge heading from the refund flag.
        StringBuilder builder = new StringBuilder(getDueTitle());
        builder.append(":");
        // Sorts the given list itself, which is the stored orderList, so its order changes for
        // every later reader too.
        Collections.sort(orders, ViewModelComparator.comparator);
        for (int index = 0; index < orders.size(); index++) {
            String payLabel = PayTypeHelper.getPayLabel(orders.get(index));
            long amount = orders.get(index).getAmount();
            // getAmount is passed to MoneyUtils.formatCents with true, and the result is prefixed
            // with a space, the label and the yuan sign.
            builder.append(" ").append(payLabel).append(" ¥").append(MoneyUtils.formatCents(amount, true));
        }
        return builder.toString();
    }

    /**
     * Orders two items by where their pay types sit in PayTypeHelper.sortedPayTypeIds; neither
     * item may be null, as both are dereferenced.
     */
    public static final int compareOrders(PayTypeViewModel pay1, PayTypeViewModel pay2) {
        return PatchProxy.isSupport(new Object[]{pay1, pay2}, null, changeQuickRedirect, true, "1cbd8cfe224d9f4112142e3463092a73", 4611686018427387904L, new Class[]{PayTypeViewModel.class, PayTypeViewModel.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{pay1, pay2}, null, changeQuickRedirect, true, "1cbd8cfe224d9f4112142e3463092a73", new Class[]{PayTypeViewModel.class, PayTypeViewModel.class}, Integer.TYPE)).intValue() : PayTypeHelper.comparePayTypeOrderIn(pay1.getPayType(), pay2.getPayType(), PayTypeHelper.sortedPayTypeIds);
    }

    /**
     * Returns the refund wording when isRefund() is true and the charge wording otherwise, both
     * read from string resources.
     */
    private String getDueTitle() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d292ab88a71e83f2ad9b833f4edfc705", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d292ab88a71e83f2ad9b833f4edfc705", new Class[0], String.class) : isRefund() ? AppUtils.getString(R.string.business_due_refund, new Object[0]) : AppUtils.getString(R.string.business_due_charges, new Object[0]);
    }

    /**
     * Opens the manual pay code dialog for order with manualInputCallback as its listener; nothing
     * is shown when the activity has been collected.
     */
    private void showManualInputDialog(PayTypeViewModel order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "6750a8fddc3419ac4531d1ae79e0fc4b", 4611686018427387904L, new Class[]{PayTypeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "6750a8fddc3419ac4531d1ae79e0fc4b", new Class[]{PayTypeViewModel.class}, Void.TYPE);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ManualInputPayCodeDialog payCodeDialog = ManualInputPayCodeDialog.newInstance();
        payCodeDialog.setViewModel(order);
        payCodeDialog.setListener(this.manualInputCallback);
        // Shown as a fragment under the tag "manual" through the activity's support fragment
        // manager.
        payCodeDialog.show(activity.getSupportFragmentManager(), "manual");
    }

    /**
     * Called by the pay dialog when the payment succeeded; it marks the item fully paid, stores
     * the trade number and reports the item to the callback.
     */
    @Override // com.sankuai.erp.retail.business.ui.dialog.PayCallback
    public void paySuccess(PayItemViewModel payItem, String paymentTransId) {
        // The cast comes before anything else, so a PayItemViewModel of another type throws
        // ClassCastException here.
        PayTypeViewModel order = (PayTypeViewModel) payItem;
        if (PatchProxy.isSupport(new Object[]{order, paymentTransId}, this, changeQuickRedirect, false, "7a324c556ab8fa736a4b15d5969e6c77", 4611686018427387904L, new Class[]{PayTypeViewModel.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, paymentTransId}, this, changeQuickRedirect, false, "7a324c556ab8fa736a4b15d5969e6c77", new Class[]{PayTypeViewModel.class, String.class}, Void.TYPE);
            return;
        }
        // A scan payment always covers the item's whole amount, so the paid amount is set equal to
        // it.
        order.setPaidAmount(order.getAmount());
        long tradeId = 0;
        // A trade id that is not a plain long, including null, leaves tradeId at 0; for example
        // "123" stores 123 while "T123" stores 0.
        try {
            tradeId = Long.parseLong(paymentTransId);
        } catch (NumberFormatException e) {
        }
        order.setTradeNo(tradeId);
        if (this.callback != null) {
            this.callback.onSuccess(order);
        }
    }

    /**
     * Called by the pay dialog on failure; it logs, reports the message, then undoes the local
     * order and closes the pay dialog.
     */
    @Override // com.sankuai.erp.retail.business.ui.dialog.PayCallback
    public void payFailed(PayItemViewModel payItem, String message) {
        PayTypeViewModel order = (PayTypeViewModel) payItem;
        if (PatchProxy.isSupport(new Object[]{order, message}, this, changeQuickRedirect, false, "b47e4f541e2c757815479587c5cd9cc6", 4611686018427387904L, new Class[]{PayTypeViewModel.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, message}, this, changeQuickRedirect, false, "b47e4f541e2c757815479587c5cd9cc6", new Class[]{PayTypeViewModel.class, String.class}, Void.TYPE);
            return;
        }
        // Logs the item and message with the current stack before any state is cleared.
        logPayFailure(order, message);
        if (this.callback != null) {
            this.callback.onFailure(message);
        }
        // Runs after the callback so the callback still sees the item as it was; the item is then
        // reset and its local order deleted.
        onPayCancelled(order);
        if (this.payDialog != null) {
            this.payDialog.dismiss();
        }
    }

    /**
     * Records the trade creation by saving the local order with status 3 and payedMoney as its
     * trade number.
     */
    @Override // com.sankuai.erp.retail.business.ui.dialog.PayCallback
    public void payTradeCreated(PayItemViewModel payItem, String payedMoney) {
        PayTypeViewModel order = (PayTypeViewModel) payItem;
        if (PatchProxy.isSupport(new Object[]{order, payedMoney}, this, changeQuickRedirect, false, "efba0eb2f0275b4a3dccec247c14dd41", 4611686018427387904L, new Class[]{PayTypeViewModel.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, payedMoney}, this, changeQuickRedirect, false, "efba0eb2f0275b4a3dccec247c14dd41", new Class[]{PayTypeViewModel.class, String.class}, Void.TYPE);
        } else {
            savePayStatus(order, payedMoney, 3);
        }
    }

    /**
     * Records that the scan is in progress by saving the local order with status 1 and pay as its
     * trade number.
     */
    @Override // com.sankuai.erp.retail.business.ui.dialog.PayCallback
    public void paying(PayItemViewModel payItem, String pay) {
        PayTypeViewModel order = (PayTypeViewModel) payItem;
        if (PatchProxy.isSupport(new Object[]{order, pay}, this, changeQuickRedirect, false, "0af197710fab683033df621883161f4a", 4611686018427387904L, new Class[]{PayTypeViewModel.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, pay}, this, changeQuickRedirect, false, "0af197710fab683033df621883161f4a", new Class[]{PayTypeViewModel.class, String.class}, Void.TYPE);
        } else {
            savePayStatus(order, pay, 1);
        }
    }

    /**
     * Keeps one local order per payment in step with the pay dialog: it updates the order stored
     * under the item's local id, or creates one when none exists, and leaves the chain pointing at
     * it.
     */
    private void savePayStatus(PayTypeViewModel payItem, String scanCode, int orderStatus) {
        if (PatchProxy.isSupport(new Object[]{payItem, scanCode, new Integer(orderStatus)}, this, changeQuickRedirect, false, "11688091a21163fff640b6782c86fce1", 4611686018427387904L, new Class[]{PayTypeViewModel.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payItem, scanCode, new Integer(orderStatus)}, this, changeQuickRedirect, false, "11688091a21163fff640b6782c86fce1", new Class[]{PayTypeViewModel.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        BaseOrder oldOrder = null;
        // An empty id skips the lookup, so oldOrder stays null and a new order is created below.
        String oldOrderId = payItem.getLocalOrderId();
        if (!TextUtils.isEmpty(oldOrderId)) {
            oldOrder = OrderDbManager.getInstance().loadOrder(oldOrderId);
        }
        // the previously stored local order is dropped when the pay item now points to another one
        if (!TextUtils.isEmpty(this.payChain.localOrderId) && !this.payChain.localOrderId.equals(oldOrderId)) {
            OrderUtils.deleteOrder(this.payChain.localOrderId);
        }
        // Example: chain id "A" and item id "B" deletes order A and moves the chain to "B"; when
        // both are "A" nothing is deleted.
        this.payChain.localOrderId = oldOrderId;
        if (oldOrder != null) {
            List<OrderPayment> payments = oldOrder.getOrderPayments();
            if (ListUtils.isNotEmpty(payments)) {
                for (OrderPayment payment : payments) {
                    // Only payments of the item's pay type get the new trade number; payments of
                    // other types in the same order are left as they are.
                    if (payment.getPayType() == payItem.getPayType()) {
                        payment.setTradeNo(scanCode);
                    }
                }
                OrderDbManager.getInstance().updatePayments(payments);
            }
            // The order status is written even when the order has no payments.
            oldOrder.setStatus(orderStatus);
            OrderDbManager.getInstance().updateOrder(oldOrder);
            return;
        }
        // This is reached when the item has no local id or no order is stored under it. The item
        // and the chain adopt the new order, so the later calls and the pay chain's final save
        // update it instead of storing another.
        BaseOrder created = createPayingOrder(payItem, scanCode, Integer.valueOf(orderStatus));
        if (created != null) {
            payItem.setLocalOrderId(created.getLocalId());
            this.payChain.localOrderId = created.getLocalId();
        }
    }

    /**
     * Saves a new local order holding this single pay item as its only payment, logging the call
     * first; returns the created order, which callers check for null.
     */
    private BaseOrder createPayingOrder(PayTypeViewModel order, String pendingTransId, Integer orderStatus) {
        if (PatchProxy.isSupport(new Object[]{order, pendingTransId, orderStatus}, this, changeQuickRedirect, false, "bc0bfb9cf228f16ebe2cc0d1e96666f4", 4611686018427387904L, new Class[]{PayTypeViewModel.class, String.class, Integer.class}, BaseOrder.class)) {
            return (BaseOrder) PatchProxy.accessDispatch(new Object[]{order, pendingTransId, orderStatus}, this, changeQuickRedirect, false, "bc0bfb9cf228f16ebe2cc0d1e96666f4", new Class[]{PayTypeViewModel.class, String.class, Integer.class}, BaseOrder.class);
        }
        logPayingOrder(order, pendingTransId, orderStatus);
        // The order takes the item's local id, which may be empty, and the chain's other data
        // through PayOrderBuilder.
        BaseOrder theOrder = PayOrderBuilder.buildBaseOrderWithLocalId(order.getLocalOrderId(), this.payChain);
        theOrder.setStatus(orderStatus);
        List<PayTypeViewModel> payList = new ArrayList<>();
        payList.add(order);
        // The goods, campaigns and vip data all come from the chain; the vip record is built for
        // the new order's own local id.
        return OrderUtils.createOrder(theOrder, this.payChain.cart.getOrderGoodsItems(), PayOrderBuilder.buildPaymentsFromList(payList, pendingTransId), PayOrderBuilder.buildCampaigns(this.payChain), PayOrderBuilder.buildOrderVip(theOrder.getLocalId()), false);
    }

    /**
     * Called when no payment result arrived; asks the cashier to cancel or retry with a dialog
     * that cannot be cancelled or closed by an outside touch, so one button must be chosen.
     */
    @Override // com.sankuai.erp.retail.business.ui.dialog.PayCallback
    public void showRetry(PayItemViewModel payItem) {
        PayTypeViewModel order = (PayTypeViewModel) payItem;
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "da0ebcbcc69a3d45c9f64ebe3f622dbd", 4611686018427387904L, new Class[]{PayTypeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "da0ebcbcc69a3d45c9f64ebe3f622dbd", new Class[]{PayTypeViewModel.class}, Void.TYPE);
            return;
        }
        // The text reads that no payment result was obtained and asks to cancel or retry; the left
        // button cancels the payment, the right one retries, each through a listener holding this
        // manager and order.
        BusinessDialog.create(1).setContent("未获取到支付结果，请撤销或重试").setLeftText("撤销支付").setCancelable(false).setCanceledOnTouchOutside(false).setLeftListener(new DialogPositiveClickListener(this, order)).setRightText("重试").setRightListener(new DialogNegativeClickListener(this, order)).build(getActivity());
    }

    /**
     * Closes the prompt it was called from and moves on to the cancel confirmation in payCancel.
     */
    public final void onCancelPayConfirmed(PayTypeViewModel order, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{order, dialog, new Integer(which)}, this, changeQuickRedirect, false, "7e9e5bb13b3a99b4a38a8c1b83b8b717", 4611686018427387904L, new Class[]{PayTypeViewModel.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, dialog, new Integer(which)}, this, changeQuickRedirect, false, "7e9e5bb13b3a99b4a38a8c1b83b8b717", new Class[]{PayTypeViewModel.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        payCancel(order);
    }

    /**
     * Closes the prompt, reopens the pay dialog and submits the item's stored pay code again, so
     * the payment is tried once more with the same code.
     */
    public final void onRetryClicked(PayTypeViewModel order, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{order, dialog, new Integer(which)}, this, changeQuickRedirect, false, "85ea651fac698d492b9a6e8ae42e42e5", 4611686018427387904L, new Class[]{PayTypeViewModel.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, dialog, new Integer(which)}, this, changeQuickRedirect, false, "85ea651fac698d492b9a6e8ae42e42e5", new Class[]{PayTypeViewModel.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        showPayDialogFor(order);
        if (this.payDialog != null) {
            // Uses the dialog just created; it is null when showPayDialogFor could not open one.
            this.payDialog.handleScanResult(order.getPayCode());
        }
    }

    /**
     * Asks for confirmation before a remote cancel, again with a dialog that cannot be dismissed
     * without a choice.
     */
    @Override // com.sankuai.erp.retail.business.ui.dialog.PayCallback
    public void payCancel(PayItemViewModel payItem) {
        PayTypeViewModel order = (PayTypeViewModel) payItem;
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "1c2407480ea0846ddad0b7c6122f7227", 4611686018427387904L, new Class[]{PayTypeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "1c2407480ea0846ddad0b7c6122f7227", new Class[]{PayTypeViewModel.class}, Void.TYPE);
            return;
        }
        // The text warns that after cancelling, even a successful charge goes back to the customer
        // the way it was paid; the buttons read confirm and later.
        BusinessDialog.create(1).setContent("确认撤销？撤销后如果扣款成功也会原路退回给顾客").setLeftText("确认").setCancelable(false).setCanceledOnTouchOutside(false).setLeftListener(new DialogNeutralClickListener(this, order)).setRightText("稍后再说").setRightListener(new DialogItemClickListener(this, order)).build(getActivity());
    }

    /**
     * Closes the confirmation and starts the remote cancel for order.
     */
    public final void onPayRetryClicked(PayTypeViewModel order, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{order, dialog, new Integer(which)}, this, changeQuickRedirect, false, "9e4e335f1fa23b2e43513a88c952d920", 4611686018427387904L, new Class[]{PayTypeViewModel.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, dialog, new Integer(which)}, this, changeQuickRedirect, false, "9e4e335f1fa23b2e43513a88c952d920", new Class[]{PayTypeViewModel.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        cancelPayRemote(order);
    }

    /**
     * Same steps as onRetryClicked: the cashier waits, the pay dialog comes back and the stored
     * pay code is sent again.
     */
    public final void onDelayCancelClicked(PayTypeViewModel order, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{order, dialog, new Integer(which)}, this, changeQuickRedirect, false, "dedea64c627dbe6c61ef92f8c42b3b10", 4611686018427387904L, new Class[]{PayTypeViewModel.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, dialog, new Integer(which)}, this, changeQuickRedirect, false, "dedea64c627dbe6c61ef92f8c42b3b10", new Class[]{PayTypeViewModel.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        showPayDialogFor(order);
        if (this.payDialog != null) {
            this.payDialog.handleScanResult(order.getPayCode());
        }
    }

    /**
     * Shows a waiting dialog when an activity exists and then runs the cancel on an io scheduler
     * worker through ActionCallback; the task runs even when no activity is left to show progress.
     */
    private void cancelPayRemote(PayTypeViewModel order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "cb388eef5ed56a38e8f0463e97d86812", 4611686018427387904L, new Class[]{PayTypeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "cb388eef5ed56a38e8f0463e97d86812", new Class[]{PayTypeViewModel.class}, Void.TYPE);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The text asks to wait while the payment is being cancelled; its dismiss listener
            // clears cancelDialog.
            this.cancelDialog = new LoadingDialog(activity);
            this.cancelDialog.setMessage("正在撤销支付，请稍候");
            this.cancelDialog.setOnDismissListener(new DialogDismissListener(this));
            DialogUtils.showDialogIfActive(activity, this.cancelDialog);
        }
        // AppUtils.executeTask gets an UnsubscribeAction built from a new Schedulers.io() worker
        // and an ActionCallback for order.
        AppUtils.executeTask(new UnsubscribeAction(rx.schedulers.Schedulers.io().createWorker(), new ActionCallback(this, order)));
    }

    /**
     * Clears the field whenever the waiting dialog closes, so onCancelResult does not touch a
     * dialog that is already gone.
     */
    public final void onCancelDialogDismissed(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "94e2e338b04a16f7ddc0051010648621", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "94e2e338b04a16f7ddc0051010648621", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            this.cancelDialog = null;
        }
    }

    /**
     * Asks the online pay SDK to cancel the item's trade and passes the returned result on to the
     * UI thread.
     */
    public final void queryPayStatus(PayTypeViewModel order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "de217741236e1b5197e7c8937c23d6eb", 4611686018427387904L, new Class[]{PayTypeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "de217741236e1b5197e7c8937c23d6eb", new Class[]{PayTypeViewModel.class}, Void.TYPE);
            return;
        }
        OnlinePaySdkParam param = new OnlinePaySdkParam();
        param.setTradeNo(order.getTradeNo());
        // OnlinePaySdkManager.cancelPay returns its result param directly, and that value is what
        // gets dispatched.
        dispatchCancelQuery(OnlinePaySdkManager.getInstance().cancelPay(param), order);
    }

    /**
     * Moves the cancel result to the UI thread, where OnlinePayRunnable handles it, since the
     * result updates dialogs.
     */
    private void dispatchCancelQuery(OnlinePaySdkParam paySdkParam, PayTypeViewModel order) {
        if (PatchProxy.isSupport(new Object[]{paySdkParam, order}, this, changeQuickRedirect, false, "81f57b7d3113a9b4add1e797fc060eb1", 4611686018427387904L, new Class[]{OnlinePaySdkParam.class, PayTypeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paySdkParam, order}, this, changeQuickRedirect, false, "81f57b7d3113a9b4add1e797fc060eb1", new Class[]{OnlinePaySdkParam.class, PayTypeViewModel.class}, Void.TYPE);
        } else {
            AppUtils.runOnUiThread(new OnlinePayRunnable(this, paySdkParam, order));
        }
    }

    /**
     * Ends the cancel: the waiting dialog goes away, then either the payment is undone or the pay
     * dialog returns in a reset state.
     */
    public final void onCancelResult(OnlinePaySdkParam paySdkParam, PayTypeViewModel order) {
        if (PatchProxy.isSupport(new Object[]{paySdkParam, order}, this, changeQuickRedirect, false, "3795c85d5a18e11365b1c7d271932d0b", 4611686018427387904L, new Class[]{OnlinePaySdkParam.class, PayTypeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paySdkParam, order}, this, changeQuickRedirect, false, "3795c85d5a18e11365b1c7d271932d0b", new Class[]{OnlinePaySdkParam.class, PayTypeViewModel.class}, Void.TYPE);
            return;
        }
        // Only a dialog that is still showing is dismissed; a null one means the wait dialog was
        // never shown or already closed.
        if (this.cancelDialog != null && this.cancelDialog.isShowing()) {
            this.cancelDialog.dismiss();
        }
        // Success is a status equal to ReturnBackEnum.SUCCESS.getType(); any other status counts
        // as not cancelled.
        if (paySdkParam.getStatus() == ReturnBackEnum.SUCCESS.getType()) {
            onPayCancelled(order);
            UiUtils.showToast("撤销成功");
            return;
        }
        // After a failed cancel the cashier gets the pay dialog back, reset, to pay or cancel
        // again.
        showPayDialogFor(order);
        if (this.payDialog != null) {
            this.payDialog.reset();
        }
    }

    /**
     * Undoes a payment locally: member service cancel, a log entry, deletion of the item's local
     * order and a reset of the item; a null order only does the first two.
     */
    private void onPayCancelled(PayTypeViewModel order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "e470fb7a3abf611e41a0bfcdab922b87", 4611686018427387904L, new Class[]{PayTypeViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "e470fb7a3abf611e41a0bfcdab922b87", new Class[]{PayTypeViewModel.class}, Void.TYPE);
            return;
        }
        // Always passed null, whichever item is being undone.
        MemberServiceLoader.loadService().cancelPay(null);
        BusinessLogger.defaultInstance.logSmell("pay_online");
        // Items without a local id have no stored order to delete.
        if (order != null && !TextUtils.isEmpty(order.getLocalOrderId())) {
            OrderUtils.deleteOrder(order.getLocalOrderId());
        }
        if (order != null) {
            order.reset();
        }
    }

    /**
     * Reports the chain's total and change due to the callback; the adapter answers by starting
     * the pay chain.
     */
    @Override // com.sankuai.erp.retail.business.ui.dialog.PayCallback
    public void paySuccessByHuman() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "392a1014a1b01de4ed3d8c731b9e78f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "392a1014a1b01de4ed3d8c731b9e78f1", new Class[0], Void.TYPE);
        } else if (this.callback != null) {
            this.callback.onProgress(this.payChain.getTotalAmount(), this.payChain.getChangeDue());
        }
    }

    /**
     * Forwards a close from the pay dialog; nothing happens when no callback is set.
     */
    @Override // com.sankuai.erp.retail.business.ui.dialog.PayCallback
    public void payClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8768daad6d15cffc8f9716f25380fbf4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8768daad6d15cffc8f9716f25380fbf4", new Class[0], Void.TYPE);
        } else if (this.callback != null) {
            this.callback.onClose();
        }
    }

    /**
     * Returns the bound activity, or null when newInstance was never called or the activity has
     * been collected.
     */
    private FragmentActivity getActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "758fb6884efe12e9f595c2ff850d7fb7", 4611686018427387904L, new Class[0], FragmentActivity.class)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "758fb6884efe12e9f595c2ff850d7fb7", new Class[0], FragmentActivity.class);
        }
        if (this.activityRef != null) {
            return this.activityRef.get();
        }
        return null;
    }

    /**
     * Writes a warning with the item as JSON, the message and the current call stack, one frame
     * per line.
     */
    private void logPayFailure(PayTypeViewModel order, String msg) {
        if (PatchProxy.isSupport(new Object[]{order, msg}, this, changeQuickRedirect, false, "03e967e80c029bd2ed517344c08702f4", 4611686018427387904L, new Class[]{PayTypeViewModel.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, msg}, this, changeQuickRedirect, false, "03e967e80c029bd2ed517344c08702f4", new Class[]{PayTypeViewModel.class, String.class}, Void.TYPE);
            return;
        }
        try {
            StringBuilder errorBuilder = new StringBuilder();
            // JsonUtils.toJson runs inside the try, so a serializing failure still leaves a
            // warning tagged "payFailed", only without details.
            errorBuilder.append(JsonUtils.toJson(order)).append(msg).append("\n");
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            for (StackTraceElement e : elements) {
                errorBuilder.append(e.toString()).append("\n");
            }
            LogUtils.logWarn("payFailed", errorBuilder.toString());
        } catch (Throwable th) {
            LogUtils.logWarn("payFailed");
        }
    }

    /**
     * Same logging pattern as logPayFailure, tagged "createPayingOrder", with the scan code and
     * status in place of the message.
     */
    private void logPayingOrder(PayTypeViewModel order, String scanCode, Integer orderStatus) {
        if (PatchProxy.isSupport(new Object[]{order, scanCode, orderStatus}, this, changeQuickRedirect, false, "37921fe3ac80659f0ca51fdcc75d54ee", 4611686018427387904L, new Class[]{PayTypeViewModel.class, String.class, Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order, scanCode, orderStatus}, this, changeQuickRedirect, false, "37921fe3ac80659f0ca51fdcc75d54ee", new Class[]{PayTypeViewModel.class, String.class, Integer.class}, Void.TYPE);
            return;
        }
        try {
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append(JsonUtils.toJson(order)).append(scanCode).append(orderStatus).append("\n");
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            for (StackTraceElement e : elements) {
                errorBuilder.append(e.toString()).append("\n");
            }
            LogUtils.logWarn("createPayingOrder", errorBuilder.toString());
        } catch (Throwable th) {
            LogUtils.logWarn("createPayingOrder");
        }
    }

    /**
     * Set by newInstance; false when the one-argument form was used.
     */
    public boolean isRefund() {
        return this.refund;
    }

    /**
     * True only when setup stored a list of two or more items; null or single lists give false.
     */
    private boolean hasMultipleOrders() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "040ad19f0f7c93988f48a44bf749d82c", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "040ad19f0f7c93988f48a44bf749d82c", new Class[0], Boolean.TYPE)).booleanValue() : this.orderList != null && this.orderList.size() > 1;
    }

    /**
     * Events the manager sends back: close of the flow, progress with total and change due,
     * success with the paid item, and failure with a reason.
     */
    public interface PayDialogCallback {
        void onClose();

        void onProgress(long totalAmount, long changeDue);

        void onSuccess(PayTypeViewModel payItemViewModel);

        void onFailure(String reason);
    }

    /**
     * Bridges the manager's events to PayChainManager for one pay chain; it is abstract and passes
     * itself to PayChainManager as the PaymentCallback.
     */
    public static abstract class PayDialogCallbackAdapter implements PayChainManager.PaymentCallback, PayDialogCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PayFragmentViewModel payChain;

        /**
         * The chain given here is the one every event below acts on.
         */
        public PayDialogCallbackAdapter(PayFragmentViewModel payChain) {
            if (PatchProxy.isSupport(new Object[]{payChain}, this, changeQuickRedirect, false, "faf5d62857b45eb7a0473a574e9b79e1", 6917529027641081856L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{payChain}, this, changeQuickRedirect, false, "faf5d62857b45eb7a0473a574e9b79e1", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            } else {
                this.payChain = payChain;
            }
        }

        /**
         * Closing the flow resets the chain's payment state in PayChainManager.
         */
        @Override // com.sankuai.erp.retail.business.ui.dialog.OrderPayDialogManager.PayDialogCallback
        public void onClose() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d51e18aafabca83ab0b985ca4b92326", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d51e18aafabca83ab0b985ca4b92326", new Class[0], Void.TYPE);
            } else {
                PayChainManager.getInstance().resetPaymentState(this.payChain);
            }
        }

        /**
         * The amounts are not used; progress just starts the pay chain again with this adapter.
         */
        @Override // com.sankuai.erp.retail.business.ui.dialog.OrderPayDialogManager.PayDialogCallback
        public void onProgress(long totalAmount, long changeDue) {
            if (PatchProxy.isSupport(new Object[]{new Long(totalAmount), new Long(changeDue)}, this, changeQuickRedirect, false, "8ac8353e5d24659dee46ec2bbdc09390", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(totalAmount), new Long(changeDue)}, this, changeQuickRedirect, false, "8ac8353e5d24659dee46ec2bbdc09390", new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            } else {
                PayChainManager.getInstance().startChain(this.payChain, this);
            }
        }

        /**
         * Copies the scanned result into the chain and then continues the pending payment as
         * successful.
         */
        @Override // com.sankuai.erp.retail.business.ui.dialog.OrderPayDialogManager.PayDialogCallback
        public void onSuccess(PayTypeViewModel view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7fa0bf796b1de846a345bd2b9c5f70a3", 4611686018427387904L, new Class[]{PayTypeViewModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7fa0bf796b1de846a345bd2b9c5f70a3", new Class[]{PayTypeViewModel.class}, Void.TYPE);
                return;
            }
            // copy the result into the first scan-pay entry of the chain
            for (PayTypeViewModel everyView : this.payChain.payDetails) {
                // Only the first entry with a scan pay type is updated; with none, nothing is
                // copied but the pending payment still goes on.
                if (PayTypeHelper.isScanPayType(everyView.getPayType())) {
                    everyView.setPayType(view.getPayType());
                    everyView.setPayName(view.getPayName());
                    everyView.setTradeNo(view.getTradeNo());
                    everyView.setPayChannel(view.getPayChannel());
                    // The paid amount is the chain entry's own amount, not the amount on the item
                    // that was passed in.
                    everyView.setPaidAmount(everyView.getAmount());
                    break;
                }
            }
            // true marks the result as a success, with an empty reason.
            PayChainManager.getInstance().startPendingPayment(this.payChain, this, true, "");
        }

        /**
         * Continues the pending payment as failed, passing the reason on to PayChainManager.
         */
        @Override // com.sankuai.erp.retail.business.ui.dialog.OrderPayDialogManager.PayDialogCallback
        public void onFailure(String reason) {
            if (PatchProxy.isSupport(new Object[]{reason}, this, changeQuickRedirect, false, "5ab4275d5026c0ce62c1b3676f657825", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{reason}, this, changeQuickRedirect, false, "5ab4275d5026c0ce62c1b3676f657825", new Class[]{String.class}, Void.TYPE);
            } else {
                PayChainManager.getInstance().startPendingPayment(this.payChain, this, false, reason);
            }
        }
    }
}
