/*
 * Hides, shows or suppresses the soft keyboard for views and windows through one
 * InputMethodManager that is looked up once and then kept in the object. hideKeyboard and
 * showKeyboard do nothing when the view is null, and hideKeyboardForActivity hands the activity's
 * focused view to hideKeyboard, so it also does nothing when no view has focus.
 */
package com.ixsalia.util.toast

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.InputType
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object InputMethodUtils {
    /**
     * Cached after the first lookup, so every later call reuses the manager obtained from the
     * first context passed in.
     */
    private var imm: InputMethodManager? = null

    private fun getInputMethodManager(context: Context): InputMethodManager? {
        if (imm == null) {
            imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        return imm
    }

    /**
     * 让EditText获得焦点时不弹出软键盘
     */
    fun disableSoftInput(window: Window, et: EditText) {
        // On API level 10 or lower the input type is set to TYPE_NULL; later levels keep the input
        // type, hide the window's keyboard and switch off show-on-focus.
        if (Build.VERSION.SDK_INT <= 10) {
            et.inputType = InputType.TYPE_NULL
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            try {
                val cls = EditText::class.java
                // setShowSoftInputOnFocus is looked up by reflection as a public method taking a
                // primitive boolean; if it is missing or the call fails, the exception is printed
                // and the window mode set above still applies.
                val setSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType!!)
                setSoftInputOnFocus.isAccessible = true
                setSoftInputOnFocus.invoke(et, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val cls = EditText::class.java
                val setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType!!)
                setShowSoftInputOnFocus.isAccessible = true
                setShowSoftInputOnFocus.invoke(et, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun hideKeyboard(context: Context, view: View?) {
        view?.let { v ->
            getInputMethodManager(context)?.let { imm ->
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    fun showKeyboard(context: Context, view: View?) {
        view?.let { v ->
            getInputMethodManager(context)?.let { imm ->
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * 隐藏当前获得焦点的view的软键盘
     */
    fun hideKeyboardForActivity(activity: Activity) {
        hideKeyboard(activity, activity.currentFocus)
    }
}
