/*
 * Empty package-private class with no fields or methods.
 */
package com.ixsalia.pos.industry.weiorder;

class WeshopPlaceholder {
}
