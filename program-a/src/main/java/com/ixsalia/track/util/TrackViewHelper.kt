/*
 * Turns UI interactions into AppClick events. Each public entry builds a JSONObject, mostly
 * through viewProperties, adds the fields for its kind of interaction and passes the object to
 * TrackManager.track. Every entry catches the exceptions thrown while tracking and hands them to
 * LogHelper instead of passing them on to the calling listener.
 */
package com.ixsalia.track.util

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ExpandableListView
import com.ixsalia.track.TrackManager
import org.json.JSONObject

/**
 * 记录 View 的点击、选中等操作，事件写入 TrackManager 的日志。
 */
object TrackViewHelper {

    /**
     * 收集 View 的公共信息：所在 activity、id 名称、类型、文字与位置
     */
    private fun viewProperties(view: View?): JSONObject {
        val jsonObject = JSONObject()
        // A null view yields an empty object; the adapter-view and expandable entries reach this
        // when both of their views are null.
        if (view == null) {
            return jsonObject
        }
        val activity = TrackHelper.getActivityFromView(view)
        if (activity != null) {
            jsonObject.put("activity", activity.javaClass.canonicalName)
        }
        jsonObject.put("element_id", ViewHelper.getViewResourceName(view))
        jsonObject.put("element_type", ViewHelper.getViewType(view) ?: view.javaClass.simpleName)
        // For a ViewGroup, collectText fills a fresh StringBuilder from the group; any other view
        // reports its own text through getViewText.
        val text = if (view is ViewGroup) {
            ViewHelper.collectText(StringBuilder(), view)
        } else {
            ViewHelper.getViewText(view)
        }
        jsonObject.put("element_content", text)
        jsonObject.put("element_location", ViewHelper.getViewLocation(view))
        return jsonObject
    }

    /**
     * View 的点击
     */
    @JvmStatic
    fun trackViewOnClick(view: View?) {
        // A null view records nothing here, whereas the adapter-view entries still send an event
        // with a position.
        if (view == null) {
            return
        }
        try {
            TrackManager.track("AppClick", viewProperties(view))
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
        }
    }

    /**
     * View 的点击，附带调用方给出的说明
     */
    @JvmStatic
    fun trackViewOnClick(view: View?, elementMessage: String?) {
        if (view == null) {
            return
        }
        try {
            val jsonObject = viewProperties(view)
            // With org.json, putting a null value removes the key, so a null elementMessage leaves
            // element_message out of the event.
            jsonObject.put("element_message", elementMessage)
            TrackManager.track("AppClick", jsonObject)
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
        }
    }

    /**
     * AdapterView 的条目点击
     */
    @JvmStatic
    fun trackViewOnClick(adapterView: AdapterView<*>?, view: View?, position: Int) {
        try {
            // The clicked row is described when present, otherwise the AdapterView itself;
            // element_parent still names the AdapterView.
            val jsonObject = viewProperties(view ?: adapterView)
            if (adapterView != null) {
                jsonObject.put("element_parent", ViewHelper.getViewResourceName(adapterView))
            }
            jsonObject.put("element_position", position)
            TrackManager.track("AppClick", jsonObject)
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
        }
    }

    /**
     * 对话框按钮的点击
     */
    @JvmStatic
    fun trackViewOnClick(dialogInterface: DialogInterface?, whichButton: Int) {
        try {
            val jsonObject = JSONObject()
            // Only a Dialog gives access to a context and a window; any other DialogInterface
            // sends just the type and the button.
            if (dialogInterface is Dialog) {
                val activity = TrackHelper.getActivityFromContext(dialogInterface.context)
                if (activity != null) {
                    jsonObject.put("activity", activity.javaClass.canonicalName)
                }
                // A dialog without a window, or whose decor view is not a ViewGroup, hands null to
                // collectText.
                jsonObject.put("element_content", ViewHelper.collectText(StringBuilder(), dialogInterface.window?.decorView as? ViewGroup))
            }
            jsonObject.put("element_type", "Dialog")
            // whichButton is the DialogInterface button constant, for example BUTTON_POSITIVE (-1)
            // or a list item index, stored as element_position.
            jsonObject.put("element_position", whichButton)
            TrackManager.track("AppClick", jsonObject)
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
        }
    }

    /**
     * ExpandableListView 分组的点击
     */
    @JvmStatic
    fun trackExpandableListViewGroupOnClick(expandableListView: ExpandableListView?, view: View?, groupPosition: Int) {
        try {
            val jsonObject = viewProperties(view ?: expandableListView)
            jsonObject.put("element_position", groupPosition)
            TrackManager.track("AppClick", jsonObject)
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
        }
    }

    /**
     * CheckBox、Switch 等的选中变化
     */
    @JvmStatic
    fun trackViewOnCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
        if (view == null) {
            return
        }
        try {
            val jsonObject = viewProperties(view)
            // Checked changes go out as AppClick events too, told apart from clicks only by
            // element_checked.
            jsonObject.put("element_checked", isChecked)
            TrackManager.track("AppClick", jsonObject)
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
        }
    }
}
