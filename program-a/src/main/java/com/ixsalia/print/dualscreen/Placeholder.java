/*
 * An empty package-private class with no fields or methods.
 */
package com.ixsalia.print.dualscreen;

class Placeholder {}
