/*
 * Edits take-out marketing settings: start price, coupon list, WeChat discount and order discount.
 * onCreate sets up the content view and title bar, then starts a WeshopDiscountPresenter that
 * pushes current values back through the WeshopDiscountView setters. Saving validates the three
 * typed fields in a fixed order and hands each to the presenter before presenter.save runs.
 * Coupons come back from another screen through onActivityResult. The back button asks for
 * confirmation through showExitingDialog when the presenter reports changes.
 */
package com.ixsalia.pos.industry.weiorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.ClickMoreHolder;
import com.ixsalia.ui.container.EditTextHolder;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.ProgressDialog2;
import com.ixsalia.util.InputUtils;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;

public class TakeOutMarketingActivity extends ActivityRoot implements WeshopDiscountView {
    TakeOutMarketingContent content;
    TitleBar2 titleBar;
    WeshopDiscountPresenter presenter;
    /**
     * Holds the last list the presenter pushed through setCoupons; it is only stored here.
     */
    ArrayList<WeshopCoupon> coupons;

    /**
     * Same value as the literal case 1 in onActivityResult.
     */
    private static final int REQUEST_COUPONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which
        // TakeOutMarketingContent.create calls, so this line has to stay first.
        this.requestWindowFeature(7);
        this.content = TakeOutMarketingContent.create(this);
        // The title bar is created only after the content view has been set.
        this.titleBar = TitleBar2.create(this);
        this.presenter = new WeshopDiscountPresenter(this, this);
        // Initialised once the content and title bar exist, because the presenter's view callbacks
        // write into them.
        this.presenter.init();
        this.setupViews();
        this.setListeners();
    }

    private void setListeners() {
        this.titleBar.btnBack.setOnClickListener(new MarketingBackListener(this));
        this.titleBar.saveButton.setOnClickListener(new TakeOutSaveClickListener(this));
        this.content.couponRow.getView().setOnClickListener(new TakeOutCouponsClickListener(this));
    }

    private boolean setValues() {
        // Fields are checked in screen order. The first failure shows a toast and returns false
        // without checking the rest.
        String startPrice = this.content.startPriceRow.editText.getView().getText().toString();
        if(TextUtils.isEmpty(startPrice)) {
            ToastUtils.INSTANCE.showToast(this, this.getString(R.string.takeout_marketing_null_start_price));
            return false;
        }
        double price;
        try {
            price = Double.parseDouble(startPrice);
        } catch(NumberFormatException e) {
            ToastUtils.INSTANCE.showToast(this, this.getString(R.string.takeout_marketing_null_start_price));
            return false;
        }
        // The start price reaches the presenter even if a discount check below fails afterwards.
        presenter.setStartPrice(price);
        String wechatDiscount = this.content.wechatDiscountRow.editText.getView().getText().toString();
        if(TextUtils.isEmpty(wechatDiscount)) {
            ToastUtils.INSTANCE.showToast(this, this.getString(R.string.takeout_marketing_null_wechat_discount));
            return false;
        }
        // Any negative result from parseOrNegative is rejected, along with anything above 100. The
        // accepted range is [0, 100]: "0" and "100" pass, "100.5" does not.
        double discount = WeshopMarketingFragment.parseOrNegative(wechatDiscount);
        if(discount < 0 || discount > 100) {
            ToastUtils.INSTANCE.showToast(this, this.getString(R.string.takeout_marketing_invalid_discount));
            return false;
        }
        presenter.setWechatDiscount(discount);
        String orderDiscount = this.content.orderDiscountRow.editText.getView().getText().toString();
        if(TextUtils.isEmpty(orderDiscount)) {
            ToastUtils.INSTANCE.showToast(this, this.getString(R.string.takeout_marketing_null_order_discount));
            return false;
        }
        discount = WeshopMarketingFragment.parseOrNegative(orderDiscount);
        if(discount < 0 || discount > 100) {
            ToastUtils.INSTANCE.showToast(this, this.getString(R.string.takeout_marketing_invalid_discount));
            return false;
        }
        presenter.setOrderDiscount(discount);
        return true;
    }

    private void setupViews() {
        this.titleBar.tvTitle.setText(this.getString(R.string.takeout_marketing_settings_title));
        this.titleBar.saveButton.setText(this.getString(com.ixsalia.db.R.string.save));
        // The save view starts hidden.
        this.titleBar.saveView.setVisibility(View.GONE);
        this.content.wechatLabel.getView().setText(this.getString(R.string.takeout_marketing_settings_wechat_label));
        this.content.orderLabel.getView().setText(this.getString(R.string.takeout_marketing_settings_order_label));
        this.content.startPriceRow.tvLeft.getView().setText(R.string.weshop_payment_minimal_price);
        this.content.startPriceRow.unitView.getView().setText(R.string.currency_unit);
        this.content.couponRow.tvLeft.getView().setText(this.getString(R.string.weshop_payment_coupons));
        this.content.wechatDiscountRow.tvLeft.getView().setText(this.getString(R.string.takeout_marketing_settings_wechat_discount));
        this.content.wechatDiscountRow.unitView.getView().setText("%");
        this.content.orderDiscountRow.unitView.getView().setText("%");
        this.content.orderDiscountRow.tvLeft.getView().setText(this.getString(R.string.takeout_marketing_settings_order_discount));
        this.content.introTitleLabel.getView().setText(this.getString(R.string.takeout_marketing_settings_intro_title));
        this.content.introLabel.getView().setText(this.getString(R.string.takeout_marketing_settings_intro));
        this.content.startPriceRow.editText.getView().setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.content.wechatDiscountRow.editText.getView().setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.content.orderDiscountRow.editText.getView().setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.content.wechatDiscountRow.editText.getView().setFilters(InputUtils.decimalFilters(3, 2));
        this.content.orderDiscountRow.editText.getView().setFilters(InputUtils.decimalFilters(3, 2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled coupon screen, are ignored.
        if(resultCode == RESULT_OK) {
            switch(requestCode) {
            case 1:
                // The coupon list comes back under the "couponList" extra; the cast to ArrayList
                // is unchecked.
                @SuppressWarnings("unchecked") ArrayList<WeshopCoupon> coupons = (ArrayList<WeshopCoupon>) data.getSerializableExtra("couponList");
                // The list goes to the presenter; the coupons field changes only when the
                // presenter calls setCoupons.
                this.presenter.setCoupons(coupons);
                break;
            }
        }
    }

    @Override
    public void setStartPrice(double startPrice) {
        // Concatenating a double keeps a decimal part; for example, 20 is shown as "20.0".
        this.content.startPriceRow.editText.getView().setText(startPrice+"");
    }

    @Override
    public void setCoupons(ArrayList<WeshopCoupon> coupons) {
        this.coupons = coupons;
    }

    @Override
    public void setWechatDiscount(double discount) {
        this.content.wechatDiscountRow.editText.getView().setText(discount+"");
    }

    @Override
    public void setOrderDiscount(double discount) {
        this.content.orderDiscountRow.editText.getView().setText(discount+"");
    }

    @Override
    public void showError(String msg) {
        ToastUtils.INSTANCE.showToast(getActivity(), msg);
    }

    @Override
    public void showProgress() {
        // Uses a modal progress dialog rather than an in-layout spinner.
        ProgressDialog2.showProgress(this);
    }

    @Override
    public void hideProgress() {
        ProgressDialog2.dismissProgress(this);
    }

    @Override
    public void exit() {
        this.finish();
    }

    public void save() {
        // presenter.save runs only after the start price and both discounts have passed
        // validation.
        if(this.setValues()) {
            this.presenter.save();
        }
    }

    public static class TakeOutMarketingContent extends ViewHolder<ViewGroup> {
        public ViewHolder<TextView> wechatLabel = new ViewHolder<>(R.id.tv_wechat_label);
        public EditTextHolder startPriceRow = new EditTextHolder(R.id.layout_start_price);
        public ClickMoreHolder couponRow = new ClickMoreHolder(R.id.layout_coupon);
        public EditTextHolder wechatDiscountRow = new EditTextHolder(R.id.layout_wechat_discount);
        public ViewHolder<TextView> orderLabel = new ViewHolder<>(R.id.tv_order_label);
        public EditTextHolder orderDiscountRow = new EditTextHolder(R.id.layout_order_discount);
        public ViewHolder<TextView> introTitleLabel = new ViewHolder<>(R.id.tv_intro_title);
        public ViewHolder<TextView> introLabel = new ViewHolder<>(R.id.tv_intro);

        public TakeOutMarketingContent(int id) {
            super(id);
        }

        public static TakeOutMarketingContent create(Activity activity) {
            // Inflated without a parent and installed as the activity's content view. Then init
            // binds each child holder to the inflated view.
            View view = LayoutInflater.from(activity).inflate(R.layout.activity_takeout_marketing, null);
            activity.setContentView(view);
            TakeOutMarketingContent content = new TakeOutMarketingContent(android.R.id.content);
            content.init(view);
            return content;
        }
    }

    /**
     * Called from MarketingBackListener when the presenter reports unsaved changes.
     * TakeOutDialogListener handles the dialog's buttons.
     */
    final void showExitingDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, new TakeOutDialogListener(this));
        dialog.setTitle(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
        dialog.setPositiveButton(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
        dialog.setNegativeButton(this.getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }
}
