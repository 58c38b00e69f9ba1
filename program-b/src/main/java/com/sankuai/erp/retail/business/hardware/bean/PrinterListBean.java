/*
 * Adds recommended and bonded flags to a Printer, both starting false, with getter and setter
 * pairs for each.
 */
package com.sankuai.erp.retail.business.hardware.bean;

import com.sankuai.erp.printer.db.entity.Printer;

public class PrinterListBean extends Printer {

	/**
	 * Both flags are public and also have accessors, so direct field access and the accessors read
	 * and write the same value.
	 */
	public boolean isRecommend;

	public boolean isBonded;

	public PrinterListBean() {
		this.isRecommend = false;
		this.isBonded = false;
	}

	public boolean isBonded() {
		return isBonded;
	}

	public void setBonded(final boolean isBonded) {
		this.isBonded = isBonded;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	public void setRecommend(final boolean isRecommend) {
		this.isRecommend = isRecommend;
	}
}
