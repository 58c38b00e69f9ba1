/*
 * Read-only row with a name, barcode, stock, price and unit. Nothing here assigns the fields, so a
 * new instance returns null strings and 0.0 numbers.
 */
package com.ixsalia.report.models;

public class ReportRow {

	private String name;
	private String barcode;
	private double stock;
	private double price;
	private String unit;

	public String getName() {
		return name;
	}

	public String getBarcode() {
		return barcode;
	}

	public double getStock() {
		return stock;
	}

	public double getPrice() {
		return price;
	}

	public String getUnit() {
		return unit;
	}

}
