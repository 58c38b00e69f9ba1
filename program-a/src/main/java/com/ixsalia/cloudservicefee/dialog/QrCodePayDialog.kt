/*
 * Shows a QR code for the given url together with the fee amount to pay, plus a paid text and a
 * cancel text. Cancel just closes the dialog, while paid passes the order number and fee to the
 * callback and leaves any closing to the caller. Construction runs the view lookup, the amount
 * text, the QR image and the listeners in that order.
 */
package com.ixsalia.cloudservicefee.dialog

import android.content.Context
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.WriterException
import com.ixsalia.cloudservicefee.entity.CloudServiceFee
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.BaseLayoutDialog
import com.ixsalia.util.image.qrcode.QrCodeEncoder
import com.ixsalia.util.text.ByteOrderHelper
import com.ixsalia.skin.core.SkinHelper

class QrCodePayDialog(
        private val mContext:Context,
        internal val orderNO:String,
        internal val cloudServiceFee:CloudServiceFee,
        private val url:String,
        internal val callback:(String, CloudServiceFee) -> Unit
):BaseLayoutDialog(mContext, R.layout.dialog_cloud_service_qrcode_pay){

    /**
     * These null initialisers run before the init block only because they are declared above it;
     * an init block placed earlier would have its views reset to null.
     */
    private var tvActualPay: TextView? = null
    private var tv_title: TextView? = null
    private var tv_cancel: TextView? = null
    private var iv_qrcode: ImageView? = null

    private var tvPaid:TextView? =null

    private fun showQrCode(){
        try{
            // 300 is passed as the bitmap size. On a WriterException the image view stays empty
            // and only a stack trace is logged.
            val bitmap = QrCodeEncoder.encodeAsBitmap(url,300)
            iv_qrcode!!.setImageBitmap(bitmap)
        }catch(e:WriterException){
            e.printStackTrace()
        }

    }

    private fun showActualPayText() {
        val actualPayMsg = mContext.getString(com.ixsalia.eleme.R.string.dual_screen_alipay_qrcode_actual_pay)

        // The %1$s placeholder inside the font tag is filled by the amount later; an amount of
        // 12.50 renders as the prefix, then 12.50 in the caveat colour, then the money unit.
        val actualPayMsgText = (actualPayMsg + "<font color=\""
                + ByteOrderHelper.ColorHelper.colorToHex(SkinHelper.getSkinColor(context.applicationContext, com.ixsalia.db.R.color.caveat_text_color_retail)) + "\">"
                + "%1\$s</font>"
                + mContext.getString(com.ixsalia.db.R.string.money_unit))

        tvActualPay?.let {
            it.text = Html.fromHtml(String.format(actualPayMsgText, cloudServiceFee.amount))
        }
    }

    private fun initView(){
        tvActualPay = mView.findViewById(R.id.tv_pay_actual)
        tv_title = mView.findViewById(R.id.title)
        tv_title?.setText(com.ixsalia.db.R.string.alipay_scan_qrcode)

        tv_cancel = mView.findViewById(R.id.tv_cancel)

        tvPaid = mView.findViewById(R.id.tvPaid)

        iv_qrcode = findViewById<ImageView>(R.id.iv_qrcode)
    }

    private fun setListener(){
        tv_cancel?.let {
            it.setOnClickListener(DismissClickListener(this))
        }

        tvPaid?.let {
            it.setOnClickListener(PayClickListener(this))
        }
    }

    init {
        // initView must run first, because showQrCode dereferences iv_qrcode with !! and the other
        // steps need the views it looks up.
        initView()
        showActualPayText()
        showQrCode()
        setListener()
    }

}
