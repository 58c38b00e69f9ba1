/*
 * Empty package-private class with no members or behaviour.
 */
package com.ixsalia.ui.dialog;

class PlaceholderHolder {
}
