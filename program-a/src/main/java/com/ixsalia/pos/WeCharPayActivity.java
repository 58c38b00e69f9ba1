/*
 * Shows and manages the WeChat payment account screen. onCreate decides from a resource flag or a
 * locked account whether the WeChat section appears at all. It also wires a refresh button that
 * reloads pay accounts on an I/O thread and redraws on the main thread, and a help button that
 * opens a popup over a dimmed window. setWeChat fills the account rows from preferences and the
 * pay-type label from PosSettings. A pay-type screen returns a new type through onActivityResult,
 * and the rebind row opens an option dialog that leads to the binding dialog.
 */
package com.ixsalia.pos;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.binding.BindingWechatHelp;
import com.ixsalia.binding.WeChatBindingDialog;
import com.ixsalia.config.AppConfig;
import com.ixsalia.main.PosControl;
import com.ixsalia.milestone.PasswordHintDialog;
import com.ixsalia.pos.settings.BossAccountGuard;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;
import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.wallet.WalletService;
import com.ixsalia.db.PosSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

public class WeCharPayActivity extends ActivityRoot {
    /**
     * When false, the whole WeChat block is hidden and setWeChat never runs, so wecharType stays
     * null.
     */
    private boolean hasWechar;
    TextView wecharType;
    PasswordHintDialog popup;
    private WeChatBindingDialog bindingWechatDialog;
    /**
     * These are request codes matched in onActivityResult; because they are constant private
     * finals, they can serve as switch labels.
     */
    private final int selectAlipayType = 1;
    private final int selectWecharType = 2;

    /**
     * 是否手动切换过支付方式
     */
    private boolean manualChangedPayType = false;
    private boolean beBoss;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result leaves the label and the flag
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case selectAlipayType:
                        data.getIntExtra("code", 2);
                        break;
                    case selectWecharType:
                        // A result without "code" falls back to 7, the accounting type, and a
                        // result without "changed" keeps the current flag.
                        int wechatType = data.getIntExtra("code", 7);
                        manualChangedPayType = data.getBooleanExtra("changed", manualChangedPayType);
                        setWecharType(wechatType);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.wechar_pay_activity);
        setTitleTextView(R.string.pos_paytype_title);
        hasWechar = getResources().getBoolean(com.ixsalia.db.R.bool.pos_switch_wechar) || AppConfig.getInstance().isWechatAccountLocked();
        // Compares the stored user role id with a fixed value; setWeChat hands the result to
        // BossAccountGuard.
        beBoss = "150001".equals(RootApplication.getIxsaliaPreferenceManager().getUserRoleId());
        setTitleTextViewRightRefresh(getText(R.string.pos_refresh_title), true, v -> {
            com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
            // refreshPayAccounts runs on the io scheduler, and its boolean arrives on the main
            // thread, where views may be touched.
            Single.fromCallable(() -> {
                return WalletService.refreshPayAccounts();
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(refreshed -> {
                        // Progress is reset and the section redrawn only for true. A false result
                        // does neither, while an error only resets progress.
                        if (refreshed) {
                            ToastUtil.showToast(R.string.auth_update_success);
                            resetRefreshButtonProgress();
                            setWechatView();
                        }
                    }, throwable -> resetRefreshButtonProgress());
        });
        setWechatView();
        setTitleTextViewRightSetting(getText(R.string.weshop_how_to_use_title), true, v -> {
            com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
            resetSettingButtonProgress();
            showPayHelpHint(v);
        });
        setWechatView();
        Spanned text = Html.fromHtml(getString(R.string.pay_instructions_for_use));
        popup = new PasswordHintDialog(WeCharPayActivity.this, text, 330, 680, com.ixsalia.db.R.drawable.hint_popup_background);
        popup.setAnimationStyle(com.ixsalia.db.R.style.PopupAnimation);
        // Restores full window opacity, undoing the 0.7 alpha set by showPayHelpHint.
        popup.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 1f;
            getActivity().getWindow().setAttributes(lp);
        });
    }

    private void setWechatView() {
        if (hasWechar) {
            setWeChat();
        } else {
            View wecharLayout = findViewById(R.id.wechat_l);
            wecharLayout.setVisibility(View.GONE);
        }
    }

    private void setWeChat() {
        View wecharLayout = findViewById(R.id.wechat_account_l);
        // When the account is locked, no click listener is attached to the account row here.
        if (!AppConfig.getInstance().isWechatAccountLocked()) {
            wecharLayout.setOnClickListener(new BossAccountGuard(this, BindingWechatHelp.class, beBoss));
        }
        //微信
        TextView wecharAccount = wecharLayout.findViewById(R.id.wechat_account);
        TextView wecharMerchantName = wecharLayout.findViewById(R.id.wechat_account_merchantName);
        TextView wecharUserName = wecharLayout.findViewById(R.id.wechat_account_username);
        TextView wecharBankCard = wecharLayout.findViewById(R.id.wechat_account_bankcard);
        String wechatAccount = getIxsaliaPreferenceManager().getWechatAccount();
        String merchantName = getIxsaliaPreferenceManager().getWechatMerchantName();
        String userName = getIxsaliaPreferenceManager().getWechatUserName();
        String bankCard = getIxsaliaPreferenceManager().getWechatBankCard();
        // A null account shows the not-bound text, while the other three rows are written only
        // when their value is non-null.
        if (wechatAccount == null)
            wecharAccount.setText(com.ixsalia.wallet.R.string.pos_paytype_binding_no);
        else {

            wecharAccount.setText(wechatAccount);
        }
        if (merchantName != null)
            wecharMerchantName.setText(merchantName);
        if (userName != null) {
            // The user name and the bank card are shown only after passing through the StringUtils
            // helpers, with "*" and "******" respectively.
            wecharUserName.setText(StringUtils.replaceFirstCharacter(userName, "*"));
        }
        if (bankCard != null) {
            wecharBankCard.setText(StringUtils.maskMiddle(bankCard, "******"));
        }
        View wecharTypeItem = findViewById(R.id.wechat_type_l);
        wecharTypeItem.setOnClickListener(new WechatTypeClickListener2(this));
        wecharType = wecharTypeItem.findViewById(R.id.wechat_type);
        // Tints the title strip with the fully opaque ARGB colour 0xFF00C209.
        setItemTitleView(R.id.wechat_title_view, 0xFF00C209);
        //设置微信支付类型
        setWecharType(PosSettings.getInstance().getWechatPayType());


        /***************  微信 重新绑定********************/
        View mWecharRebindLayout = findViewById(R.id.wechat_rebind_view);
        View vRebindLayout = findViewById(R.id.v_wechat_rebind_view);
        mWecharRebindLayout.setOnClickListener(v -> {
            com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
            selectBindingOption();
        });
        // The rebind row and its companion view are shown together, and only when
        // PosControl.isShowRapidPay() is true.
        if (PosControl.isShowRapidPay()) {
            mWecharRebindLayout.setVisibility(View.VISIBLE);
            vRebindLayout.setVisibility(View.VISIBLE);
        } else {
            mWecharRebindLayout.setVisibility(View.GONE);
            vRebindLayout.setVisibility(View.GONE);
        }
    }

    private SelectDialog2 paySelectDialog;
    /**
     * In selectBindingOption, index 0 maps to binding type 3 and index 1 to type 2.
     */
    private String[] optionList = new String[]{"修改资料", "重新进件(主体变更)"};

    private void selectBindingOption() {
        // The dialog is built once and reused, so the option list and the listener are fixed at
        // first use.
        if (paySelectDialog == null) {
            paySelectDialog = new ArrayChoiceDialog(getActivity(), optionList, (dialog, which, option) -> {
                // Any index other than 0 selects type 2.
                if (which == 0) {
                    showBindingDialog(3);
                } else {
                    showBindingDialog(2);
                }
            });
            paySelectDialog.setTitle(R.string.package_selector_hint);
        }
        paySelectDialog.show();
    }

    private void setItemTitleView(int viewId, int color) {
        View view = findViewById(viewId);
        Drawable drawable = view.getBackground();
        // Only GradientDrawable backgrounds are recoloured; a null or any other drawable is left
        // untouched.
        if (drawable != null) {
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setColor(color);
            }
        }
    }

    private void setWecharType(int payType) {
        // Types 5 and 8 both show the online-pay text, 7 shows the accounting text, and any other
        // type shows an empty label. The raw type is stored as the view's tag in every case.
        // wecharType must already have been found by setWeChat.
        String string = "";
        switch (payType) {
            case 5:
                string = getString(com.ixsalia.vip.R.string.print_content_online_pay);
                break;
            case 7:
                string = getString(R.string.pos_paytype_wechat_accounting);
                break;
            case 8:
                string = getString(com.ixsalia.vip.R.string.print_content_online_pay);
                break;
        }
        wecharType.setText(string);
        wecharType.setTag(payType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showPayHelpHint(View v) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity window while the popup is open; the dismiss listener set in onCreate
        // restores it.
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        // The x offset is minus 330 dp converted to pixels, the same 330 that onCreate passes as
        // the popup's first size argument.
        popup.showAsDropDown(v, -DeviceUtil.INSTANCE.dpToPx(WeCharPayActivity.this, 330f), 0);
    }

    private void showBindingDialog(int bindingType) {
        // A single binding dialog is created lazily and reused for every binding type.
        if (bindingWechatDialog == null) {
            bindingWechatDialog = new WeChatBindingDialog(this);
        }
        bindingWechatDialog.show(bindingType);
    }
}
