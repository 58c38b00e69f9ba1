/*
 * Edits QR-order settings: online Alipay and WeChat pay switches, two offline rows and an order
 * discount percentage. onCreate creates a WeiOrderSettingPresenter bound to this fragment.
 * onCreateView inflates the holder, runs presenter.init, then fills labels and attaches listeners,
 * and the presenter pushes state back through the WeiOrderSettingView setters. Saving first
 * validates the discount in setValues and hands it to the presenter; only then does presenter.save
 * run. save(TitleBar2) also keeps the title bar so the save-progress methods can swap its save
 * view and spinner.
 */
package com.ixsalia.pos.industry.weiorder;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixsalia.config.AppConfig;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.FragmentRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckBox;
import com.ixsalia.ui.container.EditTextHolder;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.util.InputUtils;
import com.ixsalia.util.toast.ToastUtils;

public class QrorderMarketingFragment extends FragmentRoot implements SaveableFragment, WeiOrderSettingView {
    /**
     * Built in onCreateView, so it is null before then. Every view setter below writes into it and
     * must not run earlier.
     */
    FragmentContent content;

    /**
     * Created in onCreate, which runs before onCreateView, so it already exists when init is
     * called there.
     */
    WeiOrderSettingPresenter presenter;
    /**
     * Assigned only by save(TitleBar2). It stays null when the plain save() is used, and then the
     * save-progress methods do nothing.
     */
    TitleBar2 titleBar;

    /**
     * 给控件增加事件监听
     */
    private void setListeners() {
        // Each payment row gets a click listener on the whole row and a separate change listener
        // on its checkbox. The discount watcher runs on every edit of the field.
        content.layoutDiscount.editText.getView().addTextChangedListener(new DiscountWatcher(this));
        content.onlineAlipayRow.getView().setOnClickListener(new PaymentRowProxyClickListener(this));
        content.onlineWechatPayRow.getView().setOnClickListener(new WechatRowProxyClickListener(this));
        content.onlineAlipayRow.checkBoxRight.getView()
                .setOnCheckedChangeListener(new PaymentSwitchListener(this));
        content.onlineWechatPayRow.checkBoxRight.getView()
                .setOnCheckedChangeListener(new WechatPaySwitchListener(this));
        // The offline Alipay checkbox carries the member-pay state, which setMemberPayEnabled also
        // writes. The offline WeChat checkbox carries the order state written by setOrderEnabled.
        content.offlineAlipayRow.checkBoxRight.getView()
                .setOnCheckedChangeListener(new MemberPaySwitchListener(this));
        content.offlineWechatPayRow.checkBoxRight.getView()
                .setOnCheckedChangeListener(new OrderSwitchListener(this));
        content.offlineAlipayRow.getView().setOnClickListener(new MemberRowProxyClickListener(this));
        content.offlineWechatPayRow.getView().setOnClickListener(new QrorderMarketingClickListener(this));
    }

    /**
     * 检查并修改要保存的相关值
     */
    private boolean setValues() {
        //未输入折扣
        if (TextUtils.isEmpty(content.layoutDiscount.editText.getView().getText())) {
            // The empty check comes first, so empty text never reaches Double.parseDouble.
            showError(getString(R.string.takeout_marketing_null_order_discount));
            return false;
        }
        // A parse failure (for example a lone ".") is caught and logged, an error message is shown,
        // then it falls through to return false.
        try {
            //折扣须大于0且不超过100
            double discount = Double.parseDouble(content.layoutDiscount.editText.getView().getText().toString());
            // Accepted range is (0, 100]. For example, "0" is rejected, "100" is accepted, and
            // "12.5" passes so the presenter gets 12.5.
            if (discount <= 0 || discount > 100) {
                showError(getString(R.string.takeout_marketing_invalid_discount));
                return false;
            }
            // Only a discount that passed both checks reaches the presenter. The true result lets
            // save() go on to presenter.save().
            presenter.setDiscount(discount);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            showError(getString(R.string.takeout_marketing_invalid_discount));
        }
        return false;
    }

    /**
     * 更新视图
     */
    private void setupViews() {
        // The online rows are always shown. The retail-mode block below hides only the offline
        // rows and the section labels.
        content.onlineWechatPayRow.getView().setVisibility(View.VISIBLE);
        content.onlineAlipayRow.getView().setVisibility(View.VISIBLE);
        //标题
        content.marketingLabel.getView().setText(getString(R.string.takeout_marketing_settings_title));
        content.alipayPaymentLabel.getView().setText(getString(R.string.order_payment_alipay_title));
        content.wechatPaymentLabel.getView().setText(getString(R.string.order_payment_wechat_pay_title));
        //支付方式
        content.offlineAlipayRow.tvLeft.getView().setText(getString(R.string.order_payment_offline));
        content.onlineAlipayRow.tvLeft.getView().setText(getString(R.string.order_payment_alipay));
        content.offlineWechatPayRow.tvLeft.getView().setText(getString(R.string.order_payment_offline));
        content.onlineWechatPayRow.tvLeft.getView().setText(getString(R.string.order_payment_wechat_pay));
        //折扣
        content.layoutDiscount.tvLeft.getView().setText(getString(R.string.takeout_marketing_settings_order_discount));
        content.layoutDiscount.unitView.getView().setText("%");
        // Requests a numeric keyboard that allows a decimal point; the filters set next limit
        // further what can be typed.
        content.layoutDiscount.editText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        content.layoutDiscount.editText.getView().setFilters(InputUtils.decimalFilters(3, 2));
        //背景
        content.offlineAlipayRow.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        content.offlineWechatPayRow.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_up_sixteenth_state_item_background_retail);
        content.onlineAlipayRow.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        content.onlineWechatPayRow.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail);
        content.layoutDiscount.getView().setBackgroundResource(com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail);
        //是否零售版
        if (AppConfig.getInstance().isRetailMode()) {
            content.offlineAlipayRow.getView().setVisibility(View.GONE);
            content.offlineWechatPayRow.getView().setVisibility(View.GONE);
            content.alipayPaymentLabel.getView().setVisibility(View.GONE);
            content.marketingLabel.getView().setVisibility(View.GONE);
            content.wechatPaymentLabel.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setAliPayEnabled(boolean isChecked) {
        content.onlineAlipayRow.checkBoxRight.getView().setChecked(isChecked);
    }

    @Override
    public void setAliPayAccount(String account, boolean isChecked) {
    }

    @Override
    public void setOrderEnabled(boolean isChecked) {
        content.offlineWechatPayRow.checkBoxRight.getView().setChecked(isChecked);
    }

    @Override
    public void setWechatPayEnabled(boolean isChecked) {
        content.onlineWechatPayRow.checkBoxRight.getView().setChecked(isChecked);
    }

    @Override
    public void setWechatAccount(String account, boolean isChecked) {

    }

    @Override
    public void hideProgress() {
        // showProgress and hideProgress swap the in-layout spinner with the content container, so
        // only one of them is visible at a time.
        content.ivProgress.setVisibility(View.GONE);
        content.ll_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSaveProgress() {
        // The null check covers saves made through save(), which never sets titleBar.
        if (null != this.titleBar) {
            this.titleBar.saveView.setVisibility(View.VISIBLE);
            this.titleBar.ivProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isChanged() {
        // Returns false before onCreate has created the presenter.
        if (null != this.presenter) {
            return this.presenter.isChanged();
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets the host activity and this fragment as its view, so its callbacks
        // land in the setters of this class.
        presenter = new WeiOrderSettingPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // content must exist before presenter.init(), because the view callbacks it may trigger
        // write into content's widgets. Listeners are attached last, so checkbox states set before
        // that point do not run the switch listeners.
        content = QrorderMarketingFragment.FragmentContent.create(this);
        presenter.init();
        setupViews();
        setListeners();
        return content.getView();
    }

    @Override
    public void save() {
        if (setValues()) {
            // If validation fails, the toast has already been shown and nothing is saved.
            presenter.save();
        }
    }

    @Override
    public void setDiscount(double discount) {
        // String concatenation of a double always keeps a decimal part; for example, 85 is shown
        // as "85.0".
        content.layoutDiscount.editText.getView().setText("" + discount);
    }

    @Override
    public void showError(String msg) {
        // Skips the toast when the fragment is no longer attached to an activity.
        if (null != getActivity()) {
            ToastUtils.INSTANCE.showToast(getActivity(), msg);
        }
    }

    @Override
    public void showProgress() {
        content.ivProgress.setVisibility(View.VISIBLE);
        content.ll_content.setVisibility(View.GONE);
    }

    @Override
    public void showSaveProgress() {
        if (null != this.titleBar) {
            this.titleBar.saveView.setVisibility(View.GONE);
            this.titleBar.ivProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMemberPayEnabled(boolean isChecked) {
        content.offlineAlipayRow.checkBoxRight.getView().setChecked(isChecked);
    }

    @Override
    public void save(TitleBar2 titleBar) {
        // The title bar is stored before validation, so it is kept even when setValues rejects the
        // input.
        this.titleBar = titleBar;
        if (setValues()) {
            presenter.save();
        }
    }

    public static class FragmentContent extends ViewHolder<ViewGroup> {
        //支付方式
        public ViewHolder<TextView> alipayPaymentLabel = new ViewHolder<>(R.id.tv_alipay_payment_label);
        public ViewHolder<TextView> wechatPaymentLabel = new ViewHolder<>(R.id.tv_wechat_payment_label);
        public LayoutLeftTextRightCheckBox offlineAlipayRow = new LayoutLeftTextRightCheckBox(R.id.layout_offline_alipay);
        public LayoutLeftTextRightCheckBox offlineWechatPayRow = new LayoutLeftTextRightCheckBox(R.id.layout_offline_wechat_pay);

        public ViewHolder<TextView> marketingLabel = new ViewHolder<>(R.id.tv_marketing_label);
        /**
         * This row id comes from the com.ixsalia.eleme resources, not from this module's R.
         */
        public EditTextHolder layoutDiscount = new  EditTextHolder(com.ixsalia.eleme.R.id.layout_discount);

        public LayoutLeftTextRightCheckBox onlineAlipayRow = new LayoutLeftTextRightCheckBox(R.id.layout_online_alipay_cb);
        public LayoutLeftTextRightCheckBox onlineWechatPayRow = new LayoutLeftTextRightCheckBox(R.id.layout_online_wechat_pay_cb);

        public ProgressBarCircularIndeterminate ivProgress;
        public ViewGroup ll_content;

        /**
         * The spinner and content container are looked up directly in the inflated view, with ids
         * from the db module. The other holders are bound later by init(view) in create.
         */
        public FragmentContent(int id, View view) {
            super(id);
            ivProgress = (ProgressBarCircularIndeterminate) ViewUtils.findViewInView(view, com.ixsalia.db.R.id.ivProgress);
            ll_content = (ViewGroup) ViewUtils.findViewInView(view, com.ixsalia.db.R.id.ll_content);
        }

        public static QrorderMarketingFragment.FragmentContent create(Fragment fragment) {
            // Inflated without a parent; the fragment returns the root view from onCreateView.
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragment_qrorder_marketing, null);
            if (view == null) {
                // Throws instead of returning a holder with no view behind it.
                throw new IllegalStateException("view cannot be null, inflate error");
            } else {
                // android.R.id.content serves only as the holder's own id; the child holders are
                // bound to the inflated view by init.
                QrorderMarketingFragment.FragmentContent content = new QrorderMarketingFragment.FragmentContent(android.R.id.content, view);
                content.init(view);
                return content;
            }
        }
    }
}
