/*
 * Declares an empty interface with no methods to implement.
 */
package com.ixsalia.r.tag;

public interface Tag2 {
}
