/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixsalia.pos.order;

class PlaceholderModel {
}
