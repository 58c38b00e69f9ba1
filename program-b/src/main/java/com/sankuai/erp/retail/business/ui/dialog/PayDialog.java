/*
 * Base for the scan-to-pay dialogs: create picks a concrete subclass from the pay-channel
 * strategy, and subclasses supply view binding, scan handling and cleanup through the abstract
 * hooks. Showing registers the dialog with ScanGunManager and InputDeviceManager in onShow, and
 * dismissing unregisters both in onDismiss before calling releaseResources, with an EventBus event
 * posted at each step. Scanned barcodes arrive in onScanFinish and reach handleScanResult only
 * while payStatus is 0 and the show did not fail. The interrupted flag, set from tryShow in show,
 * makes onShow, onStart and onScanFinish tear the dialog down instead of proceeding. Cancelling
 * reaches payCallback.payClose through PayDialogCancelListener and handleCancel.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.abtest.StrategyConfig;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.scangun.manager.IInputDeviceListener;
import com.sankuai.erp.scangun.manager.IScanGunCallback;
import com.sankuai.erp.scangun.manager.InputDeviceManager;
import com.sankuai.erp.scangun.manager.ScanGunManager;

import java.lang.ref.WeakReference;

public abstract class PayDialog extends KeyAwareDialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, IInputDeviceListener, IScanGunCallback {
    /**
     * Used by the PatchProxy checks that open the methods below: when isSupport reports a patch,
     * accessDispatch runs it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Animation rotateAnimation;
    protected PayItemViewModel viewModel;
    protected PayCallback payCallback;
    /**
     * This class only reads it: while it is 0, back cancels the dialog and scans are handled; any
     * other value blocks both.
     */
    protected int payStatus;
    protected String scanCode;
    /**
     * True when the last show attempt failed in tryShow; onShow, onStart and onScanFinish then
     * dismiss instead of going on.
     */
    protected boolean interrupted;
    /**
     * Held weakly, so the listener can be collected; notifyListener then does nothing.
     */
    private WeakReference<PayDialogListener> listenerRef;

    /**
     * The callback may be null, since handleCancel checks it before use.
     */
    public PayDialog(Context context, PayCallback callback) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, false, "12751d28e0eb54cb73b9e34e2806b7cd", 6917529027641081856L, new Class[]{Context.class, PayCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, false, "12751d28e0eb54cb73b9e34e2806b7cd", new Class[]{Context.class, PayCallback.class}, Void.TYPE);
            return;
        }
        interrupted = false;
        payCallback = callback;
    }

    /**
     * When StrategyConfig reports pay channel 1 this returns ScanPayDialog2, for any other value
     * ScanPayDialog; both get the same context and callback.
     */
    public static PayDialog create(Context context, PayCallback payCallback) {
        if (PatchProxy.isSupport(new Object[]{context, payCallback}, null, changeQuickRedirect, true, "cea2dc9798204495be2354e1d6fc867a", 4611686018427387904L, new Class[]{Context.class, PayCallback.class}, PayDialog.class)) {
            return (PayDialog) PatchProxy.accessDispatch(new Object[]{context, payCallback}, null, changeQuickRedirect, true, "cea2dc9798204495be2354e1d6fc867a", new Class[]{Context.class, PayCallback.class}, PayDialog.class);
        }
        if (StrategyConfig.getInstance().getPayChannel() == 1) {
            return new ScanPayDialog2(context, payCallback);
        } else {
            return new ScanPayDialog(context, payCallback);
        }
    }

    public abstract void setDuration(long duration);

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d54e720e0b3714855c87264338f9cba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d54e720e0b3714855c87264338f9cba", new Class[0], Void.TYPE);
            return;
        }
        // Reset first, then store the negation of tryShow's result: a failed show leaves
        // interrupted true so the later lifecycle callbacks bail out.
        interrupted = false;
        interrupted = !super.tryShow();
        LogUtils.logVerbose("Paydialog.show", "showInterruptWithException");
        // Without a window the width is left as it was.
        if (getWindow() == null) {
            return;
        }

        // Width is set to the dp_220 dimension after showing; the other window attributes are
        // written back unchanged.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) getContext().getResources().getDimension(R.dimen.dp_220);
        getWindow().setAttributes(params);
    }

    /**
     * Only stores the listener; notifyListener is what calls it.
     */
    public void onEBalanceUpdated(PayDialogListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "06b099bc73507cd24fb8663a3b13006a", 4611686018427387904L, new Class[]{PayDialogListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "06b099bc73507cd24fb8663a3b13006a", new Class[]{PayDialogListener.class}, Void.TYPE);
            return;
        }
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Asks the registered listener, if it is still reachable, to close; without an earlier
     * onEBalanceUpdated call this does nothing.
     */
    public void notifyListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ae77d583ad5096f88e40497feb06f3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ae77d583ad5096f88e40497feb06f3f", new Class[0], Void.TYPE);
            return;
        }
        if (listenerRef != null) {
            PayDialogListener listener = listenerRef.get();
            if (listener != null) {
                listener.onRequestClose();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "39bd1311de371380daf8bea4c88deb2d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "39bd1311de371380daf8bea4c88deb2d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The dialog is its own show and dismiss listener, so scanner registration in onShow and
        // cleanup in onDismiss follow the window.
        setOnShowListener(this);
        setOnDismissListener(this);
        // Cancels go through a separate listener object that calls back into handleCancel.
        setOnCancelListener(new PayDialogCancelListener(
                this));
    }

    /**
     * Called from PayDialogCancelListener.onCancel; tells the pay callback the dialog was closed,
     * skipping a null callback.
     */
    public final void handleCancel(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "f023544491886d78c885ca4af7d6efc5", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "f023544491886d78c885ca4af7d6efc5", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        if (payCallback != null) {
            payCallback.payClose();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edb87840beea0163943ed20500c886c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edb87840beea0163943ed20500c886c5", new Class[0], Void.TYPE);
            return;
        }
        // A failed show becomes an immediate teardown: onDismiss is called directly to unregister
        // and release, then dismiss; any exception from either is swallowed, and super.onStart is
        // skipped.
        if (interrupted) {
            try {
                onDismiss(this);
                dismiss();
            } catch (Throwable throwable) {
            }

            LogUtils.logVerbose("Paydialog.onStart", "showInterruptWithException");

            return;
        }
        // On a normal start the subclass refreshes its scan state.
        super.onStart();
        refreshScanState();
    }

    public abstract void bindViewModel(PayItemViewModel viewModel);

    /**
     * Built once and reused on later calls.
     */
    public void initRotateAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3ff1719cf8012bb54abb8168b9fe105", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3ff1719cf8012bb54abb8168b9fe105", new Class[0], Void.TYPE);
            return;
        }
        if (rotateAnimation != null) {
            return;
        }
        // Turns from 360 down to 0 degrees around the view's centre (pivot 0.5, 0.5 of itself), so
        // it spins counter-clockwise.
        rotateAnimation = new RotateAnimation(
                0f + 360.0f, 0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        // One full turn per 1000 ms at constant speed, repeating without end and restarting at 360
        // each cycle; fillAfter false leaves no rotation once stopped.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(false);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1648f3de84cba6515e9abec7adcdd140", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1648f3de84cba6515e9abec7adcdd140", new Class[0], Void.TYPE);
            return;
        }
        // Back only cancels while payStatus is 0; otherwise the press is dropped, because
        // super.onBackPressed is never called.
        if (payStatus == 0) {
            cancel();
        }
    }

    /**
     * Nothing to do when a scan begins; only the finished barcode is used.
     */
    @Override
    public void onScanStart(int fromId) {
    }

    /**
     * Added, removed and changed devices all lead to refreshScanState; the device id itself is not
     * used.
     */
    @Override
    public void onInputDeviceAdded(int deviceId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(deviceId)}, this, changeQuickRedirect, false, "2423556cd26bd2fe6bdd4ea2e4b441a1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(deviceId)}, this, changeQuickRedirect, false, "2423556cd26bd2fe6bdd4ea2e4b441a1", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        refreshScanState();
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(deviceId)}, this, changeQuickRedirect, false, "7f9fdfec4e3ba2b14f846215626b7a20", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(deviceId)}, this, changeQuickRedirect, false, "7f9fdfec4e3ba2b14f846215626b7a20", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        refreshScanState();
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(deviceId)}, this, changeQuickRedirect, false, "2cd4d14e8a30b2bccd177044bde5d47d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(deviceId)}, this, changeQuickRedirect, false, "2cd4d14e8a30b2bccd177044bde5d47d", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        refreshScanState();
    }

    /**
     * Subclass hook run from onStart and from each input-device event.
     */
    public abstract void refreshScanState();

    /**
     * Gets each barcode that passes the payStatus and interrupted checks in onScanFinish.
     */
    public abstract void handleScanResult(String code);

    @Override
    public void onScanFinish(String barcode, int fromId) {
        if (PatchProxy.isSupport(new Object[]{barcode, new Integer(fromId)}, this, changeQuickRedirect, false, "27853ffff3b02daa17ac02ce381f3a99", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{barcode, new Integer(fromId)}, this, changeQuickRedirect, false, "27853ffff3b02daa17ac02ce381f3a99", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Scans are ignored unless payStatus is 0.
        if (payStatus != 0) {
            return;
        }

        // Same teardown as onStart when the show had failed, so a scan cannot act on a dialog that
        // never appeared.
        if (interrupted) {
            try {
                onDismiss(this);
                dismiss();
            } catch (Throwable throwable) {
            }

            LogUtils.logVerbose("Paydialog.onScanFinish", "showInterruptWithException");

            return;
        }

        // Logs the raw barcode and source id, then hands the code to the subclass.
        LogUtils.logWarn("onScanFinish", "text:" + barcode + "fromId:" + fromId);
        handleScanResult(barcode);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "9bbfb75a49ed14c714e2c339e2a8e558", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "9bbfb75a49ed14c714e2c339e2a8e558", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // Undoes both registrations made in onShow, posts event_key_scanner_employment, then lets
        // the subclass free its resources; this runs on a real dismiss and also directly from the
        // interrupted paths.
        ScanGunManager.getInstance().unregister(this);
        InputDeviceManager.getInstance().unregisterInputDeviceListener(this);
        EventBus.postEmpty("event_key_scanner_employment");
        releaseResources();
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "0b5b0b8cfae67549170b04fd2f78da9f", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "0b5b0b8cfae67549170b04fd2f78da9f", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // A failed show is torn down here too, before any registration happens.
        if (interrupted) {
            try {
                onDismiss(this);
                dismiss();
            } catch (Throwable throwable) {
            }

            LogUtils.logVerbose("Paydialog.onShow", "showInterruptWithException");

            return;
        }

        // Registering here and unregistering in onDismiss keeps scanner and device callbacks to
        // the time the dialog is up; event_key_scanner_dismissal is posted after both.
        ScanGunManager.getInstance().register(this);
        InputDeviceManager.getInstance().registerInputDeviceListener(this);
        EventBus.postEmpty("event_key_scanner_dismissal");
    }

    public abstract void reset();

    public abstract void showMessage(String message);

    /**
     * Last step of onDismiss, after the scanner and device listeners are removed.
     */
    public abstract void releaseResources();

    /**
     * Set through onEBalanceUpdated; onRequestClose is fired by notifyListener.
     */
    public interface PayDialogListener {
        void onRequestClose();
    }
}
