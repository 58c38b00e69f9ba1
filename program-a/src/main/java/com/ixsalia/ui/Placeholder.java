/*
 * Empty package-private class that declares no fields or methods.
 */
package com.ixsalia.ui;

class Placeholder {
}
