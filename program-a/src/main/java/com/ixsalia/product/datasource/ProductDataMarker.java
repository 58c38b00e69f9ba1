package com.ixsalia.product.datasource;

/**
 * Marker interface.
 */
public interface ProductDataMarker {

}
