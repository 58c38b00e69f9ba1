/*
 * Holds ticket print settings. The font defaults to "D" and the address, phone and extra text
 * default to empty strings, so no field starts null; toString lists all four.
 */
package com.sankuai.erp.retail.business.hardware.bean;

public class TicketConfigBean {

	public String font;

	public String address;

	public String phone;

	public String extra;

	public TicketConfigBean() {
		this.font = "D";
		this.address = "";
		this.phone = "";
		this.extra = "";
	}

	@Override
	public String toString() {
		return "TicketConfigBean{" +
				"font='" + font + '\'' +
				", address='" + address + '\'' +
				", phone='" + phone + '\'' +
				", extra='" + extra + '\'' +
				'}';
	}
}
