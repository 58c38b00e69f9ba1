/*
 * Public subclass of SalesTableModelBase, exposing a public no-argument constructor.
 */
package com.ixsalia.sales.model;

public class SalesTableModel extends SalesTableModelBase {
    public SalesTableModel() {
        super();
    }
}
