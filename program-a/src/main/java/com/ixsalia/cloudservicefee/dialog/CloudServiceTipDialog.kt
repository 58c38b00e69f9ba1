/*
 * A full-screen dimmed dialog tells the user about the cloud-service limit, showing the check date
 * from the given CloudServiceCheck with skin-coloured highlights. Its auth, record and close texts
 * each get a listener that holds this dialog. The close text does not dismiss; it calls check(),
 * which runs CloudServiceCheckCall on the IO scheduler and hands the result to CheckResultConsumer
 * on the main thread. The dialog closes and invokes callBack only when that consumer sees the
 * server time still before the check time.
 */
package com.ixsalia.cloudservicefee.dialog

import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.Html
import android.widget.TextView
import com.ixsalia.cloudservicefee.entity.CloudServiceCheck
import com.ixsalia.db.R
import com.ixsalia.skin.core.SkinHelper
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.DimmedDialog
import com.ixsalia.util.date.DateFormats
import com.ixsalia.util.text.ByteOrderHelper
import io.reactivex.Observable
import java.util.Date

class CloudServiceTipDialog(val mContext: ActivityRoot,
                            private val cloudServiceCheck: CloudServiceCheck,
                            val callBack:()->Unit):
        DimmedDialog(mContext, R.style.dialog_fullscreenTranslucent) {

    /**
     * The layout must be set before setupViews, because every findViewById there uses !! and would
     * throw on a missing view.
     */
    init {
        setContentView(com.ixsalia.sapphire.R.layout.dialog_cloud_service_tip)
        setupViews()
    }

    /**
     * Asks the server again whether the cloud service may still be used.
     */
    @SuppressLint("CheckResult")
    internal fun check() {
        // Errors go only to ErrorConsumer, which just logs them, so a network failure leaves the
        // dialog open.
        Observable.fromCallable(CloudServiceCheckCall)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CheckResultConsumer(this), ErrorConsumer)
    }

    private fun setupViews() {
        findViewById<TextView>(com.ixsalia.sapphire.R.id.tvAuth)!!.setOnClickListener(BindPhoneClickListener(this))

        findViewById<TextView>(com.ixsalia.sapphire.R.id.tvAuth)!!.setTextColor(SkinHelper.getSkinColor(context.applicationContext, com.ixsalia.db.R.color.azure_radiance_101))

        findViewById<TextView>(com.ixsalia.sapphire.R.id.tvNoBuyRecord)!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(com.ixsalia.sapphire.R.id.tvNoBuyRecord)!!.setOnClickListener(RecordClickListener(this) )

        // The template's color="red" attribute is swapped for the skin's caveat colour before
        // formatting, so Html.fromHtml renders the themed colour.
        var dialogCloudServiceContent = context.getString(com.ixsalia.sapphire.R.string.pos_text_dialog_cloud_service_content)
        dialogCloudServiceContent = dialogCloudServiceContent.replace("color=\"red\"",
                "color=\"" + ByteOrderHelper.ColorHelper.colorToHex(SkinHelper.getSkinColor(context.applicationContext, com.ixsalia.db.R.color.caveat_text_color_retail)) + "\"")
        // checkTime is treated as epoch milliseconds for Date and fills the template's format
        // placeholder as a date-only string.
        dialogCloudServiceContent = String.format(dialogCloudServiceContent,
                DateFormats.format(Date(cloudServiceCheck.checkTime), DateFormats.DATE))
        findViewById<TextView>(com.ixsalia.sapphire.R.id.tvDialogCloudServiceContent)!!.setText(Html.fromHtml(dialogCloudServiceContent))

        var dialogCloudServiceTipOne = context.getString(com.ixsalia.sapphire.R.string.pos_text_dialog_cloud_service_tip_one)
        dialogCloudServiceTipOne = dialogCloudServiceTipOne.replace("color=\"blue\"",
                "color=\"" + ByteOrderHelper.ColorHelper.colorToHex(SkinHelper.getSkinColor(context.applicationContext, com.ixsalia.db.R.color.azure_radiance_101)) + "\"")
        findViewById<TextView>(com.ixsalia.sapphire.R.id.tvDialogCloudServiceTipOne)!!.setText(Html.fromHtml(dialogCloudServiceTipOne))


        findViewById<TextView>(com.ixsalia.sapphire.R.id.tvClose)!!.setOnClickListener(CheckClickListener(this))
    }
}
