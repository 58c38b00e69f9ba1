/*
 * Observable counter of log entries. increment and setCount notify observers after changing the
 * count, while consumeBatch subtracts 10 without notifying anyone.
 */
package com.ixsalia.dualscreenadvert.advert.logupload

import java.util.Observable

class LogCounter : Observable() {

    private var count: Int = 0

    fun getCount(): Int {
        return count
    }

    private fun notifyChanged() {
        setChanged()
        notifyObservers()
    }

    fun increment() {
        count++
        notifyChanged()
    }

    fun consumeBatch() {
        count -= 10
    }

    fun setCount(count: Int) {
        this.count = count
        notifyChanged()
    }
}
