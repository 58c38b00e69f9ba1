/*
 * Declares no members, so implementing it adds only a type tag.
 */
package com.ixsalia.opentable.common.table;

public interface TableMarker {
}
