/*
 * Opens usage help from the menu: for the China Mobile brand it launches a web view on a hosted
 * manual page, otherwise the dedicated help activity, and in both cases it dismisses the menu
 * dialog afterwards.
 */
package com.ixsalia.main

import android.content.Context
import android.content.Intent
import android.view.View
import com.ixsalia.basic.LQKVersion
import com.ixsalia.basic.RootApplication
import com.ixsalia.brand.BrandManage
import com.ixsalia.pos.help.HelpActivityOfJindou
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.webview.SimpleWebViewActivity

/**
 * 帮助菜单项点击监听器
 *
 * 
 */
internal class HelpClickListener(private val dialog: MoreMenuDialog, private val context: Context)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        //弹出使用帮助页面
        val instance = BrandManage.getInstance()
        if (instance.isChinaMobile) {
            val intent = Intent(context, SimpleWebViewActivity::class.java)
            // The staging manual page is used only when the platform string equals "pre"; any
            // other platform gets the production page.
            intent.putExtra("url",
                    if (LQKVersion.getPlatform().equals("pre")) "https://cdn.example/manual/web/staging/index.html#/?brand=2&industry=21"
                    else "https://cdn.example/manual/web/prod/index.html#/?brand=2&industry=1"
            )
            // The title is read from the application's resources rather than from the passed
            // context.
            intent.putExtra("title", RootApplication.getApplication().getString(R.string.main_menu_category_helper))
            context.startActivity(intent)
        } else {
            val intent = Intent(context, HelpActivityOfJindou::class.java)
            context.startActivity(intent)
        }
        dialog.dismiss()
    }
}
