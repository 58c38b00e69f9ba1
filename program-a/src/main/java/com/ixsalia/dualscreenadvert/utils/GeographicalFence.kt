/*
 * Listens for geofence broadcasts from the Baidu geofence client whose action matches
 * AppConfig.geoFenceAction. Each event is logged with a text label for its status code, and its
 * custom id is recorded. Once the number of distinct ids equals the size of localEntities, the
 * listener and fences are torn down through removeGeoFence.
 */
package com.ixsalia.dualscreenadvert.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.baidu.geofence.GeoFence
import com.baidu.geofence.GeoFenceClient
import com.ixsalia.config.AppConfig
import com.ixsalia.util.log.AppLogger

/**
 * Baidu地理位置围栏
 */
class GeographicalFence public constructor(private val context: Context) {
    private val TAG = GeographicalFence::class.java.simpleName
    private var geoFenceClient: GeoFenceClient? = null

    private val localEntities by lazy { ArrayList<Any>() }

    /**
     * A HashSet, so repeated events for the same custom id count only once toward the teardown
     * check.
     */
    private val stringSet by lazy { hashSetOf<String>() }

    private val action: String = AppConfig.geoFenceAction

    /**
     * Created lazily and then kept, so unregisterReceiver receives the same instance that would be
     * registered.
     */
    private val mGeoFenceReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if(intent.action == action) {
                    val extras = intent.extras
                    // Requires the intent to carry extras, since !! throws otherwise. Status,
                    // custom id and fence id are read under the keys "3", "2" and "1".
                    val status = extras!!.getInt("3")
                    val customId = extras.getString("2")
                    val fenceId = extras.getString("1")
                    val fence = extras.getParcelable<GeoFence>(GeoFence.BUNDLE_KEY_FENCE)

                    // 围栏状态码对应的描述
                    val showStatus = when(status) {
                        18 -> "状态失败"
                        15 -> "进入状态"
                        16 -> "走出状态"
                        17 -> "状态保持"
                        24 -> "初始化状态进入"
                        25 -> "初始化状态走出"
                        19 -> "未知状态"
                        else -> "位置状态"
                    }
                    AppLogger.debug(TAG, "$showStatus $status $customId")
                    customId?.let {
                        stringSet.add(customId)
                    }
                    // Once every expected id has reported at least once, teardown runs from inside
                    // the receiver itself.
                    if (stringSet.size == localEntities.size) {
                        removeGeoFence()
                    }
                }
            }
        }
    }

    /**
     * Does nothing while geoFenceClient is null. Otherwise it unregisters the receiver, then calls
     * removeGeoFence with the client as the implicit receiver.
     */
    public fun removeGeoFence() {
        geoFenceClient?.apply {
            context.unregisterReceiver(mGeoFenceReceiver)
            removeGeoFence()
        }
    }

}
