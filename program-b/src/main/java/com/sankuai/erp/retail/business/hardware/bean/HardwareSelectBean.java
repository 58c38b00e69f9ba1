/*
 * Holds one selectable hardware option: a display name, whether it is ticked, and an untyped extra
 * value.
 */
package com.sankuai.erp.retail.business.hardware.bean;

public class HardwareSelectBean {

	public String name;

	public boolean tick;

	public Object extra;

	public HardwareSelectBean(final String name, final boolean tick, final Object extra) {
		this.name = name;
		this.tick = tick;
		this.extra = extra;
	}
}
