/*
 * Runs one remote command, given as a JSON string, on the background thread where
 * RemoteCommandHandler.postCommand schedules it, and chooses an action from its numeric handleNo.
 * Codes 1002 to 1011 come in pairs: the even code turns a feature on and the next odd code turns
 * it off. Each pair stores the flag through the preference manager and also sets the matching
 * runtime switch, so the change applies right away. Codes 1000 and 1001 call back into
 * RemoteCommandHandler, and 1012 re-registers the device only when a second screen is attached.
 */
package com.ixsalia.pos

import com.ixsalia.basic.RootApplication
import com.ixsalia.main.PosControl
import com.ixsalia.main.TimeIntervalSingle
import com.ixsalia.print.dualscreen.DualScreenService
import com.ixsalia.util.GlobalConfig
import com.ixsalia.util.network.util.HtmlPageManager
import com.ixsalia.util.network.util.HttpEventListener
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R
import com.ixsalia.scale.NewScaleModel
import com.ixsalia.db.sync.SyncHelper

import android.os.Handler
import android.os.Looper
import org.json.JSONException
import org.json.JSONObject

/**
 * 命令执行Runnable，按 handleNo 执行对应的远程命令
 */
internal class CommandRunnable(private val command: String) : Runnable {
    override fun run() {
        // A command that is not JSON is printed and dropped, as postCommand does with a failure.
        val object_ = try {
            JSONObject(command)
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        // Valid JSON with no handleNo field is ignored without any message.
        if (object_.has("handleNo")) {
            val handleNo = object_.getString("handleNo")

            // Any code not listed here matches no branch, so the command does nothing.
            when (StringUtils.parseInt(handleNo)) {
                1000 -> RemoteCommandHandler.flushLog()
                1001 -> RemoteCommandHandler.backupByTimeRange(object_)
                1002 -> {
                    RootApplication.getIxsaliaPreferenceManager().setHtmlPageEnabled(true)
                    // The page path is the shop id, a slash, the device ID and ".html", so shop
                    // "12" and device "A1" give "12/A1.html"; each 1002 calls add again.
                    HtmlPageManager.getPages().add(RootApplication.getIxsaliaPreferenceManager().getShopId() + "/" + SyncHelper.getDeviceID() + ".html")
                    // New listener instances are installed here, and 1003 removes them by setting
                    // both to null.
                    HtmlPageManager.setPageListener(HtmlPageListener())
                    HttpEventListener.setRequestLogger(HttpEventCallback())
                }
                1003 -> {
                    RootApplication.getIxsaliaPreferenceManager().setHtmlPageEnabled(false)
                    // clear empties the whole page collection, not only the path that 1002 added.
                    HtmlPageManager.getPages().clear()
                    HtmlPageManager.setPageListener(null)
                    HttpEventListener.setRequestLogger(null)
                }
                1004 -> {
                    RootApplication.getIxsaliaPreferenceManager().setDebugLogEnabled(true)
                }
                1005 -> {
                    RootApplication.getIxsaliaPreferenceManager().setDebugLogEnabled(false)
                }
                1006 -> {
                    RootApplication.getIxsaliaPreferenceManager().setDebugModeEnabled(true)
                    // The in-memory flag is set next to the stored preference so that running code
                    // sees the change without reading preferences again.
                    GlobalConfig.debugMode = true
                }
                1007 -> {
                    RootApplication.getIxsaliaPreferenceManager().setDebugModeEnabled(false)
                    GlobalConfig.debugMode = false
                }
                1008 -> {
                    RootApplication.getIxsaliaPreferenceManager().setTimeIntervalDebugEnabled(true)
                    TimeIntervalSingle.timeIntervalDebug = true
                }
                1009 -> {
                    RootApplication.getIxsaliaPreferenceManager().setTimeIntervalDebugEnabled(false)
                    TimeIntervalSingle.timeIntervalDebug = false
                }
                1010 -> {
                    RootApplication.getIxsaliaPreferenceManager().setScaleDebugEnabled(true)
                    NewScaleModel.setDebugEnabled(true)
                }
                1011 -> {
                    RootApplication.getIxsaliaPreferenceManager().setScaleDebugEnabled(false)
                    NewScaleModel.setDebugEnabled(false)
                }
                1012 -> {
                    // 检查是否支持副屏
                    if (DualScreenService.isSecondScreenConnected(RootApplication.getApplication())) {
                        // Registration is only redone when a second screen is detected for the
                        // application context.
                        PosControl.deviceRegister(false)
                    } else {
                        // Commands run on an io thread; a toast is shown from the main thread.
                        Handler(Looper.getMainLooper()).post { ToastUtils.showStringRes(R.string.not_support_dual_screen) }
                    }
                }
            }
        }
    }
}
