package com.ixsalia.member.setting.sms;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.image.qrcode.QrCodeEncoder;

import java.util.HashMap;

/**
 * The SMS package's pay code: asks the billing service for a trade of the package (QrCodeHandler
 * shows its pay address as a QR code and starts the query), then polls the trade
 * (PayQueryCallback) while the dialog shows; a paid trade is handed to the pay listener. Cancel
 * closes it (DismissOnClickListener).
 */
public class QrCodePayDialog extends BaseLayoutDialog {

    /** Told when the package is paid. */
    public interface PayListener {
        void onSuccess();
    }

    final Context mContext;
    final View ivPreProgress;
    final ImageView iv_qrcode;
    final PayQueryCallback queryTask = new PayQueryCallback(this);
    final PayListener payListener;
    private final QrCodeHandler handler = new QrCodeHandler(this);
    private final long packageId;
    String tradeNo;

    public QrCodePayDialog(Context context, long packageId, double price, PayListener payListener) {
        super(context, R.layout.dialog_sms_qrcode_pay);
        mContext = context;
        this.packageId = packageId;
        this.payListener = payListener;
        ivPreProgress = mView.findViewById(R.id.iv_pre_progress);
        iv_qrcode = mView.findViewById(R.id.iv_qrcode);
        ((TextView) mView.findViewById(R.id.tv_pay_actual)).setText(context.getString(R.string.sms_pay_amount, price));
        mView.findViewById(R.id.tv_cancel).setOnClickListener(new DismissOnClickListener(this));
    }

    @Override
    public void show() {
        super.show();
        new Thread(this::requestQrCode).start();
    }

    /** The package's trade, asked in the background; the answer goes to QrCodeHandler. */
    private void requestQrCode() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", RootApplication.getIxsaliaPreferenceManager().getUsername());
        params.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
        params.put("fee_id", packageId);
        HashMap<String, Object> result = null;
        try {
            result = JsonUtils.jsonToMap(HttpUtil.post(ServerUrls.INSTANCE.smsPurchaseQrcode(), mContext, params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean ok = result != null && "true".equalsIgnoreCase(String.valueOf(result.get("result")));
        handler.sendMessage(Message.obtain(handler, ok ? 10000 : 4, result));
    }

    void showQrCode(String url) {
        try {
            iv_qrcode.setImageBitmap(QrCodeEncoder.createQrCodeBitmap(url, 300));
        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        queryTask.stop();
        super.dismiss();
    }
}
