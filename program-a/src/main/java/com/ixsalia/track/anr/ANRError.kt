/*
 * Builds an Error whose cause chain carries captured thread stacks instead of its own trace.
 * create gathers the stacks into a TreeMap ordered by ThreadNameComparator, then links one
 * ThreadStack per entry so that the last entry becomes the outermost cause. Both classes empty
 * their stack trace in fillInStackTrace, so the only frames shown are the ones assigned from the
 * captured threads.
 */
package com.ixsalia.track.anr

import android.os.Looper
import java.util.TreeMap

/**
 * 主线程卡住时的错误，cause 链上依次是各线程的堆栈（主线程在最外层）
 */
class ANRError private constructor(message: String, cause: ThreadStack?) : Error(message, cause) {

    /**
     * 一个线程的名字、状态和堆栈
     */
    class ThreadStack(name: String, other: ThreadStack?) : Throwable(name, other) {
        override fun fillInStackTrace(): Throwable {
            // No trace of the creating thread is captured; create assigns the dumped thread's
            // frames right after construction.
            stackTrace = arrayOf()
            return this
        }
    }

    /**
     * 自身不带堆栈，堆栈在 cause 链中
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = arrayOf()
        return this
    }

    companion object {

        private const val DEFAULT_MESSAGE = "Application Not Responding"

        /**
         * @param message           错误消息
         * @param includeAllThreads 是否带上其他线程的堆栈
         */
        @JvmStatic
        fun create(message: String, includeAllThreads: Boolean): ANRError {
            val mainThread = Looper.getMainLooper().thread
            val stacks = TreeMap<Thread, Array<StackTraceElement>>(ThreadNameComparator(mainThread))
            if (includeAllThreads) {
                for ((thread, stack) in Thread.getAllStackTraces()) {
                    // Threads with an empty stack are dropped, except the main thread, which is
                    // kept in every case.
                    if (thread === mainThread || stack.isNotEmpty()) {
                        stacks[thread] = stack
                    }
                }
            }
            // Without includeAllThreads the map is still empty here, so the main thread's stack is
            // read at this moment and is the only one.
            if (!stacks.containsKey(mainThread)) {
                stacks[mainThread] = mainThread.stackTrace
            }
            var chain: ThreadStack? = null
            // The comparator sorts the main thread last, so it ends up outermost in the chain.
            for ((thread, stack) in stacks) {
                // Each new ThreadStack wraps the previous one as its cause, so after the loop
                // chain holds the last map entry.
                chain = ThreadStack(thread.name + " (state = " + thread.state + ")", chain).also {
                    it.stackTrace = stack
                }
            }
            return ANRError(message, chain)
        }

        /**
         * 只带主线程的堆栈
         */
        @JvmStatic
        fun createDefault(): ANRError = create(DEFAULT_MESSAGE, false)
    }
}
