/*
 * Presents three toggle images whose selected state mirrors the WaimaiSettings flags for
 * auto-accepting orders, printing the seller copy and printing the customer copy. The two print
 * toggles flip at once on click, saving the new flag and reporting a statistic when switched on.
 * The auto-accept toggle instead opens a confirmation dialog. That dialog's right button goes
 * through AutoAcceptConfirmListener back into confirmAutoAccept, which saves the flag, updates the
 * button and posts to the event bus. After initViews, each button's selected state is treated as
 * the current value, and the settings are not read again.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.waimai.WaimaiSettings;

public class WaimaiSettingDialog extends KeyAwareDialog implements View.OnClickListener {
    private ImageView acceptOrderButton;
    private ImageView printSellerButton;
    private ImageView printCustomerButton;

    public WaimaiSettingDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_dialog_waimai_setting);
        setCanceledOnTouchOutside(true);
        // Must follow setContentView, since the views are looked up in that layout; the button
        // fields stay null until then.
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_close).setOnClickListener(this);
        acceptOrderButton = findViewById(R.id.accept_order_btn);
        acceptOrderButton.setSelected(WaimaiSettings.getInstance().isAutoAcceptOrder());
        acceptOrderButton.setOnClickListener(this);
        printSellerButton = findViewById(R.id.print_seller);
        printSellerButton.setSelected(WaimaiSettings.getInstance().isPrinterSeller());
        printSellerButton.setOnClickListener(this);
        printCustomerButton = findViewById(R.id.print_customer);
        printCustomerButton.setSelected(WaimaiSettings.getInstance().isPrintCustomer());
        printCustomerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.accept_order_btn) {
            // Without a hosting activity no confirmation can be built, so the click is ignored and
            // the setting stays unchanged.
            final Activity activity = DialogUtils.findActivity(getContext());
            if (activity == null) {
                return;
            }
            // The texts describe the change about to happen: a selected button gets the turn-off
            // wording, an unselected one the turn-on wording.
            final String tipText = acceptOrderButton.isSelected() ? getContext().getString(R.string.business_waimai_close_auto_accept_tips)
                    : getContext().getString(R.string.business_waimai_open_auto_accept_tips);
            String btnText = acceptOrderButton.isSelected() ? getContext().getString(R.string.business_waimai_close_auto_accept_btn)
                    : getContext().getString(R.string.business_waimai_open_auto_accept_btn);
            BusinessDialog.create(1)
                    .setContent(tipText)
                    .setLeftText(getContext().getString(R.string.business_dlg_cancel))
                    .setRightText(btnText)
                    .setRightListener(new AutoAcceptConfirmListener(this))
                    .build(activity);
        } else if (id == R.id.print_seller) {
            // value is the old state; the statistic is sent only when the toggle goes from off to
            // on.
            boolean value = printSellerButton.isSelected();
            WaimaiSettings.getInstance().setPrinterSeller(!value);
            printSellerButton.setSelected(!value);
            if(!value){
                StatisticsReporter.reportView(AppUtil.generatePageInfoKey(this), "b_dxbvzi2n", null, "c_jlb3yc9i");
            }
        } else if (id == R.id.print_customer) {
            boolean value = printCustomerButton.isSelected();
            WaimaiSettings.getInstance().setPrintCustomer(!value);
            printCustomerButton.setSelected(!value);
            if(!value){
                StatisticsReporter.reportView(AppUtil.generatePageInfoKey(this), "b_3ttbuulw", null, "c_jlb3yc9i");
            }
        }
    }

    /**
     * Reads the old state before flipping. For example, an unselected button reports the
     * statistic, saves true, becomes selected and posts true, so the post must come after the flip
     * to carry the new value.
     */
    public final void confirmAutoAccept(DialogInterface dialog, int which) {
        if(!acceptOrderButton.isSelected()){
            StatisticsReporter.reportView(AppUtil.generatePageInfoKey(this), "b_s4j69pi5", null, "c_jlb3yc9i");
        }
        WaimaiSettings.getInstance().setAutoAcceptOrder(!acceptOrderButton.isSelected());
        acceptOrderButton.setSelected(!acceptOrderButton.isSelected());
        EventBus.post("event_key_waimai_settings_update", acceptOrderButton.isSelected());
        dialog.dismiss();
    }
}
