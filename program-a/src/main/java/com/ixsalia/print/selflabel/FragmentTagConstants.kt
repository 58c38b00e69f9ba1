/*
 * Supplies the tag that means no fragment is shown yet.
 */
package com.ixsalia.print.selflabel

object FragmentTagConstants {
    private const val FRAGMENT_NONE = "none"

    fun getNoneFragmentTag(): String {
        return FRAGMENT_NONE
    }
}
