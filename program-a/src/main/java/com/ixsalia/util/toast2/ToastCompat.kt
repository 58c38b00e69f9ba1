/*
 * Shows a styled toast whose internal handler has been swapped for a wrapper that catches
 * WindowManager.BadTokenException and notifies a listener. The swap uses reflection on Toast's mTN
 * field and that object's mHandler. Both fields are looked up once when the object initializes. If
 * the lookup fails they stay null, hookHandler quietly does nothing, and the toast still shows
 * without the wrapper.
 */
package com.ixsalia.util.toast2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.ixsalia.util.R
import java.lang.reflect.Field

object ToastCompat {

    /**
     * Stays null when the reflective lookup fails.
     */
    private val tnField: Field?
    private val handlerField: Field?

    init {
        var tnField: Field? = null
        var handlerField: Field? = null
        try {
            tnField = Toast::class.java.getDeclaredField("mTN")
            tnField.isAccessible = true

            // mHandler is looked up on the declared type of the mTN field, not on the runtime
            // class of a toast's TN instance.
            handlerField = tnField.type.getDeclaredField("mHandler")
            handlerField.isAccessible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.tnField = tnField
        this.handlerField = handlerField
    }


    @SuppressLint("ShowToast")
    fun show(context: Context, message: CharSequence?, duration: Int, listener: ToastBadTokenListener?) {
        val toast = Toast.makeText(context.applicationContext, message, duration)
        toast.view?.setBackgroundResource(R.drawable.toast_background)
        toast.view?.findViewById<TextView>(android.R.id.message)?.apply {
            setTextColor(0xFFFFFFFF.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        // Must run before show, so that messages posted by show are handled by the wrapper.
        hookHandler(toast, listener)
        toast.duration = duration
        toast.setText(message)
        toast.show()
    }

    // 通过反射替换 Toast 内部 TN 的 Handler，以便捕获 BadTokenException
    private fun hookHandler(toast: Toast, listener: ToastBadTokenListener?) {
        try {
            val tnField = tnField
            val handlerField = handlerField
            val realTN = tnField!!.get(toast)
            val realHandler = handlerField!!.get(realTN) as Handler

            // The no-argument Handler constructor binds to the calling thread's Looper; on a
            // thread without one it throws, and the catch below swallows that error.
            handlerField.set(realTN, BadTokenHandler(toast, realHandler, listener))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private class BadTokenHandler(

            private val toast: Toast,
            private val originHandler: Handler,
            private val callback: ToastBadTokenListener?)

        : Handler() {

        /**
         * super.dispatchMessage calls handleMessage, which hands the message to the original
         * handler. A BadTokenException raised there is caught and reported to the callback instead
         * of crashing the thread.
         */
        override fun dispatchMessage(msg: Message) {
            try {
                super.dispatchMessage(msg)
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
                callback?.onBadToken(toast)
            }

        }

        /**
         * Delegating keeps the original TN logic in charge of every message, and the wrapper only
         * adds the exception guard.
         */
        override fun handleMessage(msg: Message) {
            originHandler.handleMessage(msg)
        }
    }
}
