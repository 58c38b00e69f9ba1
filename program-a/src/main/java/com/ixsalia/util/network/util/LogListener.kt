/*
 * Receives tagged log lines. HttpEventListener sends each finished call's timing text here.
 */
package com.ixsalia.util.network.util

interface LogListener {
    fun log(tag: String, msg: String)
}
