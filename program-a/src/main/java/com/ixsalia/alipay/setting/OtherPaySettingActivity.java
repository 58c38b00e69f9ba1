/*
 * Runs the payment-type settings screen, where bar code, QR code and account are chosen one at a
 * time and three coupon kinds are toggled independently. Tile taps go to listener objects that
 * hold this activity; the listeners shown animate tiles and call the shared presenter. The
 * presenter stores the choice and calls back into the setters here, which flip markers and notes.
 * Closing goes through beforeQuit, which asks the presenter whether anything differs from the
 * loaded state and, if so, shows a dialog whose listener saves or discards before finishing.
 */
package com.ixsalia.alipay.setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixsalia.payment.R;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;

public class OtherPaySettingActivity extends AbstractActivity implements AlipaySettingView {
    private ConfirmDialog quitDialog;
    /**
     * Package-visible so the listener classes can reach the tiles and notes; it is bound to the
     * layout root in onCreate before any tile is read.
     */
    OtherPaySettingViews contentContainer = new OtherPaySettingViews(R.id.linerlayout_alipay_content);
    /**
     * Created with this activity as both Context and view, so every presenter setter calls
     * straight back into the setters below.
     */
    AlipaySettingPresenter presenter = new AlipaySettingPresenter(this, this);
    /**
     * Shared by each quit dialog that beforeQuit builds.
     */
    ConfirmDialog.ConfirmDialogListener clickListeners = new OtherPaySettingDialogListener(this);

    /**
     * Attached to the title bar's right-hand button in onCreate.
     */
    View.OnClickListener save_lsn = new SaveClickListener(this);


    /**
     * Example: after a tap on the bar-code tile, isChange returns true because its saved copy
     * stays false, so the dialog is shown; with no edits since initData, the activity finishes at
     * once.
     */
    private void beforeQuit() {
        if (presenter.isChange()) {
            System.out.println("change");
            // A new dialog is built on each call, and clickListeners decides between saving and
            // discarding.
            quitDialog = new ConfirmDialog(this, 1, clickListeners);
            quitDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
            quitDialog.setContent(getString(R.string.pos_quit_save_hint_dialog_msg));
            quitDialog.setConfirmText(getString(R.string.pos_quit_save_hint_dialog_sure));
            quitDialog.setCancelText(getString(R.string.pos_quit_save_hint_dialog_cancel));
            quitDialog.show();
        } else {
            finish();
        }
    }

    /**
     * 隐藏View
     */
    final void hideView(View view) {
        // Each animation helper loads a fresh Animation from resources and starts it on the view;
        // none of them changes visibility by itself.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.call_send_view_exit);
        view.startAnimation(animation);
    }

    /**
     * 隐藏View，向右
     */
    final void hideViewFromRight(View view) {
        // The right-hand variant of hideView, used when a departing note slides out toward the
        // right.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.call_send_view_right_exit);
        view.startAnimation(animation);
    }

    private void initViews() {
        // Icons and captions are set once here; the selection markers are left to the setters that
        // initData triggers.
        contentContainer.layout_alipay_barcode.topImage.getView().setImageResource(R.drawable.pos_pay_alipay_barcode);
        contentContainer.layout_alipay_qrcode.topImage.getView().setImageResource(R.drawable.pos_pay_alipay_qrcode);
        contentContainer.layout_alipay_account.topImage.getView().setImageResource(R.drawable.pos_pay_account);
        contentContainer.layout_alipay_meituan_coupons.topImage.getView().setImageResource(R.drawable.pos_pay_meituan);
        contentContainer.layout_alipay_dzdp_coupons.topImage.getView().setImageResource(R.drawable.pos_pay_dzdp);
        contentContainer.layout_alipay_dp_coupons.topImage.getView().setImageResource(R.drawable.pos_pay_dp);

        bindView(contentContainer.layout_alipay_barcode.bottomText, getString(R.string.pos_alipay_barcode_title));
        bindView(contentContainer.layout_alipay_qrcode.bottomText, getString(R.string.pos_alipay_qrcode_title));
        bindView(contentContainer.layout_alipay_account.bottomText, getString(R.string.pos_alipay_account_title));
        bindView(contentContainer.layout_alipay_meituan_coupons.bottomText, getString(R.string.pos_pay_type_alipay_meituan_coupons));
        bindView(contentContainer.layout_alipay_dzdp_coupons.bottomText, getString(R.string.pos_pay_type_alipay_dzdp_coupons));
        bindView(contentContainer.layout_alipay_dp_coupons.bottomText, getString(R.string.pos_pay_type_alipay_dp_coupons));

    }

    /**
     * 向左移动 View
     */
    final void moveLeft(View view) {
        // Pairs with moveRight; the QR-code listener uses it when the selection moves from bar
        // code to QR code.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.relativelayout_hide_animation);
        view.startAnimation(animation);
    }

    /**
     * 向右移动View
     */
    final void moveRight(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.relativelayout_show_animation);
        view.startAnimation(animation);
    }

    private void setListeners() {
        // Each tile gets its own listener instance holding this activity.
        contentContainer.btn_buy_scanner.getView().setOnClickListener(new MallLinkClickListener(this));
        contentContainer.layout_alipay_barcode.getView().setOnClickListener(new AlipayBarCodeClickListener(this));
        contentContainer.layout_alipay_qrcode.getView().setOnClickListener(new AlipayQrCodeClickListener(this));
        contentContainer.layout_alipay_account.getView().setOnClickListener(new AccountNoteClickListener(this));

        contentContainer.layout_alipay_meituan_coupons.getView().setOnClickListener(new MeiTuanCouponClickListener(this));
        contentContainer.layout_alipay_dzdp_coupons.getView().setOnClickListener(new DzdpCouponClickListener(this));
        contentContainer.layout_alipay_dp_coupons.getView().setOnClickListener(new DpCouponClickListener(this));
    }

    /**
     * 显示View
     */
    final void showView(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.call_send_view_enter);
        view.startAnimation(animation);
    }

    /**
     * 显示View，从右边进入
     */
    final void showViewFromRight(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.call_send_view_right_enter);
        view.startAnimation(animation);
    }

    /**
     * Routes the close request through beforeQuit, which either prompts or finishes directly.
     */
    @Override
    public boolean beforeCloseActivity() {
        beforeQuit();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.pos_other_pay_setting_activity);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_title);
        setTitleTextView(R.string.pos_pay_type);
        setTitleTextViewRight(R.string.auth_submitButton, save_lsn);
        // Binding must come before initViews and setListeners, which both read views through
        // contentContainer.
        contentContainer.init(findViewById(contentContainer.getId()));
        initViews();
        setListeners();
        // Runs last so the presenter's callbacks find bound views when they set the three coupon
        // markers from stored preferences.
        presenter.initData();
    }

    /**
     * A selected option shows both its tile marker and its note; the click listeners test the
     * notes' visibility to choose which animations to play.
     */
    @Override
    public void setAlipayBarCode(boolean selected) {
        if (selected) {
            contentContainer.layout_alipay_barcode.selectedView.getView().setVisibility(View.VISIBLE);
            contentContainer.tv_barcode_note.getView().setVisibility(View.VISIBLE);
        } else {
            contentContainer.layout_alipay_barcode.selectedView.getView().setVisibility(View.GONE);
            contentContainer.tv_barcode_note.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setAlipayQRCode(boolean selected) {
        if (selected) {
            contentContainer.layout_alipay_qrcode.selectedView.getView().setVisibility(View.VISIBLE);
            contentContainer.tv_qrcode_note.getView().setVisibility(View.VISIBLE);
        } else {
            contentContainer.layout_alipay_qrcode.selectedView.getView().setVisibility(View.GONE);
            contentContainer.tv_qrcode_note.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setAccount(boolean selected) {
        if (selected) {
            contentContainer.layout_alipay_account.selectedView.getView().setVisibility(View.VISIBLE);
            contentContainer.tv_account_note.getView().setVisibility(View.VISIBLE);
        } else {
            contentContainer.layout_alipay_account.selectedView.getView().setVisibility(View.GONE);
            contentContainer.tv_account_note.getView().setVisibility(View.GONE);
        }
    }

    public void save() {
    }

    /**
     * Coupon options have no note, so only the tile marker is toggled.
     */
    @Override
    public void setMeiTuanCoupons(boolean selected) {
        if (selected) {
            contentContainer.layout_alipay_meituan_coupons.selectedView.getView().setVisibility(View.VISIBLE);
        } else {
            contentContainer.layout_alipay_meituan_coupons.selectedView.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setDZDPCoupons(boolean selected) {
        if (selected) {
            contentContainer.layout_alipay_dzdp_coupons.selectedView.getView().setVisibility(View.VISIBLE);
        } else {
            contentContainer.layout_alipay_dzdp_coupons.selectedView.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setDPCoupons(boolean selected) {
        if (selected) {
            contentContainer.layout_alipay_dp_coupons.selectedView.getView().setVisibility(View.VISIBLE);
        } else {
            contentContainer.layout_alipay_dp_coupons.selectedView.getView().setVisibility(View.GONE);
        }
    }


}
