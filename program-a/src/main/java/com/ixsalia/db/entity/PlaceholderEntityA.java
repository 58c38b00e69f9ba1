/*
 * An empty class with no members, visible only inside this package.
 */
package com.ixsalia.db.entity;

class PlaceholderEntityA {
}
