/*
 * The screen implements SmsSettingsView, so the presenter pushes loaded values in through the
 * setters and drives the progress, refresh and error views. onCreate binds every view once into
 * ActivityContent, wires the title bar and each row to a listener class that receives this
 * activity, and only then calls presenter.init. That order means the listeners are in place before
 * any value arrives. The content, progress and refresh views are swapped by loadSuccess, loadFail
 * and the progress methods, and saving uses the same progress view as loading. isAdd lets the
 * presenter tell whether the activity can still take updates.
 */
package com.ixsalia.member.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixsalia.member.setting.sms.SmsSettingsPresenter;
import com.ixsalia.member.setting.sms.SmsSettingsView;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

/**
 * 会员短信设置: the SMS notice switches, the messages left (a tap buys more) and the signature,
 * with the ways on to SMS marketing, the SMS task list, the notice SMS records and the signature
 * page. The presenter loads and saves the settings; the title bar's action saves and closes.
 */
public class VipSmsSettingActivity extends ActivityRoot implements SmsSettingsView {

    /**
     * Log tag for this screen.
     */
    static final String TAG = "VipSmsSettingActivity";

    SmsSettingsPresenter presenter;
    ActivityContent content;
    TitleBar2 titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_vip_sms_setting);
        // Views are looked up on the decor view, so this must follow setContentView or every
        // lookup finds nothing.
        content = new ActivityContent(getWindow().getDecorView());

        titleBar = TitleBar2.create(this);
        titleBar.tvTitle.setText(R.string.vip_sms_setting_title);
        // The extra action is hidden, leaving save as the only action in the title bar.
        titleBar.extraActionView.setVisibility(View.GONE);
        titleBar.actionView.setText(R.string.pos_save);
        titleBar.actionView.setOnClickListener(new SaveAndCloseClickListener(this));

        // This activity is passed as both constructor arguments.
        presenter = new SmsSettingsPresenter(this, this);

        content.openSmsNoticeLayout.tvLeft.getView().setText(R.string.vip_sms_open_notice);
        // The main switch reacts to check changes. Each of the three option rows instead takes a
        // row click listener that is handed its toggle.
        content.openSmsNoticeLayout.toggle.getView().setOnCheckedChangeListener(new OpenSmsNoticeCheckListener(this));
        content.memberChargeNoticeRow.setOnClickListener(
                new MemberChargeNoticeToggleListener(this, this, content.memberChargeNoticeToggle));
        content.memberConsumeNoticeRow.setOnClickListener(
                new MemberConsumeNoticeToggleListener(this, this, content.memberConsumeNoticeToggle));
        content.weixinVerifyNoticeRow.setOnClickListener(
                new WeixinVerifyToggleListener(this, this, content.weixinVerifyNoticeToggle));
        content.smsQuantityLeftView.setOnClickListener(new BuySmsClickListener(this));
        content.smsSignView.setOnClickListener(new SmsSignClickListener(this));
        content.discountMarketView.setOnClickListener(new DiscountMarketClickListener(this));
        content.smsTaskListView.setOnClickListener(new SmsTaskListClickListener(this));
        content.noticeSmsDetailView.setOnClickListener(new NoticeSmsDetailClickListener(this));
        content.refreshView.setOnClickListener(new RefreshClickListener(this));

        // init runs last, after every listener is attached.
        presenter.init();
    }

    void save() {
        presenter.save();
    }

    @Override
    public void setMemberChargeNoticed(boolean noticed) {
        content.memberChargeNoticeToggle.setChecked(noticed);
    }

    @Override
    public void setMemberConsumeNoticed(boolean noticed) {
        content.memberConsumeNoticeToggle.setChecked(noticed);
    }

    /**
     * The notice options are shown only while the switch is on.
     */
    @Override
    public void setOpenSMSNotice(boolean noticed) {
        content.openSmsNoticeLayout.toggle.getView().setChecked(noticed);
        // Turning the switch off also hides the charge, consume and verify options.
        content.smsNoticeOptions.setVisibility(noticed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSmsQuantityLeft(int quantityLeft) {
        // The count is passed as a string into the formatted resource.
        content.smsQuantityLeftView.setText(getString(R.string.vip_sms_quantity_left, String.valueOf(quantityLeft)));
    }

    @Override
    public void setSmsSign(int index, String sign) {
        // index is not used here; only the label, a space and the sign text are shown.
        content.smsSignView.setText(getString(R.string.vip_sms_sign) + " " + sign);
    }

    @Override
    public void setWeixinVerifyNoticed(boolean noticed) {
        content.weixinVerifyNoticeToggle.setChecked(noticed);
    }

    @Override
    public void loadSuccess() {
        content.refreshView.setVisibility(View.GONE);
        content.contentView.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter still fills the views with default values; the refresh view lets the user
     * load again.
     */
    @Override
    public void loadFail() {
        ToastUtils.INSTANCE.showStringRes(R.string.pos_query_vipsms_setting_fail);
        content.refreshView.setVisibility(View.VISIBLE);
        content.contentView.setVisibility(View.GONE);
    }

    @Override
    public boolean isAdd() {
        // False once the activity is finishing or destroyed, so late presenter results can be told
        // apart.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void showSaveProgress() {
        // Saving reuses the loading progress view, which hides the content while it shows.
        showProgress();
    }

    @Override
    public void hideSaveProgress() {
        hideProgress();
    }

    @Override
    public void showProgress() {
        content.progressView.setVisibility(View.VISIBLE);
        content.contentView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        content.progressView.setVisibility(View.GONE);
        content.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        // A null message shows nothing.
        if (msg != null) {
            ToastUtils.INSTANCE.showToast(this, msg);
        }
    }

    /**
     * The row of the main switch: the left text and the right toggle of item_layout_check_box.
     */
    public static class ToggleRow extends ViewHolder<ViewGroup> {
        /**
         * These ids are looked up inside the row's own view.
         */
        public ViewHolder<TextView> tvLeft = new ViewHolder<>(R.id.item_layout_tv_left);
        public ViewHolder<IconFontToggleButton> toggle = new ViewHolder<>(R.id.item_layout_cb_right);

        /**
         * The id names the row in the screen layout. The view itself is bound later through init.
         */
        ToggleRow(int id) {
            super(id);
        }
    }

    /**
     * Holds every view of the screen. Each reference is set once, in the constructor, from the
     * given root.
     */
    static class ActivityContent {
        final View contentView;
        final View progressView;
        final View refreshView;
        final TextView smsQuantityLeftView;
        final TextView smsSignView;
        /**
         * Created with its id here, but bound to a view only by the init call in the constructor.
         */
        final ToggleRow openSmsNoticeLayout = new ToggleRow(R.id.layout_open_sms_notice);
        final View smsNoticeOptions;
        final View memberChargeNoticeRow;
        final IconFontToggleButton memberChargeNoticeToggle;
        final View memberConsumeNoticeRow;
        final IconFontToggleButton memberConsumeNoticeToggle;
        final View weixinVerifyNoticeRow;
        final IconFontToggleButton weixinVerifyNoticeToggle;
        final View discountMarketView;
        final View smsTaskListView;
        final View noticeSmsDetailView;

        ActivityContent(View root) {
            contentView = root.findViewById(R.id.llContent);
            progressView = root.findViewById(R.id.llProgress);
            refreshView = root.findViewById(R.id.llRefresh);
            smsQuantityLeftView = root.findViewById(R.id.tv_sms_quantity_left);
            smsSignView = root.findViewById(R.id.tv_sms_sign);
            openSmsNoticeLayout.init(root.findViewById(R.id.layout_open_sms_notice));
            smsNoticeOptions = root.findViewById(R.id.ll_sms_notice_options);
            memberChargeNoticeRow = root.findViewById(R.id.row_member_charge_notice);
            memberChargeNoticeToggle = root.findViewById(R.id.toggle_member_charge_notice);
            memberConsumeNoticeRow = root.findViewById(R.id.row_member_consume_notice);
            memberConsumeNoticeToggle = root.findViewById(R.id.toggle_member_consume_notice);
            weixinVerifyNoticeRow = root.findViewById(R.id.row_weixin_verify_notice);
            weixinVerifyNoticeToggle = root.findViewById(R.id.toggle_weixin_verify_notice);
            discountMarketView = root.findViewById(R.id.tv_discount_market);
            smsTaskListView = root.findViewById(R.id.tv_sms_task_list);
            noticeSmsDetailView = root.findViewById(R.id.tv_notice_sms_detail);
        }
    }
}
