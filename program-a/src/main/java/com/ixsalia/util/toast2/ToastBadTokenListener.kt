/*
 * Callback ToastCompat invokes with the toast whose display raised BadTokenException.
 */
package com.ixsalia.util.toast2

import android.widget.Toast

interface ToastBadTokenListener {

    fun onBadToken(toast: Toast)
}
