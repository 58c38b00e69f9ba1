/*
 * Describes one entry in a QR balance list, tagged as a search, add or balance entry, with name,
 * connection state, IP and brand.
 */
package com.sankuai.erp.retail.business.hardware.bean;

public class QrBalanceItem {

	public static final int ITEM_TYPE_SEARCH = 0;

	public static final int ITEM_TYPE_ADD = 1;

	public static final int ITEM_TYPE_BALANCE = 2;

	/**
	 * A new item has type 0, which is ITEM_TYPE_SEARCH, until the field is set.
	 */
	public int type;

	public String name;

	public boolean connected;

	public String ip;

	public String brand;
}
