/*
 * Runs the network-check step of a multi-step guide dialog. It inflates its content into a
 * container supplied by the base layout, then sets the title, subtitle and back button. It then
 * renders one of three views based on three fields that callers fill in. The setters for the
 * connection flag, the Ethernet flag and the network name only store values and change nothing on
 * screen until refresh() is called. inflateStepContent must run before setupContent or refresh,
 * because every view update reads binding4, which is only assigned there.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.QrManualGuideSecondStepBinding;

public class QrManualGuideSecondStepLayout extends QrBaseManualGuideLayout {
    /**
     * Robust patch hook: each method first asks PatchProxy whether this static holds a replacement
     * for it. If it does, the call is forwarded there and the body below is skipped; while it is
     * null, the bodies run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until inflateStepContent runs, and every show method dereferences it, so calling
     * refresh earlier throws a NullPointerException.
     */
    private QrManualGuideSecondStepBinding binding4;
    /**
     * Gates the whole step: when false, the next button is disabled and the disconnected view is
     * shown, whatever ethernet and ssid hold.
     */
    private boolean connected;
    /**
     * Only read when connected is true, where it chooses the wired view over the Wi-Fi view.
     */
    private boolean ethernet;
    /**
     * Starts as null; only the Wi-Fi view displays it.
     */
    private String ssid;

    public QrManualGuideSecondStepLayout(Context context) {
        super(context);
        // The patch check can only follow the super call, so a patched constructor replaces just
        // this class's own empty body, not the base constructor's work.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c90d80c8034756fe863c64934a99dfa9", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c90d80c8034756fe863c64934a99dfa9", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    public QrManualGuideSecondStepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "fc98838ad4d4bfd15a4a6de1f11f2b0c", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "fc98838ad4d4bfd15a4a6de1f11f2b0c", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
    }

    public QrManualGuideSecondStepLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "cf74eb6c0923258f427e3fd2c4d1babb", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "cf74eb6c0923258f427e3fd2c4d1babb", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public void inflateStepContent(View container) {
        if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, "9e14d51ef9853dfef3bf613f1fbc6271", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, false, "9e14d51ef9853dfef3bf613f1fbc6271", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // attachToRoot is true, so the step's views are added straight into the container, which
        // must be a ViewGroup or the cast throws ClassCastException.
        binding4 = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.business_dialog_base_add_qr_balance_second_step, (ViewGroup) container, true);
    }

    @Override
    public void setupContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "586b6b0b04f7e835407bee90d65c45ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "586b6b0b04f7e835407bee90d65c45ac", new Class[0], Void.TYPE);
            return;
        }
        setTitle(getContext().getString(R.string.business_check_pos_network));
        setSubTitle(getContext().getString(R.string.business_second_in_four_step));
        setPreButton(getContext().getString(R.string.business_pre), MTButton.STATE.NORMAL);
        // The next button is left to refresh so its label and state follow connected. With the
        // setters never called, connected is false, so the step opens in the disconnected view
        // with next disabled.
        refresh();
    }

    private void updateNextButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82a6eb3a2c6382b463f7e414abdabe2f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82a6eb3a2c6382b463f7e414abdabe2f", new Class[0], Void.TYPE);
            return;
        }
        // With connected true, the label is the confirm-next string in SELECTED state. With false,
        // it is the plain next string in UNABLE state, so the user cannot advance until a refresh
        // sees connected as true.
        setNextButton(connected ? getContext().getString(R.string.business_sure_next) : getContext().getString(R.string.business_next),
                connected ? MTButton.STATE.SELECTED : MTButton.STATE.UNABLE);
    }

    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "272231e0e943e52dd1c1749c5702d799", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "272231e0e943e52dd1c1749c5702d799", new Class[0], Void.TYPE);
            return;
        }
        // Both the button and the content read connected, so a single refresh keeps them
        // consistent with each other.
        updateNextButton();
        if (connected) {
            updateConnectedView();
        } else {
            showDisconnectedState();
        }
    }

    private void updateConnectedView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8b0e371dbba1ccf95e663aef507c316", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8b0e371dbba1ccf95e663aef507c316", new Class[0], Void.TYPE);
            return;
        }
        // Example: connected true and ethernet false gives the Wi-Fi view with the SSID; connected
        // true and ethernet true gives the wired view with the SSID hidden.
        if (ethernet) {
            showConnectedState();
        } else {
            showWifiState();
        }
    }

    private void showDisconnectedState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40fd4d0242221f7ca5585510dddc2f87", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40fd4d0242221f7ca5585510dddc2f87", new Class[0], Void.TYPE);
            return;
        }
        // The same views persist across refreshes, so each state sets every shared view. Hiding
        // the logo and SSID here stops a name from an earlier Wi-Fi view staying visible.
        binding4.tvDescription.setText(R.string.business_connect_network);
        binding4.ivWifiLogo.setVisibility(GONE);
        binding4.tvSsid.setVisibility(GONE);
        // This tip matches the Wi-Fi state; only the wired state uses the same-router tip.
        binding4.tvTip.setText(R.string.business_pos_qr_work_with_same_network);
        binding4.ivShowLogo.setImageResource(R.drawable.business_ic_qr_balance_disconnected);
    }

    private void showWifiState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1f44c466070c1575bdc76aa519066ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1f44c466070c1575bdc76aa519066ac", new Class[0], Void.TYPE);
            return;
        }
        binding4.tvDescription.setText(R.string.business_this_is_your_wifi);
        binding4.ivWifiLogo.setVisibility(VISIBLE);
        binding4.tvSsid.setVisibility(VISIBLE);
        // The text is reassigned on every refresh, so a name stored through setSSID appears the
        // next time refresh runs.
        binding4.tvSsid.setText(ssid);
        binding4.tvTip.setText(R.string.business_pos_qr_work_with_same_network);
        binding4.ivShowLogo.setImageResource(R.drawable.business_ic_qr_balance_pos);
    }

    private void showConnectedState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42e313e031bbfc5e1be129e2a38f36b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42e313e031bbfc5e1be129e2a38f36b5", new Class[0], Void.TYPE);
            return;
        }
        binding4.tvDescription.setText(R.string.business_pos_connected_to_next);
        binding4.ivWifiLogo.setVisibility(GONE);
        binding4.tvSsid.setVisibility(GONE);
        // The wired state swaps in the same-router tip and the connected image while hiding the
        // Wi-Fi logo and SSID.
        binding4.tvTip.setText(R.string.business_pos_qr_work_with_same_router);
        binding4.ivShowLogo.setImageResource(R.drawable.business_ic_qr_balance_connected);
    }

    public void setConnected(boolean connected) {
        // This only stores the value; call refresh afterwards to update the button and content.
        this.connected = connected;
    }

    public void setEthernet(boolean ethernet) {
        this.ethernet = ethernet;
    }

    public void setSSID(String ssid) {
        this.ssid = ssid;
    }

    public String getSSID() {
        // Returns the last stored value, even if refresh has not yet displayed it.
        return this.ssid;
    }

    @Override
    public int getStepIndex() {
        // Index 1 pairs with the second-of-four subtitle set in setupContent.
        return 1;
    }
}
