/*
 * Keeps an in-memory list of timestamped messages, capped at 300, and tells observers about
 * changes on the main thread. append, resetWith and registerObserver change state under the
 * object's lock, copy the list and pass the copy to publish. publish stores only the newest copy
 * and posts notifyRunnable once until that runnable runs. The runnable clears the flag, takes the
 * stored copy, drops cleared references and calls each live observer outside the lock. Observers
 * are held weakly, so a caller must keep its own reference or it stops getting updates.
 */
package com.ixsalia.db.sync

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

object SyncLog {
    /**
     * Oldest first. Every read and write happens under the object's lock.
     */
    private val entries = ArrayList<LogEntry>()
    /**
     * Cleared references are pruned lazily, on each registration and each notification.
     */
    private val observers = ArrayList<WeakReference<LogObserver>>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * True from the moment a post is made until notifyRunnable starts. Example: three appends
     * before the main thread runs cause one post, and observers see only the third copy.
     */
    private var scheduled = false
    private var snapshotEntries: List<LogEntry>? = null

    // Keeps only the latest pending list and posts at most one notification at a time.
    private fun publish(pending: List<LogEntry>) {
        var shouldPost = false
        synchronized(this) {
            snapshotEntries = pending
            if (!scheduled) {
                scheduled = true
                shouldPost = true
            }
        }

        if (shouldPost) {
            mainHandler.post(notifyRunnable)
        }
    }

    private fun addEntry(message: String) {
        // The caller holds the lock. At the 301st message the oldest is removed first, so the size
        // stays 300.
        if (entries.size >= 300) {
            entries.removeAt(0)
        }
        entries.add(LogEntry(System.currentTimeMillis(), message))
    }

    private fun copyEntries(): List<LogEntry> {
        return ArrayList(entries)
    }

    private fun removeObserver(observer: LogObserver) {
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val current = iterator.next().get()
            // Cleared references are also dropped during this scan. Matching is by identity, so an
            // equal but distinct observer is kept.
            if (current == null || current === observer) {
                iterator.remove()
            }
        }
    }

    private fun removeClearedReferences() {
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().get() == null) {
                iterator.remove()
            }
        }
    }

    private val notifyRunnable = Runnable {
        var snapshot: List<LogEntry>
        val livingObservers = ArrayList<LogObserver>()

        synchronized(this) {
            scheduled = false
            // Falls back to a fresh copy if no pending list is stored.
            snapshot = snapshotEntries ?: copyEntries()
            snapshotEntries = null
            removeClearedReferences()
            for (reference in observers) {
                val observer = reference.get()
                if (observer != null) {
                    livingObservers.add(observer)
                }
            }
        }

        // Observers are called after the lock is released, so they can call snapshot or append
        // from the callback. Each observer gets its own copy of the list.
        for (observer in livingObservers) {
            observer.onEntriesChanged(ArrayList(snapshot))
        }
    }

    /**
     * A null or empty message leaves the log empty, but observers are still notified.
     */
    fun resetWith(message: String?) {
        val pending: List<LogEntry>
        synchronized(this) {
            entries.clear()
            if (!message.isNullOrEmpty()) {
                addEntry(message)
            }
            pending = copyEntries()
        }
        publish(pending)
    }

    fun append(message: String?) {
        // A null or empty message changes nothing and triggers no notification.
        if (message.isNullOrEmpty()) {
            return
        }

        val pending: List<LogEntry>
        synchronized(this) {
            addEntry(message)
            pending = copyEntries()
        }
        publish(pending)
    }

    @Synchronized
    fun snapshot(): List<LogEntry> {
        return copyEntries()
    }

    @Synchronized
    fun unregister(observer: LogObserver) {
        removeObserver(observer)
    }

    /**
     * Registering the same instance again replaces its old reference, so no duplicate is added.
     * Every live observer is then notified, and the new one receives the current entries.
     */
    fun registerObserver(observer: LogObserver) {
        val pending: List<LogEntry>
        synchronized(this) {
            removeClearedReferences()
            removeObserver(observer)
            observers.add(WeakReference(observer))
            pending = copyEntries()
        }
        publish(pending)
    }

    data class LogEntry(
        val timestamp: Long,
        val message: String
    )

    interface LogObserver {
        fun onEntriesChanged(entries: List<LogEntry>)
    }
}
