/*
 * Shows and edits a shop's takeout marketing settings: minimum order price, delivery fee, dishware
 * fee, WeChat discount, coupons, payment switches and, in one layout, a delivery time. onCreate
 * builds a WeshopMarketingPresenter and reads two resource flags. onCreateView then builds the
 * view holders, fills labels for the chosen layout, asks the presenter to load and attaches
 * listeners. The presenter drives the screen back through the WeshopSettingsView2 methods: setters
 * fill fields, and the load and progress methods switch among the form, a refresh row and a
 * spinner. On save, setValues checks each field in turn and hands it to the presenter, which saves
 * only when every check passes; coupon choices come back through onActivityResult.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.container.ClickMoreWithTextHolder;
import com.ixsalia.ui.container.EditTextHolder;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckBox;
import com.ixsalia.ui.container.LeftRightEditTextHolder;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.InputFilterUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;

/**
 * Marketing设置界面
 */
public class WeshopMarketingFragment extends FragmentRoot implements SaveableFragment, WeshopSettingsView2 {
    /**
     * Created in onCreate, so it already exists when onCreateView calls init on it; isChanged
     * allows for it still being null.
     */
    WeshopMarketingPresenter presenter;
    /**
     * Assigned in onCreateView; every view access below goes through it, so those methods need the
     * view to have been created.
     */
    MarketingViews content;
    /**
     * The last list passed to setCoupons.
     */
    ArrayList<WeshopCoupon> coupons;
    /**
     * Read from a resource bool in onCreate. True selects the layout with payment rows and a
     * dishware fee; false selects the one with a delivery time field.
     */
    private boolean isShowingIndustry;
    /**
     * Also read from resources; it picks the accepted range for both the discount and the delivery
     * time in setValues.
     */
    private boolean isDiscountConvertion;
    /**
     * Kept from the last save(TitleBar2) call so the save-progress methods can swap its button and
     * spinner; null until then.
     */
    TitleBar2 titleBar;
    // 是否显示到付等支付方式
    boolean enabled = true;
    /**
     * 开启在线会员的提示框
     */
    ConfirmDialog mOpenOnlineVIPWarningDiaglog;

    /**
     * Order matters here. The holders must exist before setupViews writes labels. Visibility is
     * set before the presenter starts filling values. Listeners are attached last, so values
     * written during the presenter.init call do not reach them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        content = MarketingViews.create(this);
        setupViews();
        presenter.init();
        setListeners();
        return content.getView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before onCreateView, so the presenter and both flags are ready when the views are
        // built.
        super.onCreate(savedInstanceState);
        presenter = new WeshopMarketingPresenter(getActivity(), this);
        isShowingIndustry = getActivity().getResources().getBoolean(com.ixsalia.util.R.bool.is_ShowingIndustry);
        isDiscountConvertion = getActivity().getResources().getBoolean(com.ixsalia.util.R.bool.is_DiscountConvertion);
    }

    /**
     * Each listener receives this fragment so it can reach the presenter and views. In the
     * non-industry layout, setupViews makes the delivery time field non-focusable, so taps reach
     * it through its click listener rather than typing. In industry mode that row is hidden and
     * gets no click listener.
     */
    private void setListeners() {
        content.arrivalPayLayout.checkBoxRight.getView().setOnCheckedChangeListener(new ArrivalPayCheckListener(this));
        content.wechatPayLayout.checkBoxRight.getView().setOnCheckedChangeListener(new WechatPayCheckListener(this));
        content.vipPayLayout.checkBoxRight.getView().setOnCheckedChangeListener(new VipSwitchListener(this));
        content.couponLayout.getView().setOnClickListener(new MarketingCouponsClickListener(this));
        content.startPriceLayout.editText.getView().addTextChangedListener(new StartPriceWatcher(this));
        content.deliverPriceLayout.editText.getView().addTextChangedListener(new DeliverPriceWatcher(this));
        content.dishwarePriceLayout.editText.getView().addTextChangedListener(new DishwarePriceWatcher(this));
        content.wechatDiscountLayout.editText.getView().addTextChangedListener(new DiscountWatcher2(this));
        if (!isShowingIndustry) {
            content.deliverTimeLayout.editText.getView().setOnClickListener(new DeliverTimeClickListener(this));
        }
        content.arrivalPayLayout.getView().setOnClickListener(new ArrivalPayClickListener(this));
        content.wechatPayLayout.getView().setOnClickListener(new WechatPayClickListener(this));
        content.ll_refresh.getView().setOnClickListener(new WeshopMarketingClickListener(this));
    }


    private void setupViews() {
        // The VIP confirm dialog is built once here and kept in its field for reuse.
        mOpenOnlineVIPWarningDiaglog = new ConfirmDialog(getActivity(), 1, null);
        mOpenOnlineVIPWarningDiaglog.setCancelText(getString(com.ixsalia.vip.R.string.if_cancel));
        mOpenOnlineVIPWarningDiaglog.setConfirmText(getString(com.ixsalia.meituan.R.string.member_online_switch_dialog_open));
        mOpenOnlineVIPWarningDiaglog.setTitle(getString(com.ixsalia.db.R.string.pos_dialog_title_prompt));
        mOpenOnlineVIPWarningDiaglog.setMessage(getString(com.ixsalia.db.R.string.open_vip_pay_message));

        content.marketingLabel.getView().setText(getString(R.string.takeout_marketing_settings_title));
        content.paymentLabel.getView().setText(getString(R.string.takeout_payment_settings_title));
        content.deliverPriceLabel.getView().setText(getString(R.string.takeout_deliver_settings_title));
        content.wechatPayLayout.tvLeft.getView().setText(getString(R.string.weshop_payment_wechat_pay));
        content.arrivalPayLayout.tvLeft.getView().setText(getString(com.ixsalia.db.R.string.weshop_payment_arrival_pay));
        content.vipPayLayout.tvLeft.getView().setText(getString(R.string.vip_card_pay));

        content.startPriceLayout.tvLeft.getView().setText(R.string.weshop_payment_minimal_price);
        content.startPriceLayout.unitView.getView().setText(R.string.currency_unit);
        content.deliverPriceLayout.unitView.getView().setText(R.string.currency_unit);
        // When this resource bool is false, the start price unit set just above is cleared again.
        if (!getResources().getBoolean(R.bool.weshop_payment_startprice_unit)){
            content.startPriceLayout.unitView.getView().setText("");
        }
        content.couponLayout.tvLeft.getView().setText(getString(R.string.weshop_payment_coupons));
        content.wechatDiscountLayout.tvLeft.getView().setText(getString(R.string.takeout_marketing_settings_wechat_discount));
        content.wechatDiscountLayout.unitView.getView().setText("%");
        content.startPriceLayout.editText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        content.wechatDiscountLayout.editText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The discount text goes through the decimal filter from InputFilterUtil; setValues still
        // checks its range.
        content.wechatDiscountLayout.editText.getView().setFilters(InputFilterUtil.getDecimalFilters(3, 2));

        // Non-industry layout: the payment section and dishware row are hidden, and the delivery
        // time row is shown with its own label, unit and filter.
        if (!isShowingIndustry) {
            content.paymentLabel.getView().setVisibility(View.GONE);
            content.wechatPayLayout.getView().setVisibility(View.GONE);
            content.arrivalPayLayout.getView().setVisibility(View.GONE);
            content.vipPayLayout.getView().setVisibility(View.GONE);

            content.deliverTimeLayout.getView().setVisibility(View.VISIBLE);
            content.deliverTimeLabel.getView().setVisibility(View.VISIBLE);
            content.dishwarePriceLayout.getView().setVisibility(View.GONE);
            // Not focusable, so no keyboard opens; taps go to the click listener from
            // setListeners.
            content.deliverTimeLayout.editText.getView().setFocusable(false);
            content.deliverTimeLayout.editText.getView().setFocusableInTouchMode(false);

            content.deliverTimeLabel.getView().setText(getString(R.string.takeout_payment_settings_title));
            content.deliverTimeLayout.tvLeft.getView().setText(getString(R.string.takeout_marketing_settings_deliver_time));
            content.deliverTimeLayout.unitView.getView().setText(getString(R.string.takeout_marketing_settings_deliver_time_min));
            content.deliverTimeLayout.editText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            content.deliverTimeLayout.editText.getView().setFilters(InputFilterUtil.getDecimalFilters(3, 2));
            content.deliverTimeLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);
        } else {  // 行业版
            content.paymentLabel.getView().setVisibility(View.VISIBLE);
            content.wechatPayLayout.getView().setVisibility(View.VISIBLE);
            content.arrivalPayLayout.getView().setVisibility(View.VISIBLE);
            content.vipPayLayout.getView().setVisibility(View.VISIBLE);
            content.deliverTimeLayout.getView().setVisibility(View.VISIBLE);


            content.dishwarePriceLayout.tvLeft.getView().setText(com.ixsalia.db.R.string.weshop_dishware_price);
            content.dishwarePriceLayout.editText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            content.dishwarePriceLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
            content.dishwarePriceLayout.unitView.getView().setText(R.string.currency_unit);
            content.dishwarePriceLayout.tvRight.getView().setText("");

            // These calls run after the VISIBLE call above, so in industry mode the delivery time
            // row and its label end up hidden.
            content.deliverTimeLayout.getView().setVisibility(View.GONE);
            content.deliverTimeLabel.getView().setVisibility(View.GONE);
        }
        // From here on the settings apply in both layouts: the delivery fee row and the
        // backgrounds of the shared rows.
        content.deliverPriceLayout.tvLeft.getView().setText(com.ixsalia.db.R.string.weshop_deliver_price);
        content.deliverPriceLayout.editText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        content.wechatPayLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        content.arrivalPayLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        content.vipPayLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        content.startPriceLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        content.couponLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        content.wechatDiscountLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        content.deliverPriceLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail);
    }

    /**
     * The number in the text, or -1 when it is not a number (such as a lone "."), so the range
     * checks below refuse it with their toast.
     */
    static double parseOrNegative(String text) {
        // For example, "12.5" gives 12.5 and "." gives -1. An empty string also throws and gives
        // -1, though callers test for empty text first. A text such as "-3" parses to -3, which
        // the range checks refuse as well.
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 取得并保存修改过的数据
     */
    private boolean setValues() {
        // Fields are checked in a fixed order, and the first failure shows its toast and returns
        // false. Values that passed before that point have already been handed to the presenter,
        // so after a failed save the presenter can hold some of the new values.
        String startPrice = content.startPriceLayout.editText.getView().getText().toString();
        if (TextUtils.isEmpty(startPrice)) {
            ToastUtils.INSTANCE.showToast(getActivity(), getString(R.string.takeout_marketing_null_start_price));
            return false;
        } else if (parseOrNegative(startPrice) < 0) {
            ToastUtils.INSTANCE.showToast(getActivity(), getString(R.string.takeout_marketing_null_start_price));
            return false;
        } else {
            presenter.setStartPrice(Double.parseDouble(startPrice));
        }
        String deliverPrice = content.deliverPriceLayout.editText.getView().getText().toString();
        if (TextUtils.isEmpty(deliverPrice)) {
            ToastUtils.INSTANCE.showToast(getActivity(), getString(R.string.takeout_marketing_null_deliver_price));
            return false;
        } else if (parseOrNegative(deliverPrice) < 0) {
            ToastUtils.INSTANCE.showToast(getActivity(), getString(R.string.takeout_marketing_null_deliver_price));
            return false;
        } else {
            presenter.setDeliverPrice(Double.parseDouble(deliverPrice));
        }
        // This field is checked in both layouts, including the non-industry one where setupViews
        // hides it. Its text must therefore still be a number there; setDishwarePrice fills it
        // with text such as "0.0".
        String dishwarePrice = content.dishwarePriceLayout.editText.getView().getText().toString();
        if (TextUtils.isEmpty(dishwarePrice)) {
            ToastUtils.INSTANCE.showToast(getActivity(), getString(R.string.takeout_marketing_null_dishware_price));
            return false;
        } else if (parseOrNegative(dishwarePrice) < 0) {
            ToastUtils.INSTANCE.showToast(getActivity(), getString(R.string.takeout_marketing_null_dishware_price));
            return false;
        } else {
            presenter.setDishwarePrice(Double.parseDouble(dishwarePrice));
        }
        String discount = content.wechatDiscountLayout.editText.getView().getText().toString();
        if (TextUtils.isEmpty(discount)) {
            ToastUtils.INSTANCE.showToast(getActivity(), getString(R.string.takeout_marketing_null_wechat_discount));
            return false;
        } else {
            // With isDiscountConvertion true, 0 and 99.99 pass and 100 fails. With it false, 0
            // fails and 100 passes. Unparseable text becomes -1 and fails both ranges.
            double dis = parseOrNegative(discount);
            if(isDiscountConvertion) {
                if (dis < 0 || dis >= 100) {
                    ToastUtils.INSTANCE.showToast(getActivity(), getString(R.string.takeout_marketing_invalid_discount));
                    return false;
                }
            }else{
                if (dis <= 0 || dis > 100) {
                    ToastUtils.INSTANCE.showToast(getActivity(), getString(R.string.takeout_marketing_invalid_discount));
                    return false;
                }
            }
            // Parsing again here cannot throw, because the range check above already refused
            // anything that did not parse.
            presenter.setDiscount(Double.parseDouble(discount));
        }
        // The delivery time is read only in the non-industry layout, where its row is visible.
        if (!isShowingIndustry) {
            String delivertime = content.deliverTimeLayout.editText.getView().getText().toString();
            if (TextUtils.isEmpty(delivertime)) {
                ToastUtils.INSTANCE.showToast(getActivity(), getString(R.string.takeout_marketing_null_deliver_time));
                return false;
            } else {
                int delivertimeInt;
                // Whole minutes only. Text such as "12.5", which the decimal input type allows,
                // fails parseInt, becomes -1 and is refused.
                try {
                    delivertimeInt = Integer.parseInt(delivertime);
                } catch (NumberFormatException e) {
                    delivertimeInt = -1;
                }
                // Uses the same flag as the discount. With the flag set, 0 to 99 pass; without it,
                // 1 to 100 pass.
                if(isDiscountConvertion) {
                    if (delivertimeInt < 0 || delivertimeInt >= 100) {
                        ToastUtils.INSTANCE.showToast(getActivity(), getString(R.string.takeout_marketing_deliver_time));
                        return false;
                    }
                }else{
                    if (delivertimeInt <= 0 || delivertimeInt > 100) {
                        ToastUtils.INSTANCE.showToast(getActivity(), getString(R.string.takeout_marketing_deliver_time));
                        return false;
                    }
                }
                presenter.setDelivertime(delivertimeInt);
            }
        }

        return true;
    }

    /**
     * 保存设置
     */
    @Override
    public void save() {
        // Used when there is no title bar to update. titleBar keeps whatever an earlier
        // save(TitleBar2) stored, and the keyboard is left as it is.
        if (setValues()) {
            presenter.save();
        }
    }

    @Override
    public void save(TitleBar2 titleBar2) {
        // Stored before validation so showSaveProgress and hideSaveProgress have a target. The
        // keyboard is hidden only once every field has passed.
        titleBar = titleBar2;
        if (setValues()) {
            hideKeyboard();
            presenter.save();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the "couponList" extra key must match the
        // ones used when the coupon screen was started.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The extra is a raw ArrayList and is handed to the presenter as it is.
            ArrayList couponList = (ArrayList) data.getSerializableExtra("couponList");
            presenter.setCoupons(couponList);
        }
    }

    @Override
    public void showMessage(String result, boolean success) {
        if (!ToastUtil.isNetworkAvailable(getActivity())) {
            getResources().getBoolean(com.ixsalia.db.R.bool.is_lqk);
        }
        // The presenter calls this after each load with the WeChat account, which no code stores:
        // a reload on an empty account (presenter.init) loaded again after every load, forever,
        // and each load put the saved values back over the person's edits. So none is started.
    }

    @Override
    public void loadSuccess() {
        // Each of the load-state methods leaves exactly one of the form, the refresh row and the
        // spinner visible: loadSuccess the form, loadFail the refresh row and showProgress the
        // spinner.
        content.scrollView.getView().setVisibility(View.VISIBLE);
        content.ll_refresh.getView().setVisibility(View.GONE);
        content.ivProgress.getView().setVisibility(View.GONE);
    }

    @Override
    public void loadFail() {
        // The refresh row carries the click listener from setListeners, which is the way out of
        // this state.
        content.ll_refresh.getView().setVisibility(View.VISIBLE);
        content.scrollView.getView().setVisibility(View.GONE);
        content.ivProgress.getView().setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        content.ll_refresh.getView().setVisibility(View.GONE);
        content.scrollView.getView().setVisibility(View.GONE);
        content.ivProgress.getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Like loadSuccess, this leaves only the scroll view visible.
        content.ll_refresh.getView().setVisibility(View.GONE);
        content.scrollView.getView().setVisibility(View.VISIBLE);
        content.ivProgress.getView().setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.INSTANCE.showToast(getActivity(), errorMsg);
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        // Stores the flag. In industry mode it also shows or hides the WeChat row, the arrival-pay
        // row and the payment label together; the VIP row is not touched.
        this.enabled = enabled;

        // In the non-industry layout the payment label and rows stay hidden from setupViews, so
        // their visibility is changed only in industry mode.
        if (isShowingIndustry) {
            content.wechatPayLayout.getView().setVisibility(enabled ? View.VISIBLE : View.GONE);
            content.arrivalPayLayout.getView().setVisibility(enabled ? View.VISIBLE : View.GONE);
            content.paymentLabel.getView().setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        // The backgrounds change in both modes. When disabled, only the arrival-pay row switches
        // to the round drawable, and the WeChat row keeps its current one.
        if (enabled) {
            content.wechatPayLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
            content.arrivalPayLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        } else {
            content.arrivalPayLayout.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);
        }
    }

    @Override
    public void setArrivalPay(boolean checked) {
        // CompoundButton fires its OnCheckedChangeListener when setChecked changes the state. Once
        // setListeners has run, the check listener on this row sees this call as well; the VIP and
        // WeChat setters below behave the same way.
        content.arrivalPayLayout.checkBoxRight.getView().setChecked(checked);
    }

    @Override
    public void setCoupons(ArrayList<WeshopCoupon> coupons) {
        // Stored, and the row's centre text shows the presenter's formatted summary of the list.
        this.coupons = coupons;
        content.couponLayout.centerText.getView().setText(presenter.formatCoupons(coupons));
    }

    @Override
    public void setDeliverPrice(double price) {
        // Joining a double to a string always keeps a decimal part, so 5 shows as "5.0". Setting
        // the text also fires the DeliverPriceWatcher added in setListeners.
        content.deliverPriceLayout.editText.getView().setText("" + price);
    }

    @Override
    public void setDelivertime(int delivertime) {
        // An int, so 30 shows as "30", which the parseInt in setValues reads back without failing.
        content.deliverTimeLayout.editText.getView().setText("" + delivertime);
    }

    @Override
    public void setDiscount(double discount) {
        // A discount of 90 appears as "90.0", which the range check in setValues reads back as 90.
        content.wechatDiscountLayout.editText.getView().setText("" + discount);
    }

    @Override
    public void setDishwarePrice(double price) {
        content.dishwarePriceLayout.editText.getView().setText("" + price);
    }

    @Override
    public void setStartPrice(double price) {
        content.startPriceLayout.editText.getView().setText("" + price);
    }

    @Override
    public void setVipPay(boolean checked) {
        content.vipPayLayout.checkBoxRight.getView().setChecked(checked);
    }

    @Override
    public void setWechatPay(boolean checked) {
        content.wechatPayLayout.checkBoxRight.getView().setChecked(checked);
    }

    @Override
    public boolean isAdd() {
        // Exposes Fragment.isAdded under the name the view interface uses.
        return isAdded();
    }

    @Override
    public void showSaveProgress() {
        // Acts only after save(TitleBar2) has supplied a title bar. The save button is hidden
        // while the spinner shows, and hideSaveProgress reverses both.
        if (titleBar != null) {
            titleBar.rightButton.setVisibility(View.GONE);
            titleBar.ivProgress.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideSaveProgress() {
        if (titleBar != null) {
            titleBar.rightButton.setVisibility(View.VISIBLE);
            titleBar.ivProgress.setVisibility(View.GONE);
        }


    }


    public void hideKeyboard() {
        // After the soft keyboard closes, focus moves to the content layout so that no edit text
        // keeps it.
        ToastUtil.hideSoftKeyboard(getActivity());
        content.llContent.getView().requestFocus();
        content.llContent.getView().requestFocusFromTouch();
    }

    @Override
    public boolean isChanged() {
        // The presenter is null only before onCreate, and no change is reported then.
        if (presenter != null) {
            return presenter.isChanged();
        } else {
            return false;
        }
    }

    /**
     * Each holder field is tied to one view id in the fragment_weshop_marketing layout.
     */
    public static class MarketingViews extends ViewHolder<ViewGroup> {
        public ViewHolder<LinearLayout> llContent = new ViewHolder<>(com.ixsalia.db.R.id.ll_content);
        public ViewHolder<ScrollView> scrollView = new ViewHolder<>(com.ixsalia.db.R.id.scrollView);
        public ViewHolder<LinearLayout> ll_refresh = new ViewHolder<>(R.id.ll_refresh);
        public ViewHolder<ProgressBarCircularIndeterminate> ivProgress = new ViewHolder<>(com.ixsalia.db.R.id.ivProgress);
        public ViewHolder<TextView> marketingLabel = new ViewHolder<>(R.id.tv_marketing_label);
        public EditTextHolder startPriceLayout = new EditTextHolder(R.id.layout_start_price);
        public ClickMoreWithTextHolder couponLayout = new ClickMoreWithTextHolder(R.id.layout_coupon);
        public EditTextHolder wechatDiscountLayout = new EditTextHolder(R.id.layout_wechat_discount);
        public EditTextHolder deliverTimeLayout = new EditTextHolder(R.id.layout_deliver_time);
        public ViewHolder<TextView> deliverTimeLabel = new ViewHolder<>(R.id.tv_deliver_delivertime_label);
        public ViewHolder<TextView> paymentLabel = new ViewHolder<>(R.id.tv_payment_label);
        public LayoutLeftTextRightCheckBox wechatPayLayout = new LayoutLeftTextRightCheckBox(R.id.layout_wechat_pay);
        public LayoutLeftTextRightCheckBox arrivalPayLayout = new LayoutLeftTextRightCheckBox(R.id.layout_arrival_pay);
        public LayoutLeftTextRightCheckBox vipPayLayout = new LayoutLeftTextRightCheckBox(R.id.layout_vip_pay);
        public LeftRightEditTextHolder dishwarePriceLayout = new LeftRightEditTextHolder(R.id.layout_dishware_price);
        public ViewHolder<TextView> deliverPriceLabel = new ViewHolder<>(R.id.tv_deliver_price_label);
        public EditTextHolder deliverPriceLayout = new EditTextHolder(R.id.layout_deliver_price);


        static public MarketingViews create(Fragment fragment) {
            // Inflated with no parent, so the layout params of the XML root are not applied. The
            // root is then handed to init, and the holder's own id is android.R.id.content.
            final View contentView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragment_weshop_marketing, null);
            MarketingViews result = new MarketingViews(android.R.id.content);
            result.init(contentView);
            return result;
        }

        public MarketingViews(int id) {
            super(id);
        }
    }
}
