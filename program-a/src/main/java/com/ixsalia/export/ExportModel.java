/*
 * An interface with no methods that stands for the data handed to an ExportController.
 */
package com.ixsalia.export;

public interface ExportModel {
}
