/*
 * Declares an empty package-private class with no members.
 */
package com.ixsalia.ui;

class PlaceholderStub {
}
