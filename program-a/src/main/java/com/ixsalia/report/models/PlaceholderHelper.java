/*
 * An empty package-private class with no members or behavior.
 */
package com.ixsalia.report.models;

class PlaceholderHelper {
}
