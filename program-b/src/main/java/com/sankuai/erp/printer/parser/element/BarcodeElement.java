/*
 * Element handler for the "barcode" tag; it inherits BaseElement's attribute parsing and adds no
 * output of its own.
 */
package com.sankuai.erp.printer.parser.element;

public class BarcodeElement extends BaseElement {

    public BarcodeElement() {
        super("barcode");
    }

}
