/*
 * Countdown for the SMS resend button: each tick writes the remaining seconds into it, and when it
 * finishes the button is enabled again with a send-again label.
 */
package com.ixsalia.cloudservicefee

import android.os.CountDownTimer
import android.widget.TextView
import com.ixsalia.sapphire.R

class SmsCountDownTimer(private val activity: CloudServiceSmsActivity, millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        activity.findViewById<TextView>(R.id.l_userPhoneSend)!!.isEnabled = true
        activity.findViewById<TextView>(R.id.l_userPhoneSend)!!.text =
                activity.getString(R.string.pos_cloud_service_sms_send_again)
        this.cancel()
    }

    override fun onTick(millisUntilFinished: Long) {
        activity.findViewById<TextView>(R.id.l_userPhoneSend)!!.text =
                String.format(activity.getString(R.string.pos_cloud_service_sms_count_time), millisUntilFinished / 1000)
    }
}
