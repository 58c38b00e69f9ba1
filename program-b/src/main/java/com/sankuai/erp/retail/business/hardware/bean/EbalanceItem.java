/*
 * Extends EBalance with a type tag, so one list can mix an add entry with balance entries. Its
 * toString prints the type with the inherited name, tick and connection fields.
 */
package com.sankuai.erp.retail.business.hardware.bean;

import com.sankuai.erp.base.service.serialport.ebalance.EBalance;

public class EbalanceItem extends EBalance {

	public static final int ITEM_TYPE_ADD = 1;

	public static final int ITEM_TYPE_EBALANCE = 2;

	/**
	 * Holds ITEM_TYPE_ADD (1) or ITEM_TYPE_EBALANCE (2) once set. A new instance starts at 0,
	 * which matches neither constant.
	 */
	public int type;

	public EbalanceItem() {
		// do nothing.
	}

	@Override
	public String toString() {
		return "EbalanceItem{" +
				"type=" + type +
				", name='" + name + '\'' +
				", tick=" + tick +
				", isConnected=" + isConnected +
				'}';
	}
}
