/*
 * Shows short toasts, resolving a null context to the application context held by GlobalConfig.
 * Each show method ends in showToast. On API 25 it hands the message to ToastCompat.show with a
 * BadTokenToastCallback, and on any other version it builds a toast through createToast and shows
 * it. createToast gives the toast a drawable background and white 16sp message text when the toast
 * has a view.
 */
package com.ixsalia.util.toast

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.ixsalia.util.GlobalConfig
import com.ixsalia.util.R
import com.ixsalia.util.toast2.ToastCompat

object ToastUtils {
    private fun makeToast(context: Context?, message: CharSequence?): Toast {
        return createToast(context, message)
    }

    fun showStringRes(@StringRes message: Int) {
        showMessageRes(null, message)
    }


    fun showToast(context: Context?, message: CharSequence?) {
        // API 25 is matched exactly, and this branch does not go through createToast.
        if (Build.VERSION_CODES.N_MR1 == Build.VERSION.SDK_INT) {
            //android7.1.1手机上切换到其它页面之后调用Toast.show() 会抛出BadTokenException异常
            ToastCompat.show(
                context ?: GlobalConfig.application!!.applicationContext, message, Toast.LENGTH_SHORT
                , BadTokenToastCallback()
            )
        } else {
            makeToast(context, message).show()
        }
    }

    fun createToast(context: Context?, message: CharSequence?): Toast {
        val toast = Toast.makeText(
            context ?: GlobalConfig.application!!.applicationContext, message,
            Toast.LENGTH_SHORT
        )
        // When toast.view is null the styling is skipped and the toast is returned as created.
        toast.view?.setBackgroundResource(R.drawable.toast_background)
        val tvMessage = toast.view?.findViewById<TextView>(android.R.id.message)
        tvMessage?.setTextColor(Color.WHITE)
        tvMessage?.textSize = 16f
        return toast
    }

    fun showMessage(message: CharSequence?) {
        showToast(null, message)
    }

    fun createDefaultToast(message: CharSequence?): Toast? {
        return makeToast(null, message)
    }


    /**
     * 显示字符串资源对应的toast
     *
     * @param context
     * @param message
     */
    fun showMessageRes(context: Context?, @StringRes message: Int) {
        showToast(
            context ?: GlobalConfig.application!!.applicationContext
            , (context
                ?: GlobalConfig.application!!.applicationContext
                ).resources.getText(message)
        )
    }
}
