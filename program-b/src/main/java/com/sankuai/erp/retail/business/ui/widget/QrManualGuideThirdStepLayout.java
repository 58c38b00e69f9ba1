/*
 * Renders the network-connection step of the same guide. It inflates its content into the
 * container given by the base layout, sets a fixed title, subtitle and buttons, and shows a
 * network name passed in by the caller. The next button is always enabled here, and setSSID writes
 * to the view at once rather than waiting for a refresh. setSSID needs inflateStepContent to have
 * run first, because binding5 is only assigned there.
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
import com.sankuai.erp.retail.business.databinding.ManualGuideThirdStepBinding;

public class QrManualGuideThirdStepLayout extends QrBaseManualGuideLayout {
    /**
     * Robust patch hook: any method here that checks it is replaced by the stored patch when one
     * is present.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until inflateStepContent runs; setSSID dereferences it.
     */
    private ManualGuideThirdStepBinding binding5;
    /**
     * Kept beside the view so getSSID returns the value passed in rather than reading the text
     * back.
     */
    private String ssid;

    public QrManualGuideThirdStepLayout(Context context) {
        super(context);
        // The patch check can only follow the super call, so the base constructor's work always
        // runs.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a46aa7c0b75c8351a981dc4859d3a5c6", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a46aa7c0b75c8351a981dc4859d3a5c6", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    public QrManualGuideThirdStepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "628930b33423e944d5fb6ee7372fa0f3", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "628930b33423e944d5fb6ee7372fa0f3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
    }

    public QrManualGuideThirdStepLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ebcdbcc226c77c51d234be15a7302786", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ebcdbcc226c77c51d234be15a7302786", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public void inflateStepContent(View container) {
        if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, "28048b1bd83b9ddde8b41bb56eb855f6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, false, "28048b1bd83b9ddde8b41bb56eb855f6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // attachToRoot is true, so the views go straight into the container, which must be a
        // ViewGroup or the cast throws ClassCastException.
        binding5 = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.business_dialog_base_add_qr_balance_third_step, (ViewGroup) container, true);
    }

    @Override
    public void setupContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2659811fdaa72881a6b42fe1fa8a5a53", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2659811fdaa72881a6b42fe1fa8a5a53", new Class[0], Void.TYPE);
            return;
        }
        setTitle(getContext().getString(R.string.business_qr_connect_network));
        setSubTitle(getContext().getString(R.string.business_third_in_four_step));
        setPreButton(getContext().getString(R.string.business_pre), MTButton.STATE.NORMAL);
        // The next button is always SELECTED here, with no connection gating as in the check step.
        setNextButton(getContext().getString(R.string.business_sure_to_netwrok), MTButton.STATE.SELECTED);
    }

    public void setSSID(String ssid) {
        if (PatchProxy.isSupport(new Object[]{ssid}, this, changeQuickRedirect, false, "0d680bd2795802bc5d4f689e97cdc0f2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ssid}, this, changeQuickRedirect, false, "0d680bd2795802bc5d4f689e97cdc0f2", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The field is assigned before the view write, so if binding5 is still null the value is
        // kept even though the NullPointerException stops the display.
        this.ssid = ssid;
        binding5.ssidView.setText(this.ssid);
    }

    public String getSSID() {
        // Returns the stored value, whether or not it reached the view.
        return this.ssid;
    }

    @Override
    public int getStepIndex() {
        // Index 2 pairs with the third-of-four subtitle set in setupContent.
        return 2;
    }
}
