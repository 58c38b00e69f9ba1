/*
 * Declares a package-private class that has no members.
 */
package com.ixsalia.print.dualscreen.videocache.file;

class EmptyDiskHelper {
}
