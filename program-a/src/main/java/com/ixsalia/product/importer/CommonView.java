/*
 * View contract adding nothing to ProductBaseView's message and clear calls.
 */
package com.ixsalia.product.importer;

public interface CommonView extends ProductBaseView {
}
