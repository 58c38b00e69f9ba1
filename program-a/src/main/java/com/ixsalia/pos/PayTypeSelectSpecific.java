/*
 * Lets the user pick how Alipay or WeChat payments are taken, using a barcode row or one of two
 * accounting rows, and stores the pick in PosSettings. onCreate sets the three type codes for the
 * chosen channel, records the starting code and accounting type, and tags each row view with its
 * pay code and account code. setSelected reads those tags back into selectCode and
 * selectAccountCode. isChanged compares the picks with the starting values, save writes them and
 * broadcasts a change, and resultAndFinish returns a code to the caller.
 */
package com.ixsalia.pos;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.db.PosSettings;
import com.ixsalia.member.activities.operation.VipCouponOperatingActivity;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.QrCodeTipDialog;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.LazyValue;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeSelectSpecific extends ActivityRoot {

    /**
     * 扫码是否已配置完成
     */
    boolean isBinding;
    /**
     * Taken from the "isAlipay" extra and true when absent. It decides which codes, settings and
     * texts are used.
     */
    boolean isAlipay;
    /**
     * Pay code the screen opened with, from the "code" extra. It is returned to the caller when
     * the screen is left without changes.
     */
    private int alipayCodeOld;
    /**
     * Current pick. It starts equal to alipayCodeOld and is replaced by the pay_code tag of each
     * tapped row.
     */
    private int selectCode;
    /*
     * 0：扫码    1：被扫  2：会计分录
     */
    private int type_qrcode;
    private int type_barcode;
    private int type_accounting;
    /**账套：0 个人账户、1 总账户*/
    private int selectAccountCode;
    /**
     * Accounting type stored for the channel at start, compared with selectAccountCode to detect a
     * change.
     */
    private int accountingTypeCodeOld;
    /**
     * The barcode row stands for both scan types. The other two rows are accounting with the
     * personal account or the second account.
     */
    View barcode_l, accounting_l, accounting_sabao_l;
    private LazyValue<QrCodeTipDialog> qrCodeTipDialog = new LazyDialogHolder(this);

    boolean isBoss;

    public static final int ALIPAY_TYPE_QRCODE = 0;
    public static final int ALIPAY_TYPE_BARCODE = 1;
    public static final int ALIPAY_TYPE_ACCOUNTING = 2;

    public static final int WEIXIN_TYPE_QRCODE = 8;
    public static final int WEIXIN_TYPE_BARCODE = 5;
    public static final int WEIXIN_TYPE_ACCOUNTING = 7;

    /**账套-个人账户*/
    public static final int ACCOUNTING_PERSONAL = 0;
    /**账套-易收款*/
    public static final int ACCOUNTING_SABAO = 1;

    /**
     * Each annotation type holds its channel's three pay codes in its values array.
     */
    public @interface AlipayCode{
        int[] values = {ALIPAY_TYPE_QRCODE, ALIPAY_TYPE_BARCODE, ALIPAY_TYPE_ACCOUNTING};
    }
    public @interface WechatCode{
        int[] values = {WEIXIN_TYPE_QRCODE, WEIXIN_TYPE_BARCODE, WEIXIN_TYPE_ACCOUNTING};
    }

    /**
     * True when the pay code differs from the start, or when accounting is still picked but the
     * account changed. Start 2 with account 0 and pick 2 with account 1 gives true. Start 1 and
     * pick 1 gives false whatever the account code.
     */
    final boolean isChanged() {
        return selectCode != alipayCodeOld || (selectCode == type_accounting && selectAccountCode != accountingTypeCodeOld);
    }

    @Override
    public void onBackPressed() {
        // Unsaved changes open the confirm dialog; otherwise the starting code goes back with
        // changed set to false.
        if (isChanged()) {
            showConfirmDialog();
        } else {
            resultAndFinish(false);
        }
    }

    /**
     * Both branches return RESULT_OK, so the caller tells a kept choice from a new one by the
     * "changed" extra. With change true the current code is sent and "changed" is recomputed, so
     * it can still be false when nothing differs.
     */
    final void resultAndFinish(boolean change) {
        if (change){
            setResult(RESULT_OK, getIntent().putExtra("code", selectCode).putExtra("changed", isChanged()));
        }else {
            setResult(RESULT_OK, getIntent().putExtra("code", alipayCodeOld).putExtra("changed", false));
        }
        finish();
    }

    /**
     * Writes the pick for the current channel. The accounting type is written only when accounting
     * is picked and the account differs from the start, so picking barcode leaves the stored
     * account untouched. The channel's hint flag is cleared, and a broadcast then announces the
     * pay-type change.
     */
    final void save() {
        if (isAlipay) {
            PosSettings.getInstance().setAlipayPayType(selectCode);
            if (selectCode == type_accounting &&
                    accountingTypeCodeOld != selectAccountCode) {
                PosSettings.getInstance().setAlipayAccountingType(selectAccountCode);
            }
            getIxsaliaPreferenceManager().setAlipayTypeHint(false);

        } else {
            PosSettings.getInstance().setWechatPayType(selectCode);
            if (selectCode == type_accounting &&
                    accountingTypeCodeOld != selectAccountCode) {
                PosSettings.getInstance().setWechatAccountingType(selectAccountCode);
            }
            getIxsaliaPreferenceManager().setWechatTypeHint(false);
        }
        sendBroadcast(new Intent("pos_activity_change_data_paytype"));
    }

    /**
     * Colors a selected row's title with pos_red_blackground and an unselected one with the retail
     * bar color. Only a GradientDrawable background is recolored; any other background, or none,
     * is left as it is.
     */
    private void setItemTitleView(View itemView, boolean isSelect) {
        int color = getResources().getColor(isSelect ? R.color.pos_red_blackground
                : R.color.activity_bar_background_color_retail);

        Drawable background = itemView.findViewById(com.ixsalia.sapphire.R.id.title_view)
                .getBackground();
        if (background != null && background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        }
    }

    /**
     * Keeps the row's check mark, title color and activated state in step.
     */
    private void setSelect(View itemView, boolean select) {
        itemView.findViewById(R.id.selected).setSelected(select);
        setItemTitleView(itemView, select);
        itemView.setActivated(select);
    }

    /**
     * Reads the tapped row's tags into the selection. For accounting it also reads account_code
     * and marks only the matching account row. Any other code marks the barcode row and clears
     * both accounting rows. A view with no pay_code tag fails the int cast.
     */
    final void setSelected(View v) {

        selectCode = (int) v.getTag(R.id.pay_code);

        if (selectCode == type_accounting) {
            setSelect(barcode_l, false);
            selectAccountCode = (int) v.getTag(R.id.account_code);
            setSelect(accounting_l, selectAccountCode == ACCOUNTING_PERSONAL);
            setSelect(accounting_sabao_l, selectAccountCode == ACCOUNTING_SABAO);
        } else {
            setSelect(barcode_l, true);
            setSelect(accounting_l, false);
            setSelect(accounting_sabao_l, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(com.ixsalia.sapphire.R.layout.pos_paytype_setting_select_specific);

        // The default 2 is the Alipay accounting code, used when no code extra is sent.
        alipayCodeOld = getIntent().getIntExtra("code", 2);
        isAlipay  = getIntent().getBooleanExtra("isAlipay", true);
        accounting_sabao_l = findViewById(com.ixsalia.sapphire.R.id.accounting_sabao_l);

        /*
         * old 0:扫码 1:被扫 2:会计分录
         *
         */
        if (isAlipay) {
            accountingTypeCodeOld = PosSettings.getInstance().getAlipayAccountingType();
            // The second account row is hidden when the mode isn't "7" and StringUtils.isNull does
            // not report the stored account as null. Otherwise the row stays visible.
            final boolean hideSabao = !PosSettings.getInstance().getAlipayMode().equals("7")
                    && !StringUtils.isNull(RootApplication.getApplication().getIxsaliaPreferenceManager().getAlipayAccount());
            if (hideSabao) {
                accounting_sabao_l.setVisibility(View.GONE);
            }
        } else {
            accountingTypeCodeOld = PosSettings.getInstance().getWechatAccountingType();
            final boolean hideSabao = !PosSettings.getInstance().getWechatMode().equals("7")
                    && !StringUtils.isNull(RootApplication.getApplication().getIxsaliaPreferenceManager().getWechatAccount());
            if (hideSabao) {
                accounting_sabao_l.setVisibility(View.GONE);
            }
        }
        // The selection starts from the stored values, so isChanged is false until a row is
        // tapped.
        selectCode = alipayCodeOld;
        selectAccountCode = accountingTypeCodeOld;
        TextView tv_barcode_detailed = (TextView) findViewById(com.ixsalia.sapphire.R.id.barcode_detailed);
        TextView tv_qrcode_detailed = (TextView) findViewById(com.ixsalia.sapphire.R.id.qrcode_detailed);
        TextView tv_accounting_detailed = (TextView) findViewById(com.ixsalia.sapphire.R.id.accounting_detailed);

        int drawableId;
        isBoss= "150001".equals(RootApplication.getIxsaliaPreferenceManager().getUserRole());
        if (isAlipay) {
            type_qrcode = ALIPAY_TYPE_QRCODE;
            type_barcode = ALIPAY_TYPE_BARCODE;
            type_accounting = ALIPAY_TYPE_ACCOUNTING;
            // Bound here means the stored account is non-null. This is a looser test than the one
            // used to hide the second account row.
            isBinding = getIxsaliaPreferenceManager().getAlipayAccount() != null;
            drawableId = com.ixsalia.sapphire.R.drawable.pos_paytype_barcode_body_icon_alipay_change;
            setTitleTextView(com.ixsalia.sapphire.R.string.pos_paytype_alipay_paytype_title);
            tv_barcode_detailed.setText(com.ixsalia.sapphire.R.string.pos_paytype_alipay_barcode_detailed);
            tv_qrcode_detailed.setText(com.ixsalia.sapphire.R.string.pos_paytype_alipay_qrcode_detailed);
            tv_accounting_detailed.setText(com.ixsalia.sapphire.R.string.pos_paytype_alipay_accounting_detailed);
        } else {
            type_qrcode = WEIXIN_TYPE_QRCODE;
            type_barcode = WEIXIN_TYPE_BARCODE;
            type_accounting = WEIXIN_TYPE_ACCOUNTING;
            isBinding = getIxsaliaPreferenceManager().getWechatAccount() != null;
            drawableId = com.ixsalia.sapphire.R.drawable.pos_paytype_barcode_body_icon_wechar_change;
            setTitleTextView(com.ixsalia.sapphire.R.string.pos_paytype_wechat_paytype_title);
            tv_barcode_detailed.setText(com.ixsalia.sapphire.R.string.pos_paytype_alipay_barcode_detailed);
            tv_qrcode_detailed.setText(com.ixsalia.sapphire.R.string.pos_paytype_wechat_qrcode_detailed);
            tv_accounting_detailed.setText(com.ixsalia.sapphire.R.string.pos_paytype_alipay_accounting_detailed);
        }


        findViewById(com.ixsalia.sapphire.R.id.tv_vip_coupon).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            startActivity(new Intent(this, VipCouponOperatingActivity.class));
        });
        findViewById(com.ixsalia.sapphire.R.id.tv_saobao_qr).setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // Skips building the tip while the dialog is already on screen, so repeated taps don't
            // show it twice.
            if (!qrCodeTipDialog.get().isShowing()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("message", getString(com.ixsalia.sapphire.R.string.generate_collection_code));
                    // The collection-code URL carries the shop id as a query parameter.
                    jsonObject.put("url", ServerUrls.INSTANCE.getStaticBarcode() + "?shopid=" + RootApplication.getIxsaliaPreferenceManager().getShopId());
                    qrCodeTipDialog.get().setTitleGravity(Gravity.CENTER);
                    qrCodeTipDialog.get().showTip(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        BindingClickListener itemClickListener = new BindingClickListener(this);
        setTitleTextViewRight(R.string.auth_submitButton, new ConfirmClickListener(this));

        barcode_l = findViewById(com.ixsalia.sapphire.R.id.barcode_l);
        View iv_barcode_body_icon = barcode_l.findViewById(com.ixsalia.sapphire.R.id.barcode_icon);

        iv_barcode_body_icon.setBackgroundResource(drawableId);

        // The barcode row shows as selected for both the barcode and the scan code, but its tag is
        // type_barcode. Tapping it with a starting scan code, such as Alipay 0, changes selectCode
        // to 1 and makes isChanged true.
        setSelect(barcode_l, alipayCodeOld == type_barcode || alipayCodeOld == type_qrcode);
        barcode_l.setTag(R.id.pay_code, type_barcode);
        barcode_l.setOnClickListener(itemClickListener);

        accounting_l = findViewById(com.ixsalia.sapphire.R.id.accounting_l);
        // Each accounting row is tagged with pay_code type_accounting plus its own account code,
        // which setSelected reads back.
        setSelect(accounting_l, alipayCodeOld == type_accounting && accountingTypeCodeOld == ACCOUNTING_PERSONAL);
        accounting_l.setTag(R.id.pay_code, type_accounting);
        accounting_l.setTag(R.id.account_code, ACCOUNTING_PERSONAL);
        accounting_l.setOnClickListener(new SelectViewClickListener(this));

        setSelect(accounting_sabao_l, alipayCodeOld == type_accounting && accountingTypeCodeOld == ACCOUNTING_SABAO);
        accounting_sabao_l.setTag(R.id.pay_code, type_accounting);
        accounting_sabao_l.setTag(R.id.account_code, ACCOUNTING_SABAO);
        accounting_sabao_l.setOnClickListener(new SelectSpecificClickListener(this));
        // The barcode-gun purchase entry is always hidden on this screen.
        findViewById(com.ixsalia.sapphire.R.id.buy_barcodegun).setVisibility(View.GONE);

    }

    /**
     * Shows the leave-without-saving prompt; PayTypeDialogListener handles the user's answer.
     */
    public void showConfirmDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, new PayTypeDialogListener(this));
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.setPositiveText(getString(R.string.pos_quit_save_hint_dialog_sure));
        dialog.setNegativeText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }
}
