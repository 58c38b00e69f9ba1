/*
 * Wraps each tag and message pair in a JSON object and sends it to TrackManager.track under an
 * event name fixed for each method, such as SyncLog or ImportantLog. Only Error is caught around
 * that call, so exceptions from it reach the caller. reportException forwards to
 * LogHelper.logStackTrace, and emptyLog sends nothing. isModelMismatched compares the device model
 * with a stored model string.
 */
package com.ixsalia.db.util

import android.os.Build

import com.ixsalia.track.TrackManager
import com.ixsalia.track.util.LogHelper

import org.json.JSONObject

object TrackLogger {

    private var expectedModel = "JL005A"
    /**
     * Build.MODEL is read on the first call to isModelMismatched and cached from then on.
     */
    private val buildModelLazy = lazy {
        Build.MODEL
    }

    fun syncLog(tag: String, msg: String) {
        try {
            val json = JSONObject()
            json.put("tag", tag)
            json.put("msg", msg)
            TrackManager.track("SyncLog", json)
        } catch (e: Error) {
            e.printStackTrace()
        }

    }

    /**
     * 这里记录了项目的特殊机型
     * 如果非特殊机型，则返回 true
     */
    fun isModelMismatched(): Boolean {
        // True for every device whose model is not exactly expectedModel; the comparison is
        // case-sensitive.
        return this.buildModelLazy.value != this.expectedModel
    }

    fun syncThreadLog(tag: String, msg: String) {
        try {
            val json = JSONObject()
            json.put("tag", tag)
            json.put("msg", msg)
            TrackManager.track("SyncThreadLog", json)
        } catch (e: Error) {
            e.printStackTrace()
        }

    }

    fun infoLog(tag: String, msg: String) {
        try {
            val json = JSONObject()
            json.put("tag", tag)
            json.put("msg", msg)
            TrackManager.track("InfoLog", json)
        } catch (e: Error) {
            e.printStackTrace()
        }

    }

    fun reportException(e:Throwable){
        LogHelper.logStackTrace(e)

    }

    fun importantLog(tag: String, msg: String) {
        try {
            val json = JSONObject()
            json.put("tag", tag)
            json.put("msg", msg)
            TrackManager.track("ImportantLog", json)
        } catch (e: Error) {
            e.printStackTrace()
        }

    }

    /**
     * Takes the same arguments as the other log methods so calls can be switched to it without
     * sending anything.
     */
    fun emptyLog(tag: String, msg: String) {
    }

    fun logThreadDbPool(tag: String, msg: String) {
        try {
            val json = JSONObject()
            json.put("tag", tag)
            json.put("msg", msg)
            TrackManager.track("threadDbPoolLog", json)
        } catch (e: Error) {
            e.printStackTrace()
        }

    }

    fun logTrackExit(tag: String, msg: String) {
        try {
            val json = JSONObject()
            json.put("tag", tag)
            json.put("msg", msg)
            TrackManager.track("trackExit", json)
        } catch (e: Error) {
            e.printStackTrace()
        }

    }
}
