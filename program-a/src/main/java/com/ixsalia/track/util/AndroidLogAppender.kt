/*
 * Sends log4j logging events to Android's Log. One layout renders the tag and another renders the
 * message. The constructor stores the message layout as the appender's own layout. append then
 * picks the Log method that matches the event's level, and it passes the throwable along when the
 * event carries one.
 */
package com.ixsalia.track.util

import android.util.Log
import org.apache.log4j.AppenderSkeleton
import org.apache.log4j.Layout
import org.apache.log4j.PatternLayout
import org.apache.log4j.Priority
import org.apache.log4j.spi.LoggingEvent

/**
 * By default the tag is the logger's category name ("%c") and the message is the event text
 * followed by a line separator ("%m%n").
 */
internal class AndroidLogAppender constructor(
        messageLayout: Layout = PatternLayout("%m%n"),
        private var tagLayout: Layout = PatternLayout("%c")
) : AppenderSkeleton() {

    init {
        layout = messageLayout
    }

    /**
     * Returning true tells log4j that this appender formats its output through a layout.
     */
    override fun requiresLayout(): Boolean {
        return true
    }

    override fun append(le: LoggingEvent) {
        // An event whose level matches none of the branches below is dropped without output.
        when (le.level.toInt()) {
            Priority.DEBUG_INT ->
                if (le.throwableInformation != null)
                    Log.d(tagLayout.format(le), layout.format(le), le.throwableInformation.throwable)
                else
                    Log.d(tagLayout.format(le), layout.format(le))

            Priority.INFO_INT ->
                if (le.throwableInformation != null)
                    Log.i(tagLayout.format(le), layout.format(le), le.throwableInformation.throwable)
                else
                    Log.i(tagLayout.format(le), layout.format(le))

            Priority.WARN_INT ->
                if (le.throwableInformation != null)
                    Log.w(tagLayout.format(le), layout.format(le), le.throwableInformation.throwable)
                else
                    Log.w(tagLayout.format(le), layout.format(le))

            Priority.ERROR_INT ->
                if (le.throwableInformation != null)
                    Log.e(tagLayout.format(le), layout.format(le), le.throwableInformation.throwable)
                else
                    Log.e(tagLayout.format(le), layout.format(le))

            Priority.FATAL_INT ->
                if (le.throwableInformation != null)
                    Log.wtf(tagLayout.format(le), layout.format(le), le.throwableInformation.throwable)
                else
                    Log.wtf(tagLayout.format(le), layout.format(le))

            // An event with level value 5000 goes to Log.v.
            5000 ->
                if (le.throwableInformation != null)
                    Log.v(tagLayout.format(le), layout.format(le), le.throwableInformation.throwable)
                else
                    Log.v(tagLayout.format(le), layout.format(le))

        }
    }

    /**
     * The appender holds no resource of its own, so there is nothing to release.
     */
    override fun close() {
        // don't close anything
    }
}
