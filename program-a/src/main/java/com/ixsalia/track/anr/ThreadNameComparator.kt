/*
 * Orders threads with the given main thread last and the others by descending name, so "b" comes
 * before "a".
 */
package com.ixsalia.track.anr

import java.util.Comparator

/**
 * 线程名字比较器
 */
internal class ThreadNameComparator(private val mainThread: Thread) : Comparator<Thread> {

    override fun compare(thread1: Thread, thread2: Thread): Int {
        return when {
            thread1 === thread2 -> 0
            thread1 === mainThread -> 1
            thread2 === mainThread -> -1
            else -> thread2.name.compareTo(thread1.name)
        }
    }
}
