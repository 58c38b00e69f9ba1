package com.ixsalia.util;

/**
 * Has no members. It is package-private, so it is visible only inside com.ixsalia.util.
 */
class EmptyPlaceholder {
}
