/*
 * Opens each received URL in SimpleWebViewActivity from the view's activity, titled with the
 * register string.
 */
package com.ixsalia.login.view

import android.app.Activity
import android.content.Intent
import com.ixsalia.sapphire.R
import com.ixsalia.ui.webview.SimpleWebViewActivity
import io.reactivex.functions.Consumer

internal class OpenWebPageConsumer<T> internal constructor(private val view: SmsTaskFailView) : Consumer<String> {
    override fun accept(url: String) {
        val activity: Activity = view.activity
        val intent = Intent(activity.baseContext, SimpleWebViewActivity::class.java)
        // LoginActivity is named here as a plain string, so moving or renaming that class won't
        // update it.
        intent.putExtra("url", url).putExtra("title", view.activity.getString(R.string.l_register)).putExtra("dst_activity", "com.ixsalia.login.view.LoginActivity")
        activity.startActivity(intent)
    }
}
