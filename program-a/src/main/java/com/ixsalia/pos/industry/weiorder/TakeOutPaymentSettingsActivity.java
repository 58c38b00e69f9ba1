/*
 * Hosts the takeout payment settings screen, which has four toggle rows: two under a WeChat label
 * and two under an order label. It also serves as the view that a PaymentSettingsPresenter drives.
 * onCreate inflates the layout, builds the title bar and creates and initialises the presenter,
 * then fills in text and backgrounds and attaches the listeners. The presenter sends state back
 * through the set*, show* and dialog methods, while the listener classes attached here receive row
 * taps and checkbox changes. Saving goes through save(), and going back with unsaved changes first
 * asks for confirmation.
 */
package com.ixsalia.pos.industry.weiorder;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckBox;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.ProgressDialog2;
import com.ixsalia.util.toast.ToastUtils;

/**
 * The view interface is named with its full package because the nested PaymentSettingsView holder
 * below hides the simple name inside this class.
 */
public class TakeOutPaymentSettingsActivity extends ActivityRoot implements com.ixsalia.pos.industry.weiorder.PaymentSettingsView {

    /**
     * Holder for the inflated layout; it is null until onCreate runs, so none of the view methods
     * may be called before that.
     */
    PaymentSettingsView content;
    TitleBar2 titleBar;

    PaymentSettingsPresenter presenter;
    
    
    
    /**
     * Each row gets a checked-change listener on its checkbox and a separate click listener on the
     * whole row view, and every listener keeps a reference to this activity. These are attached
     * after presenter.init(), so checkbox states set during init do not reach them, while later
     * set* calls that change a state do.
     */
    private void setListeners() {
        titleBar.btnBack.setOnClickListener(new TakeOutBackClickListener(TakeOutPaymentSettingsActivity.this));



        titleBar.btnRight.setOnClickListener(new TakeOutSaveClickListener2(TakeOutPaymentSettingsActivity.this));

        content.wechatPayment.checkBoxRight.getView().setOnCheckedChangeListener(new TakeOutWechatCheckedListener(TakeOutPaymentSettingsActivity.this));

        content.arrivalPayment.checkBoxRight.getView().setOnCheckedChangeListener(new TakeOutAlipayCheckedListener(TakeOutPaymentSettingsActivity.this));

        content.orderAlipayPayment.checkBoxRight.getView().setOnCheckedChangeListener(new TakeOutOrderAlipayCheckedListener(TakeOutPaymentSettingsActivity.this));
        content.orderWechatPayment.checkBoxRight.getView().setOnCheckedChangeListener(new TakeOutOrderWechatCheckedListener(TakeOutPaymentSettingsActivity.this));

        content.wechatPayment.getView().setOnClickListener(new TakeOutRowClickListener(TakeOutPaymentSettingsActivity.this));
        content.arrivalPayment.getView().setOnClickListener(new TakeOutRowClickListenerTwo(TakeOutPaymentSettingsActivity.this));
        content.orderAlipayPayment.getView().setOnClickListener(new TakeOutPaymentClickListener(TakeOutPaymentSettingsActivity.this));
        content.orderWechatPayment.getView().setOnClickListener(new PaymentSettingsClickForwarder(TakeOutPaymentSettingsActivity.this));
    }



    /**
     * The right title-bar extra view is hidden, so only the save button shows on the right side.
     * The strings for save, arrival pay and the click_state background come from com.ixsalia.db.R,
     * and the rest come from com.ixsalia.sapphire.R.
     */
    private void setupViews() {
        titleBar.rightExtraView.setVisibility(View.GONE);
        titleBar.btnRight.setText(getString(R.string.save));
        titleBar.tvTitle.setText(getString(com.ixsalia.sapphire.R.string.takeout_payment_settings_title));

        content.wechatLabel.getView().setText(getString(com.ixsalia.sapphire.R.string.takeout_marketing_settings_wechat_label));
        content.orderLabel.getView().setText(getString(com.ixsalia.sapphire.R.string.takeout_marketing_settings_order_label));

        content.wechatPayment.tvLeft.getView().setText(getString(com.ixsalia.sapphire.R.string.weshop_payment_wechat_pay));
        content.arrivalPayment.tvLeft.getView().setText(getString(R.string.weshop_payment_arrival_pay));
        content.orderAlipayPayment.tvLeft.getView().setText(getString(com.ixsalia.sapphire.R.string.order_payment_alipay));
        content.orderWechatPayment.tvLeft.getView().setText(getString(com.ixsalia.sapphire.R.string.order_payment_wechat_pay));

        // Gives each row a pressed-state background, since each row view is clickable through
        // setListeners.
        content.wechatPayment.getView().setBackground(getResources().getDrawable(R.drawable.click_state));
        content.arrivalPayment.getView().setBackground(getResources().getDrawable(R.drawable.click_state));
        content.orderAlipayPayment.getView().setBackground(getResources().getDrawable(R.drawable.click_state));
        content.orderWechatPayment.getView().setBackground(getResources().getDrawable(R.drawable.click_state));

        content.introTitle.getView().setText(getString(com.ixsalia.sapphire.R.string.takeout_payment_settings_intro_title));
        content.introText.getView().setText(getString(com.ixsalia.sapphire.R.string.takeout_payment_settings_intro));
    }

    @Override
    public void onBackPressed() {
        // Whether to confirm is decided by the presenter's isChanged(), so this activity tracks no
        // dirty state of its own.
        if (presenter.isChanged())
            showExitingDialog();
        else
            finish();
    }

    /**
     * The left button carries the quit-confirm text and the right button the cancel text;
     * TakeOutSaveDialogListener decides what each button does.
     */
    private void showExitingDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, new TakeOutSaveDialogListener(TakeOutPaymentSettingsActivity.this));
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.setLeftButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
        dialog.setRightButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content view is set, and
        // PaymentSettingsView.create calls setContentView, so this line has to stay first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        content = PaymentSettingsView.create(this);
        titleBar = TitleBar2.create(this);

        // This activity is passed for both constructor arguments, and init() runs before
        // setupViews and setListeners.
        presenter = new PaymentSettingsPresenter(TakeOutPaymentSettingsActivity.this, this);
        presenter.init();

        setupViews();
        setListeners();
    }

    public void save() {
        // checkValues() returns true, so every call reaches presenter.save(); a check placed there
        // blocks saving by returning false.
        if (checkValues())
            presenter.save();
    }

    public boolean checkValues() {
        return true;
    }


    @Override
    public void showProgress() {
        // Called in pairs with hideProgress, both keyed to this activity.
        ProgressDialog2.showProgress(this);
    }

    @Override
    public void hideProgress() {
        ProgressDialog2.dismissProgress(this);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.INSTANCE.showToast(TakeOutPaymentSettingsActivity.this, errorMsg);
    }

    @Override
    public void setWechatPayment(boolean opened) {
        // Because the checkbox listeners are already attached, changing a row's state here also
        // fires that row's checked-change listener; setting the state it already has fires
        // nothing.
        this.content.wechatPayment.checkBoxRight.getView().setChecked(opened);
    }

    @Override
    public void setArrialPayment(boolean opened) {
        this.content.arrivalPayment.checkBoxRight.getView().setChecked(opened);
    }

    @Override
    public void setOrderAlipayPayment(boolean opened) {
        this.content.orderAlipayPayment.checkBoxRight.getView().setChecked(opened);
    }

    @Override
    public void setOrderWechatPayment(boolean opened) {
        this.content.orderWechatPayment.checkBoxRight.getView().setChecked(opened);
    }

    @Override
    public void showWechatPayment(boolean visible) {
        // GONE removes the row from the layout entirely rather than leaving an empty gap.
        if (visible) {
            content.wechatPayment.getView().setVisibility(View.VISIBLE);
        } else {
            content.wechatPayment.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrderAlipay(boolean visible) {
        if (visible) {
            content.orderAlipayPayment.getView().setVisibility(View.VISIBLE);
        } else {
            content.orderAlipayPayment.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void showWechatDialog() {
        // Each confirm dialog has an empty title, Cancel on the left and OK on the right, and its
        // own listener class that handles the choice.
        ConfirmDialog dialogWechat = new ConfirmDialog(this, new WechatPaymentDialogListener(TakeOutPaymentSettingsActivity.this));
        dialogWechat.setTitle("");
        dialogWechat.setLeftButtonText(getString(com.ixsalia.sapphire.R.string.Cancel));
        dialogWechat.setRightButtonText(getString(com.ixsalia.sapphire.R.string.ok_button_string));
        dialogWechat.setMessage(getString(com.ixsalia.sapphire.R.string.takeout_payment_wechat_dialog));
        dialogWechat.show();
    }

    @Override
    public void showArrivalDialog() {
        ConfirmDialog dialogArrivalPay = new ConfirmDialog(this, new TakeOutEnableDialogListener(TakeOutPaymentSettingsActivity.this));
        dialogArrivalPay.setTitle("");
        dialogArrivalPay.setLeftButtonText(getString(com.ixsalia.sapphire.R.string.Cancel));
        dialogArrivalPay.setRightButtonText(getString(com.ixsalia.sapphire.R.string.ok_button_string));
        dialogArrivalPay.setMessage(getString(com.ixsalia.sapphire.R.string.takeout_payment_wechat_dialog));
        dialogArrivalPay.show();
    }

    @Override
    public void showOrderAliPayDialog() {
        // Both order dialogs share the takeout_payment_order_dialog message and differ only in
        // their listener.
        ConfirmDialog dialogOrderAlipay = new ConfirmDialog(this, new TakeOutAlipayDialogListener(TakeOutPaymentSettingsActivity.this));
        dialogOrderAlipay.setTitle("");
        dialogOrderAlipay.setLeftButtonText(getString(com.ixsalia.sapphire.R.string.Cancel));
        dialogOrderAlipay.setRightButtonText(getString(com.ixsalia.sapphire.R.string.ok_button_string));
        dialogOrderAlipay.setMessage(getString(com.ixsalia.sapphire.R.string.takeout_payment_order_dialog));
        dialogOrderAlipay.show();
    }

    @Override
    public void showOrderWechatDialog() {
        ConfirmDialog dialogOrderWechat = new ConfirmDialog(this, new TakeOutWechatDialogListener(TakeOutPaymentSettingsActivity.this));
        dialogOrderWechat.setTitle("");
        dialogOrderWechat.setLeftButtonText(getString(com.ixsalia.sapphire.R.string.Cancel));
        dialogOrderWechat.setRightButtonText(getString(com.ixsalia.sapphire.R.string.ok_button_string));
        dialogOrderWechat.setMessage(getString(com.ixsalia.sapphire.R.string.takeout_payment_order_dialog));
        dialogOrderWechat.show();
    }

    /**
     * The holder is bound to the window's content frame rather than to the inflated root id, and
     * it has one sub-holder per row, label and intro text.
     */
    public static class PaymentSettingsView extends ViewHolder<ViewGroup> {

        public LayoutLeftTextRightCheckBox wechatPayment;
        public LayoutLeftTextRightCheckBox arrivalPayment;

        public LayoutLeftTextRightCheckBox orderAlipayPayment;
        public LayoutLeftTextRightCheckBox orderWechatPayment;

        public ViewHolder<TextView> wechatLabel;
        public ViewHolder<TextView> orderLabel;

        public ViewHolder<TextView> introText;
        public ViewHolder<TextView> introTitle;

        /**
         * Stores the resource id for each row and text view; the views themselves come from the
         * root that create() passes to init.
         */
        public PaymentSettingsView(int id) {
            super(id);
            wechatPayment = new LayoutLeftTextRightCheckBox(com.ixsalia.sapphire.R.id.layout_wechat_payment);
            arrivalPayment = new LayoutLeftTextRightCheckBox(com.ixsalia.sapphire.R.id.layout_arrival_payment);

            orderAlipayPayment = new LayoutLeftTextRightCheckBox(com.ixsalia.sapphire.R.id.layout_order_alipay_payment);
            orderWechatPayment = new LayoutLeftTextRightCheckBox(com.ixsalia.sapphire.R.id.layout_order_wechat_payment);

            wechatLabel = new ViewHolder<>(com.ixsalia.sapphire.R.id.tv_wechat_label);
            orderLabel = new ViewHolder<>(com.ixsalia.sapphire.R.id.tv_order_label);

            introText = new ViewHolder<>(com.ixsalia.sapphire.R.id.tv_intro);
            introTitle = new ViewHolder<>(com.ixsalia.sapphire.R.id.tv_intro_title);
        }

        public static PaymentSettingsView create(Activity activity) {
            // Inflated with no parent, then set as the whole content view before the holder is
            // initialised against that root.
            View root = LayoutInflater.from(activity).inflate(com.ixsalia.sapphire.R.layout.activity_takeout_payment, null);
            activity.setContentView(root);

            PaymentSettingsView view = new PaymentSettingsView(android.R.id.content);
            view.init(root);
            return view;
        }

    }

}
