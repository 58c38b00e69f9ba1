package com.ixsalia.report.interactor.changepayment

/** Reads the current wall-clock time in milliseconds. */
object CurrentMillisFunction : () -> Long {
    /**
     * Wall-clock time, so values can jump if the device clock changes.
     */
    override fun invoke(): Long = System.currentTimeMillis()
}
