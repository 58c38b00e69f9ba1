/*
 * Error view contract with only ProductBaseView's message and clear calls.
 */
package com.ixsalia.product.importer;

public interface ErrorView extends ProductBaseView {
}
