/*
 * An empty package-private class that declares no fields, methods or constructors.
 */
package com.ixsalia.ui.dialog;

class UnusedHolder {
}
