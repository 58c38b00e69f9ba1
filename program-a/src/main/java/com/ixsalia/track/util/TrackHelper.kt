/*
 * Builds analytics events for activities and fragments and hands them to TrackManager.track. Each
 * event is a JSONObject holding the class name and a screen title. The title starts as the
 * activity's own title, is replaced by a non-empty action bar title, and falls back to the
 * manifest label if still empty. Other helpers unwrap a ContextWrapper chain to its Activity and
 * register LifecycleTracker. Exceptions are caught and logged or printed, so tracking calls do not
 * throw to their callers.
 */
package com.ixsalia.track.util

import android.annotation.TargetApi
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixsalia.track.TrackManager
import org.json.JSONObject

internal object TrackHelper {

    /**
     * 获取 activity 的 Title
     */
    private fun getActivityTitle(activity: Activity?): String? {
        if (activity == null) {
            return null
        }
        var title: String? = null
        try {
            // The activity's own title is the starting value, and it is kept if no better one is
            // found.
            title = activity.title.toString()
            if (Build.VERSION.SDK_INT >= 11) {
                val actionBarTitle = getActionBarTitle(activity)
                if (!TextUtils.isEmpty(actionBarTitle)) {
                    title = actionBarTitle
                }
            }
            // If the title is still empty, the label comes from the activity's manifest entry; a
            // failed lookup is caught below.
            if (TextUtils.isEmpty(title)) {
                val pm = activity.packageManager
                if (pm != null) {
                    val activityInfo = pm.getActivityInfo(activity.componentName, 0)
                    if (activityInfo != null) {
                        title = activityInfo.loadLabel(pm).toString()
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
        }
        return title
    }

    /**
     * 获取 activity 的 Title
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private fun getActionBarTitle(activity: Activity): String? {
        try {
            // The platform action bar is checked before the AppCompat support action bar, and the
            // first non-empty title wins.
            val actionBar = activity.actionBar
            if (actionBar != null && !TextUtils.isEmpty(actionBar.title)) {
                return actionBar.title.toString()
            }
            if (activity is AppCompatActivity) {
                val supportActionBar = activity.supportActionBar
                if (supportActionBar != null && !TextUtils.isEmpty(supportActionBar.title)) {
                    return supportActionBar.title.toString()
                }
            }
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
        }
        return null
    }


    /**
     * 记录 activity 事件
     */
    fun trackActivity(helper: TrackHelper, activity: Activity?, eventName: String) {
        // The helper instance is passed in explicitly; LifecycleTracker passes TrackHelper itself.
        helper.trackActivityClick(activity, eventName)
    }

    /**
     * 收集 activity 事件
     */
    private fun trackActivityClick(activity: Activity?, eventName: String) {
        if (activity == null) {
            return
        }
        try {
            val jsonObject = JSONObject()
            // Android's JSONObject drops a key whose value is null, so an activity without a
            // resolvable title produces an event with no "title" key.
            jsonObject.put("activity", activity.javaClass.canonicalName)
            jsonObject.put("title", getActivityTitle(activity))
            TrackManager.track(eventName, jsonObject)
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
        }

    }

    /**
     * 获取 View 所在的 activity
     *
     * @param view View
     * @return context
     */
    fun getActivityFromView(view: View?): Activity? {
        if (view == null) {
            return null
        }
        var context = view.context
        try {
            if (context != null) {
                if (context is Activity) {
                    return context as Activity?
                } else if (context is ContextWrapper) {
                    // This follows baseContext through the wrappers until it reaches an Activity
                    // or a non-wrapper. A null base context ends the loop and the method returns
                    // null.
                    while (context !is Activity && context is ContextWrapper) {
                        context = (context as ContextWrapper).baseContext
                    }

                    if (context is Activity) {
                        return context as Activity?
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        return null
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    fun registerLifecycleCallbacks(application: Application) {
        // Each call registers a new tracker, so calling this twice reports every resume twice.
        application.registerActivityLifecycleCallbacks(LifecycleTracker())
    }

    /**
     * 根据给定的 context 获取 Activity
     *
     * @param context Context
     * @return activity
     */
    fun getActivityFromContext(context: Context?): Activity? {
        var contextIn = context
        var activity: Activity? = null
        try {
            // Null context returns null; otherwise this unwraps the context the same way as
            // getActivityFromView.
            contextIn?.let {
                if (it is Activity) {
                    activity = it
                } else if (it is ContextWrapper) {
                    while (contextIn !is Activity && contextIn is ContextWrapper) {
                        contextIn = (contextIn as ContextWrapper).baseContext
                    }

                    if (contextIn is Activity) {
                        activity = contextIn as Activity
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return activity
    }

    /**
     * 收集 fragment 点击
     */
    fun trackFragmentClick(fragment: Fragment) {
        try {
            val jsonObject = JSONObject()
            // Fragment events use the activity's localClassName, not its canonical name. For a
            // fragment with no activity, the "activity" and "title" keys are left out.
            jsonObject.put("activity", fragment.activity?.localClassName)
            jsonObject.put("fragment", fragment.javaClass.canonicalName)
            jsonObject.put("title", getActivityTitle(fragment.activity))
            // Every fragment event uses the fixed name "fragmentClick".
            TrackManager.track("fragmentClick", jsonObject)
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
        }

    }
}
