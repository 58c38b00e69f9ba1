/*
 * Holds an image's path and url. The private id is still part of equals, hashCode and toString.
 */
package com.ixsalia.print.dualscreen

data class DualScreenImageEntity(
        private val id: Int,
        val path: String,
        val url: String
)
