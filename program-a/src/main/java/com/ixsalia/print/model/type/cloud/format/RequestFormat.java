/*
 * Declares a marker interface with no methods; both cloud request builders implement it.
 */
package com.ixsalia.print.model.type.cloud.format;

public interface RequestFormat {
}
