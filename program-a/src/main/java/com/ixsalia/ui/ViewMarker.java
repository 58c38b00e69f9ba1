/*
 * Empty public interface with no methods, so implementing it adds no behaviour.
 */
package com.ixsalia.ui;

public interface ViewMarker {
}
