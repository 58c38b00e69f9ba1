/*
 * On click, records the tap and opens a NoTitleMessageDialog tied to the produced-date field, with
 * a format string taken from app resources. The picked value comes back through
 * ProducedDateSelectListener, which is given this listener so it can reach the activity.
 */
package com.ixsalia.product

import android.view.View
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.dialog.NoTitleMessageDialog

/**
 * 生产日期按钮点击监听器
 * 处理生产日期按钮的点击事件
 */
internal class ProducedDateClickListener(internal val activity: NewProductEditActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)

        val dialog = NoTitleMessageDialog(
            activity.mContext,
            activity.bind.etProducedDate,
            RootApplication.getApplication().getString(R.string.pos_pos_SimpleDF_Day)
        )
        dialog.setCallback(ProducedDateSelectListener(this))
        dialog.show()
    }
}
