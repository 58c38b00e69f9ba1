/*
 * Runs a full-screen translucent dialog that walks a payment through three views: the amount, the
 * payment QR code, and the outcome. The constructor inflates the layout, binds the views and wires
 * Cancel to dismiss the dialog. Only showPayAmount calls show(). It therefore has to come first,
 * and it hides the spinner and the image until a code arrives. showQrCode then swaps in the
 * encoded code image. showPayResult replaces that image with a success or error icon.
 */
package com.ixsalia.pos.acceleration;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.image.qrcode.QrCodeEncoder;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.StringUtils;

/**
 * Dialog for alipay qrcode
 */
public class AlipayQrcodeDialog extends BaseLayoutDialog {

    /**
     * Holds the amount line; on failure it is reused to show the error text.
     */
    private TextView tvPayActual;
    private TextView tv_title;
    private TextView tv_cancel;
    private ProgressBarCircularIndeterminate ivPreProgress;
    private ImageView iv_qrcode;
    private Context mContext;

    public AlipayQrcodeDialog(Context context) {
        // The layout and style resources come from different modules; mView used in initView is
        // the inflated layout held by the base dialog.
        super(context, R.layout.acceleration_qrcode_pay_dialog, com.ixsalia.db.R.style.dialog_fullscreenTranslucent);
        mContext = context;
        initView();
        setListener();
    }

    private void initView() {
        tvPayActual = mView.findViewById(com.ixsalia.vip.R.id.tv_pay_actual);
        tv_title = mView.findViewById(androidx.media.R.id.title);
        tv_title.setText(com.ixsalia.db.R.string.alipay_scan_qrcode);
        tv_cancel = mView.findViewById(com.ixsalia.db.R.id.tv_cancel);
        ivPreProgress = mView.findViewById(com.ixsalia.db.R.id.ivPreProgress);
        iv_qrcode = findViewById(com.ixsalia.vip.R.id.iv_qrcode);
    }

    private void setListener() {
        // The click is reported for tracking before the dialog closes.
        tv_cancel.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            dismiss();
        });
    }

    private void setAmountText(String strTotalAmount) {
        // Builds an HTML template: label, then a font tag whose colour is a colour resource turned
        // to hex, then the %1$s placeholder, then the money unit. For an amount of "12.50" the
        // result reads label, coloured 12.50, unit.
        final String strPayActual = mContext.getString(com.ixsalia.eleme.R.string.dual_screen_alipay_qrcode_actual_pay) + "<font color=\"" + com.ixsalia.util.text.ByteOrderHelper.ColorHelper.toHexColor(androidx.core.content.ContextCompat.getColor(getContext().getApplicationContext(), com.ixsalia.db.R.color.caveat_text_color_retail)) + "\">%1$s</font>" + mContext.getString(com.ixsalia.db.R.string.money_unit);
        // The amount is put in by String.format and the markup is then parsed, so only the amount
        // shows in the highlight colour.
        tvPayActual.setText(Html.fromHtml(String.format(strPayActual, strTotalAmount)));
    }

    public void showPayAmount(AccelerationPackageEntity data) {
        show();
        // The dialog is shown before the text is set; the amount goes through the configured
        // decimal formatting.
        setAmountText(NumberFormatter.INSTANCE.formatWithConfiguredDecimals(data.getAmount()));
        ivPreProgress.setVisibility(View.GONE);
        iv_qrcode.setVisibility(View.GONE);
    }

    public void showPayResult(boolean isPaySuccess, String message) {
        ivPreProgress.setVisibility(View.GONE);
        iv_qrcode.setVisibility(View.VISIBLE);
        // On success the amount text is left as it was.
        if (isPaySuccess) {
            iv_qrcode.setImageResource(com.ixsalia.vip.R.drawable.icon_success);
        } else {
            iv_qrcode.setImageResource(com.ixsalia.vip.R.drawable.icon_error);
            // A null or empty message falls back to the generic payment-failure string.
            if (StringUtils.isNull(message)) {
                tvPayActual.setText(com.ixsalia.db.R.string.pos_alipay_pay_fails);
            } else {
                tvPayActual.setText(message);
            }

        }
    }

    public void showQrCode(String payCode) {
        ivPreProgress.setVisibility(View.GONE);
        iv_qrcode.setVisibility(View.VISIBLE);

        try {
            // Encodes payCode with a size argument of 300. If encoding throws, the trace is
            // printed and the image view stays visible with whatever it held before.
            Bitmap bitmap = QrCodeEncoder.INSTANCE.createQrCodeBitmap(payCode, 300);
            iv_qrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

}
