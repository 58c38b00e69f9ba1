/*
 * Shows and edits how the shop takes payments: Alipay and WeChat sections (bound account details,
 * chosen pay mode, rebind entry) appear only when their boolean resources enable them, above a
 * list of other pay types made of preset entries followed by database rows. Edits stay in memory
 * until save(): the chosen modes sit as Integer tags on the two mode labels, and list entries
 * carry their own change flags. save() writes changed entries through PayTypeModel or the entity
 * itself, writes changed modes to PosSettings, and broadcasts once if anything was written.
 * finish() uses isChanged() to decide whether to ask about saving before closing. onCreate must
 * read the section switches before building the sections, and setOther must create the model and
 * add button before the adapter, whose constructor loads data.
 */
package com.ixsalia.pos;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.binding.BindingAlipayCodeHelp;
import com.ixsalia.binding.BindingWechatCodeHelp;
import com.ixsalia.binding.WeChatBindingDialog;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.db.tablemodel.PayTypeModel;
import com.ixsalia.main.PosControl;
import com.ixsalia.milestone.PasswordHintDialog;
import com.ixsalia.paytype.PayTypeHelper;
import com.ixsalia.pos.settings.BossAccountGuard;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.SettingDefaultPayTypeActivity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.wallet.WalletService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.ArrayList;

public class PayTypeSettingActivity extends ActivityRoot {
    /**
     * Request code matched in onActivityResult for a returned Alipay mode; it must differ from
     * selectWecharType so the switch there can tell the two results apart.
     */
    private final int selectAlipayType = 1;
    private final int selectWecharType = 2;
    /**
     * Besides their text, these labels hold the chosen mode code as an Integer tag, which
     * isChanged and save read back; each is assigned only when its section is enabled.
     */
    TextView alipayType, wecharType;
    OtherPayTypeAdapter otherAdapter;
    private PayTypeModel accountTableModel;
    /**
     * Set once in onCreate from boolean resources; hasAlipay and hasWechar guard every read of the
     * label tags, so a hidden section's label is never touched, and hasOther adds two preset
     * entries to the list.
     */
    private boolean hasOther, hasWechar, hasAlipay;
    PasswordHintDialog popup;
    private View addPayType;
    PayTypeCustomDialog payTypeCustomDialog;
    /**
     * Becomes true when a stored accounting mode is forced to online, or when a returned result
     * says so; while true, finish closes without the save prompt even if isChanged reports a
     * difference.
     */
    private boolean manualChangedPayType = false;
    /**
     * True only when the stored user role equals the fixed code checked in onCreate; passed to
     * BossAccountGuard for the account rows.
     */
    private boolean beBoss;
    private WeChatBindingDialog bindingWechatDialog;
    private SelectDialog2 paySelectDialog;
    /**
     * Choices for the rebind chooser; index 0 opens the binding dialog with type 3, any other
     * index with type 2.
     */
    private String[] optionList =new String[]{"修改资料","重新进件(主体变更)"};

    /**
     * Stops at the first difference found: any list entry flagged as changed, or a mode label
     * whose tag differs from the value stored in PosSettings. Example: stored Alipay mode 2 with
     * accounting disabled makes setAlipayType tag the label 1, so this returns true.
     */
    final boolean isChanged() {
        for (PayTypeEntity entity : otherAdapter.getData()) {
            if (entity.isChange()) {
                return true;
            }
        }
        if (hasAlipay) {
            final int current = PosSettings.getInstance().getAlipayPayType();
            // The tag is set by setAlipayType inside setAlipay, which onCreate runs before any
            // finish can happen, so unboxing it here finds an Integer.
            if ((Integer) alipayType.getTag() != current) {
                return true;
            }
        }
        if (hasWechar) {
            final int current = PosSettings.getInstance().getWechatPayType();
            if ((Integer) wecharType.getTag() != current) {
                return true;
            }
        }
        return false;
    }

    /**
     * Custom pay types are gathered and written in one saveAll call, while other changed entries
     * save themselves one by one; needRefresh records whether anything was written so the
     * broadcast goes out once and only after a real change.
     */
    final void save() {
        final ArrayList<PayTypeEntity> list = new ArrayList<>();
        boolean needRefresh = false;
        for (PayTypeEntity entity : otherAdapter.getData()) {
            if (entity.isChange()) {
                needRefresh = true;
                if (entity.isCustomPayType()) {
                    list.add(entity);
                } else {
                    entity.sava();
                }
            }
        }
        if (!list.isEmpty()) {
            accountTableModel.saveAll(list);
        }
        // Mode values are written only when they differ from what PosSettings holds, so an
        // untouched section adds no write and no broadcast.
        if (hasAlipay) {
            final int select = (Integer) alipayType.getTag();
            if (select != PosSettings.getInstance().getAlipayPayType()) {
                PosSettings.getInstance().setAlipayPayType(select);
                needRefresh = true;
            }
        }
        if (hasWechar) {
            final int select = (Integer) wecharType.getTag();
            if (select != PosSettings.getInstance().getWechatPayType()) {
                PosSettings.getInstance().setWechatPayType(select);
                needRefresh = true;
            }
        }
        if (needRefresh) {
            // Sent only when something above was written, so listeners for this action reload pay
            // types just after a real change.
            sendBroadcast(new Intent("pos_activity_change_data_paytype"));
        }
    }

    /**
     * The chooser is built on first use and then reused, so its listener and title are set only
     * once.
     */
    private void selectBindingOption() {
        if (paySelectDialog ==null ){
            paySelectDialog = new ArrayChoiceDialog(getActivity(), optionList, (dialog, position, charSequence) -> {
                if (position ==0){
                    showBindingDialog(3);
                }else {
                    showBindingDialog(2);
                }
            });
            paySelectDialog.setTitle(R.string.package_selector_hint);
        }
        paySelectDialog.show();
    }

    /**
     * Runs from onCreate and again after a successful refreshPayType, so it refreshes texts and
     * listeners of the enabled sections; disabled sections are just hidden.
     */
    private void setAliPayAndWechar() {
        if (hasAlipay) {
            setAlipay();
        } else {
            findViewById(R.id.alipay_l).setVisibility(View.GONE);
        }
        if (hasWechar) {
            setWeChat();
        } else {
            findViewById(R.id.wechat_l).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the Alipay section from the preference manager: a null account shows the not-bound
     * text, while null merchant, user name or bank card leave their views as they were; the user
     * name gets its first character replaced by "*" and the bank card is masked with maskNumber.
     */
    private void setAlipay() {
        String account = getIxsaliaPreferenceManager().getAlipayAccount();
        View accountLayout = findViewById(R.id.alipay_account_l);
        "5".equals(String.valueOf(PosSettings.getInstance().getShopType()));
        // The account row gets a click listener only when both binding-disabled flags are false;
        // otherwise tapping it does nothing.
        if (!AppConfig.getInstance().isAccountBindingDisabled()
                && !AppConfig.getInstance().isPayAccountBindingDisabled()) {
            accountLayout.setOnClickListener(new BossAccountGuard(this, BindingAlipayCodeHelp.class, beBoss));
        }
        TextView accountText = (TextView) accountLayout.findViewById(R.id.alipay_account);
        TextView accountTextMerchantName = (TextView) accountLayout.findViewById(R.id.alipay_account_merchantName);
        TextView accountTextUsername = (TextView) accountLayout.findViewById(R.id.alipay_account_username);
        TextView accountBankcard = (TextView) accountLayout.findViewById(R.id.alipay_account_bankcard);

        String merchantname = getIxsaliaPreferenceManager().getMerchantName();
        String weshopUserName = getIxsaliaPreferenceManager().getPayAccountUserName();
        String bankCard = getIxsaliaPreferenceManager().getPayAccountBankCard();
        if (account == null) {
            accountText.setText(com.ixsalia.wallet.R.string.pos_paytype_binding_no);
        } else {
            accountText.setText(account);
        }
        if (merchantname != null) {
            accountTextMerchantName.setText(merchantname);
        }
        if (weshopUserName != null) {
            accountTextUsername.setText(StringUtils.replaceFirstChar(weshopUserName, "*"));
        }
        if (bankCard != null) {
            accountBankcard.setText((StringUtils.maskNumber(bankCard,"******")));
        }

        // The mode label is looked up inside its row, then given its initial text and tag from
        // PosSettings; that stored value is the baseline isChanged compares against.
        View alipayTypeView = findViewById(R.id.alipay_type_l);
        alipayTypeView.setOnClickListener(new AlipayTypeClickListener(this));
        alipayType = (TextView) alipayTypeView.findViewById(R.id.alipay_type);
        // Tints the section header; setItemTitleView does nothing if the header's background is
        // not a GradientDrawable.
        setItemTitleView(R.id.alipay_title_view, 0xFF00A9F2);
        setAlipayType(PosSettings.getInstance().getAlipayPayType());

        View ali_rebind_view = findViewById(R.id.ali_rebind_view);
        View v_ali_rebind_view = findViewById(R.id.v_ali_rebind_view);
        ali_rebind_view.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            selectBindingOption();
        });
        // The rebind row and its divider view are shown or hidden together, following
        // PosControl.isShowRapidPay().
        if (PosControl.isShowRapidPay()) {
            ali_rebind_view.setVisibility(View.VISIBLE);
            v_ali_rebind_view.setVisibility(View.VISIBLE);

        } else {
            ali_rebind_view.setVisibility(View.GONE);
            v_ali_rebind_view.setVisibility(View.GONE);
        }


    }

    /**
     * Maps a mode code to label text: 0 and 1 both show the online-pay text, 2 shows Alipay
     * accounting, and any other code shows empty text while the tag still keeps the code.
     */
    private void setAlipayType(int type) {
        // When accounting is disabled, 2 becomes 1 and the flag is set, so the forced difference
        // against PosSettings does not trigger the save prompt in finish.
        if (getIxsaliaPreferenceManager().isAlipayAccountingDisabled() && type == 2) {
            //记账模式不可用时改为在线支付
            type = 1;
            manualChangedPayType = true;
        }
        String typeText;
        switch (type) {
            case 0:
                typeText = getString(com.ixsalia.vip.R.string.print_content_online_pay);
                break;
            case 1:
                typeText = getString(com.ixsalia.vip.R.string.print_content_online_pay);
                break;
            case 2:
                typeText = getString(R.string.pos_paytype_alipay_accounting);
                break;
            default:
                typeText = "";
                break;
        }
        alipayType.setText(typeText);
        // The tag holds the code after any forcing, and that is the value save writes to
        // PosSettings.
        alipayType.setTag(type);
    }

    private void setItemTitleView(int resId, int color) {
        Drawable drawable = findViewById(resId).getBackground();
        if (drawable != null && drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColor(color);
        }
    }


    /**
     * Order matters here: accountTableModel and addPayType must exist before OtherPayTypeAdapter
     * is built, because its constructor calls updateData, which queries the model and shows or
     * hides the add button.
     */
    private void setOther() {
        setItemTitleView(R.id.other_title_view, 0xFFF9B452);
        ListView other = (ListView) findViewById(R.id.other);
        accountTableModel = new PayTypeModel(PayTypeSettingActivity.this);
        addPayType = findViewById(R.id.add);
        otherAdapter = new OtherPayTypeAdapter();
        payTypeCustomDialog = new PayTypeCustomDialog(this);
        payTypeCustomDialog.setListener(new OtherPayUpdateListener(this));
        addPayType.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // New pay types are offered only when PosSettings allows creating one; otherwise
            // showTip explains instead. The dialog is opened with hasData from the adapter's last
            // load.
            if (PosSettings.getInstance().canCreatePayType()) {
                payTypeCustomDialog.open(0L, null, otherAdapter.hasData);
            } else {
                showTip();
            }
        });

        other.setAdapter(otherAdapter);

    }

    /**
     * Same steps as setAlipay but with the WeChat account, views and header color; merchant name,
     * user name and bank card come from the same preferences as the Alipay section.
     */
    private void setWeChat() {

        String account = getIxsaliaPreferenceManager().getWechatAccount();
        View accountLayout = findViewById(R.id.wechat_account_l);
        TextUtils.isEmpty(getIxsaliaPreferenceManager().getWechatAccount());
        if (!AppConfig.getInstance().isAccountBindingDisabled()
                && !AppConfig.getInstance().isPayAccountBindingDisabled()) {
            accountLayout.setOnClickListener(new BossAccountGuard(this, BindingWechatCodeHelp.class, beBoss));
        }
        TextView accountText = (TextView) accountLayout.findViewById(R.id.wechat_account);
        TextView accountTextMerchantName = (TextView) accountLayout.findViewById(R.id.wechat_account_merchantName);
        TextView accountTextUsername = (TextView) accountLayout.findViewById(R.id.wechat_account_username);
        TextView accountBankcard = (TextView) accountLayout.findViewById(R.id.wechat_account_bankcard);

        String merchantname = getIxsaliaPreferenceManager().getMerchantName();
        String weshopUserName = getIxsaliaPreferenceManager().getPayAccountUserName();
        String bankCard = getIxsaliaPreferenceManager().getPayAccountBankCard();
        if (account == null) {
            accountText.setText(com.ixsalia.wallet.R.string.pos_paytype_binding_no);
        } else {
            accountText.setText(account);
        }
        if (merchantname != null) {
            accountTextMerchantName.setText(merchantname);
        }
        if (weshopUserName != null) {
            accountTextUsername.setText(StringUtils.replaceFirstChar(weshopUserName, "*"));
        }
        if (bankCard != null) {
            accountBankcard.setText((StringUtils.maskNumber(bankCard,"******")));
        }

        View wechatTypeView = findViewById(R.id.wechat_type_l);
        // The WeChat mode label is looked up inside its row and gets its initial text and tag from
        // PosSettings; isChanged and save compare this tag against the stored value.
        wechatTypeView.setOnClickListener(new WechatTypeClickListener(this));
        wecharType = (TextView) wechatTypeView.findViewById(R.id.wechat_type);
        setItemTitleView(R.id.wechat_title_view, 0xFF00C209);
        setWecharType(PosSettings.getInstance().getWechatPayType());
        View wechat_rebind_view = findViewById(R.id.wechat_rebind_view);
        View v_wechat_rebind_view = findViewById(R.id.v_wechat_rebind_view);
        wechat_rebind_view.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            selectBindingOption();
        });

        if (PosControl.isShowRapidPay()) {
            wechat_rebind_view.setVisibility(View.VISIBLE);
            v_wechat_rebind_view.setVisibility(View.VISIBLE);

        } else {
            wechat_rebind_view.setVisibility(View.GONE);
            v_wechat_rebind_view.setVisibility(View.GONE);
        }
    }

    /**
     * Codes 5 and 8 both show the online-pay text and 7 shows WeChat accounting; with accounting
     * disabled, 7 becomes 5 and the flag is set as in setAlipayType.
     */
    private void setWecharType(int type) {
        if (getIxsaliaPreferenceManager().isWechatAccountingDisabled() && type == 7) {
            type = 5;
            manualChangedPayType = true;
        }
        String typeText;
        switch (type) {
            case 5:
                typeText = getString(com.ixsalia.vip.R.string.print_content_online_pay);
                break;
            case 7:
                typeText = getString(R.string.pos_paytype_wechat_accounting);
                break;
            case 8:
                typeText = getString(com.ixsalia.vip.R.string.print_content_online_pay);
                break;
            default:
                typeText = "";
                break;
        }
        wecharType.setText(typeText);
        wecharType.setTag(type);
    }

    /**
     * One dialog is created lazily and reused for both rebind choices; the type passed in decides
     * what it shows.
     */
    private void showBindingDialog(int type) {
        if (bindingWechatDialog == null) {
            bindingWechatDialog = new WeChatBindingDialog(this);
        }
        bindingWechatDialog.show(type);
    }

    /** Closes after the done button: the caller learns that the settings may have changed. */
    final void finishWithChanged() {
        // The result must be set before finishing so the caller receives RESULT_OK; calling
        // super.finish skips this class's finish and so its save prompt.
        setResult(RESULT_OK);
        super.finish();
    }

    /** Closes without the save prompt, for the prompt's own answers. */
    final void finishWithoutPrompt() {
        // Goes straight to super.finish so the check in finish cannot prompt again.
        super.finish();
    }

    /**
     * Prompts only when something differs and no mode was forced; with no difference, or only a
     * forced one, the activity closes at once.
     */
    public void finish() {
        if (isChanged()) {
            if (!manualChangedPayType) {
                //有改变提示保存
                ConfirmDialog closeDialog = new ConfirmDialog(PayTypeSettingActivity.this, 1, new PayTypeDialogListener2(this));
                closeDialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
                closeDialog.setMessage(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg));
                closeDialog.setSureText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure));
                closeDialog.setCancelText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
                closeDialog.show();
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    /**
     * Dims the window to 0.7 alpha while the help popup shows; the dismiss listener set in
     * onCreate puts it back to 1. The popup opens 330 dp to the left of the tapped view.
     */
    private void showPayHelpHint(View v) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        popup.showAsDropDown(v, -DeviceUtil.INSTANCE.dip2px(this, 330f), 0);
    }

    /**
     * Results other than RESULT_OK are ignored. A missing "code" extra falls back to 2 for Alipay
     * or 7 for WeChat, the accounting modes, which the setters may then force to online; a missing
     * "changed" extra keeps the current flag.
     */
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case selectAlipayType:
                int type = data.getIntExtra("code", 2);
                manualChangedPayType = data.getBooleanExtra("changed", manualChangedPayType);
                setAlipayType(type);
                break;
            case selectWecharType:
                type = data.getIntExtra("code", 7);
                manualChangedPayType = data.getBooleanExtra("changed", manualChangedPayType);
                setWecharType(type);
                break;
            default:
                break;
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be set up before the title texts and right-hand buttons below are
        // configured on it.
        setContentViewSetCustomTitle(R.layout.pos_paytype_setting);
        setTitleTextView(R.string.pos_paytype_title);
        setTitleTextViewRight(com.ixsalia.db.R.string.auth_submitButton, new DoneClickListener(this));
        setTitleTextViewRightSetting(getText(R.string.weshop_how_to_use_title), true, v -> {
            TrackViewHelper.trackViewOnClick(v);
            resetSettingButtonProgress();
            showPayHelpHint(v);
        });
        Spanned services = Html.fromHtml(getString(R.string.pay_instructions_for_use));
        // The help popup is built once here and shown each time the help button is tapped.
        popup = new PasswordHintDialog(this, services, 330, 680, com.ixsalia.db.R.drawable.hint_popup_background);
        popup.setAnimationStyle(com.ixsalia.db.R.style.PopupAnimation);
        popup.setOnDismissListener(() -> {
            //popup窗口关闭后恢复窗口透明度

            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 1f;
            getActivity().getWindow().setAttributes(lp);
        });

        // These switches must be read before setAliPayAndWechar and setOther run, since both
        // depend on them.
        hasAlipay = getResources().getBoolean(com.ixsalia.db.R.bool.pos_switch_alipay);
        hasWechar = getResources().getBoolean(com.ixsalia.db.R.bool.pos_switch_wechar);
        hasOther = getResources().getBoolean(com.ixsalia.db.R.bool.pos_switch_meituandazhongdianping);
        // Compares the stored user role with a fixed code; the result only feeds BossAccountGuard.
        beBoss = "150001".equals(RootApplication.getIxsaliaPreferenceManager().getUserRole());
        setTitleTextViewRightRefresh(getText(com.ixsalia.db.R.string.main_setting_title), false, v -> {
            TrackViewHelper.trackViewOnClick(v);
            startActivity(new Intent(this, SettingDefaultPayTypeActivity.class));
        });
        // Sections are built after the switches are known; setOther runs last, so the list loads
        // only after the Alipay and WeChat sections exist.
        setAliPayAndWechar();
        setOther();
    }

    /**
     * Backs the other-pay-types list: preset entries always come first, followed by the rows
     * returned by accountTableModel.getPayTypes(false, false).
     */
    class OtherPayTypeAdapter extends BaseAdapter {

        private ArrayList<PayTypeEntity> data;
        boolean hasData;
        private ArrayList<PayTypeEntity> presetEntries = new ArrayList<>();

        private OtherPayTypeAdapter() {
            // The shop voucher entry is added in every case; the Meituan and Dianping entries only
            // when hasOther is true.
            if (hasOther) {
                presetEntries.add(PayTypeHelper.createMeituanCouponPayType());
                presetEntries.add(PayTypeHelper.createDzdpPayType());
            }
            presetEntries.add(PayTypeHelper.createShopVoucherPayType());
            updateData();
        }

        /**
         * Reloads from the database; hasData and the 20-row limit are checked before presets are
         * prepended, so both count only database rows. Example: 19 rows keep the add button
         * visible, 20 hide it.
         */
        final void updateData() {
            if (data != null) {
                data.clear();
            }
            data = accountTableModel.getPayTypes(false, false);
            hasData = !data.isEmpty();
            if (data.size() >= 20) {
                addPayType.setVisibility(View.GONE);
            } else {
                addPayType.setVisibility(View.VISIBLE);
            }
            // Presets go in at index 0 so they always lead the list after every reload.
            data.addAll(0, presetEntries);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public PayTypeEntity getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public ArrayList<PayTypeEntity> getData() {
            return data;
        }

        /**
         * Lets listener objects that are given the adapter reach the enclosing activity.
         */
        PayTypeSettingActivity activity() {
            return PayTypeSettingActivity.this;
        }

        /**
         * Row views are recycled: listeners are attached once when a row is inflated, and the
         * holder's item is updated on every bind, so a recycled row's listeners act on the entity
         * it now shows. The update button carries the same holder as its tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(PayTypeSettingActivity.this, R.layout.pos_paytype_setting_other_item, null);
                View selected = convertView.findViewById(com.ixsalia.db.R.id.selected);
                TextView name = (TextView) convertView.findViewById(com.ixsalia.db.R.id.name);
                View update = convertView.findViewById(R.id.update);
                convertView.setOnClickListener(new ItemClickListener(this));
                viewHolder = new ViewHolder(selected, name, update);
                update.setTag(viewHolder);
                update.setOnClickListener(new UpdateClickListener(this));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final PayTypeEntity item = getItem(position);
            viewHolder.item = item;
            viewHolder.selected.setSelected(item.selectedNow);
            viewHolder.name.setText(item.name);
            // Only custom pay types get the edit button; presets and other built-in entries hide
            // it.
            if (item.isCustomPayType()) {
                viewHolder.update.setVisibility(View.VISIBLE);
            } else {
                viewHolder.update.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            View selected;
            TextView name;
            View update;
            PayTypeEntity item;

            public ViewHolder(View selected, TextView name, View update) {
                this.selected = selected;
                this.name = name;
                this.update = update;
            }

        }
    }

    /**
     * accountTableModel is null only if setOther never ran, hence the check before closing it.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (accountTableModel != null) {
            accountTableModel.close();
        }
    }

    /**
     * Syncs payment authorization on an io thread and handles the result on the main thread; on
     * true it shows a toast and rebuilds the Alipay and WeChat sections, while false changes
     * nothing.
     */
    public void refreshPayType(View v) {
        Single.fromCallable(() -> WalletService.syncPayAuthInfo()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
            if (success) {
                ToastUtils.INSTANCE.showStringRes(R.string.auth_update_success);
                setAliPayAndWechar();
            }
        });
    }

    /**
     * Shown when canCreatePayType is false; the dialog cannot be dismissed by back or outside
     * taps, so it closes only through its button and TipDialogListener.
     */
    public void showTip() {

        ConfirmDialog confirmDialog = new ConfirmDialog(this, 3, new TipDialogListener(this));
        confirmDialog.setCancelable(false);
        confirmDialog.setTitle(getString(R.string.purchases_new_exit_all));
        confirmDialog.setTipMessage(getString(R.string.create_pay_type_tip));
        confirmDialog.getSureButton().setText(getString(R.string.StartScreen_UPDATE_INFO_OK));
        confirmDialog.show();
    }


}
