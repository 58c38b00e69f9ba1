/*
 * Sets up app-wide logging and optional main-thread stall detection, then writes tracked events as
 * formatted JSON through LogHelper. initialize picks one of two logging back ends by SDK level. On
 * 25 and below it ensures the log file, records the file settings in the public fields and loads
 * the raw track_log4j resource. Above 25 it builds a LogConfigurator from the arguments. track can
 * be called after that, and it does not let exceptions escape because it prints and logs them.
 */
package com.ixsalia.track

import android.app.Application
import androidx.annotation.Keep
import com.ixsalia.track.anr.AnrWatchDog
import com.ixsalia.track.anr.LoggingAnrListener
import com.ixsalia.track.logconfig.LogConfigurator
import com.ixsalia.track.log4j2.Log4j2Configurer
import com.ixsalia.track.util.LogFileHelper
import com.ixsalia.track.util.LogHelper
import com.ixsalia.track.util.JsonFormatter
import com.ixsalia.track.util.TrackHelper
import org.json.JSONObject

object TrackManager {
    /**
     * These are set only on the SDK 25 and below path of initialize, so reading them on newer
     * systems, or before initialize, throws UninitializedPropertyAccessException.
     */
    lateinit  var  filePath:  String
    lateinit  var  fileName:  String
    lateinit  var  maxFileSize:  String
    lateinit  var maxBackupIndex:  String

    fun initialize(
            context:  Application, filePath:  String, fileName:  String,
            level:  Int, filePattern:  String, logCatPattern:  String,
            maxBackupIndex:  Int, maxFileSize:  Long,
            immediateFlush:  Boolean, logCatEnabled:  Boolean, fileEnabled:  Boolean, resetConfig:  Boolean, internalDebug:  Boolean,
            anrEnabled:  Boolean, anrTimeInterval:  Int, anrMaxCount:  Int, isIgnoreDebugger:  Boolean
    ): TrackManager {
        if (anrEnabled) {
            // The watchdog is started and not kept, so nothing here can stop it later.
            val wd =  AnrWatchDog(anrTimeInterval, anrMaxCount)
            wd.setIgnoreDebugger(isIgnoreDebugger)
            wd.setAnrListener(LoggingAnrListener())
            wd.start()
        }
        TrackHelper.registerLifecycleCallbacks(context)
        if (android.os.Build.VERSION.SDK_INT <= 25) {
            // create file
            LogFileHelper.ensureFile(filePath, fileName)
            this@TrackManager.filePath = filePath
            this@TrackManager.fileName = fileName
            this@TrackManager.maxFileSize = maxFileSize.toString()
            this@TrackManager.maxBackupIndex = maxBackupIndex.toString()
            // configure
            Log4j2Configurer.configure(context,R.raw.track_log4j)
        } else {
            // configure
            val configurator = LogConfigurator(
                    filePath, fileName, LogHelper.toLog4jLevel(level), filePattern,
                    logCatPattern, maxBackupIndex, maxFileSize * 1024, immediateFlush,
                    logCatEnabled, fileEnabled, resetConfig, internalDebug)
            configurator.configure()
        }
        return this
    }

    /**
     * <pre>
     *     {"event":eventName,"properties":properties}
     * </pre>
     */
    @Keep
    fun track(eventName: String, properties: JSONObject?) {
        try {
            val event = JSONObject()
            event.put("event", eventName)
            if (properties != null) {
                event.put("properties", properties)
            }
            LogHelper.info(JsonFormatter.formatJson(event.toString()))
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.logStackTrace(e)
        }
    }
}
