/*
 * Click handler that validates the advert registration form and submits it. With no network it
 * only shows a toast. Otherwise it checks, in order, province, city, area, trimmed address,
 * trimmed mobile and the protocol checkbox, and toasts the first one missing. Only when all of
 * them pass does it send a submit request through the fragment's presenter.
 */
package com.ixsalia.print.dualscreen

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.ixsalia.dualscreenadvert.network.request.SubmitUserInfoRequest
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.ToastUtil

/**
 * 提交信息的点击事件
 */
internal class SubmitInfoClickListener(private val fragment: DualScreenAdvertFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)

        if (NetworkUtil.isNetworkAvailable(fragment.context)) {
            // Trimming means whitespace-only input counts as empty.
            val address = fragment.requireView().findViewById<EditText>(R.id.etAddress)!!.text.toString().trim()
            val mobile = fragment.requireView().findViewById<EditText>(R.id.etMobile)!!.text.toString().trim()
            // The checks stop at the first failure, so each tap shows at most one toast; for
            // example, with no city and an empty address, only the city message appears.
            if (fragment.province == null) {
                ToastUtil.showToast(fragment.getString(R.string.advert_user_province_no_empty))
            } else if (fragment.city == null) {
                ToastUtil.showToast(fragment.getString(R.string.advert_user_city_no_empty))
            } else if (fragment.area == null) {
                ToastUtil.showToast(fragment.getString(R.string.advert_user_area_no_empty))
            } else if (TextUtils.isEmpty(address)) {
                ToastUtil.showToast(fragment.getString(R.string.advert_user_address_no_empty))
            } else if (TextUtils.isEmpty(mobile)) {
                ToastUtil.showToast(fragment.getString(R.string.advert_user_mobile_no_empty))
            } else {
                val box = fragment.requireView().findViewById<CheckBox>(R.id.cbAdvertProtocol)!!
                if (!box.isChecked) {
                    ToastUtil.showToast(fragment.getString(R.string.advert_protocol_no_empty))
                } else {
                    // These !! assertions cannot fail, because the branches above have already
                    // ruled out null for province, city and area.
                    fragment.presenter.submitUserInfo(SubmitUserInfoRequest(fragment.province!!.province_no, fragment.city!!.city_no, fragment.area!!.area_no, address, mobile))
                }
            }
        } else {
            ToastUtil.showToast(fragment.getString(R.string.advert_network_exception))
        }
    }
}
