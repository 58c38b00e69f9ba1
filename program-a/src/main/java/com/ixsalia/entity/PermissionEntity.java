/*
 * Mutable set of boolean flags that decide which operations are allowed, such as settling,
 * delivery, product editing and price changes. It is created by one of two constructors and can be
 * changed afterwards through the setters. Every flag starts false, so the four-argument
 * constructor leaves the remaining four flags denied.
 */
package com.ixsalia.entity;

import java.io.Serializable;

public class PermissionEntity implements Serializable {
	private boolean	settlePermission = false;
	private boolean	deliveryManagerPermission = false;
	private boolean	deliveryPermission = false;
	private boolean	productPermission = false;
	private boolean	phoneOrderEditPermission = false;
	private boolean itemPriceChange = false;
	//营业额-订单结算 权限
	private boolean orderSettlementPermission = false;


	/**
	 * 删除菜品权限
	 */
	private boolean deleteProductPermission;

	/**
	 * Argument order differs from field order: deleteProductPermission comes fifth, before
	 * phoneOrderEditPermission. For example, (true, false, false, true, true, false, false, false)
	 * grants settle, product and delete-product permissions only.
	 */
	public PermissionEntity(boolean settlePermission, boolean deliveryManagerPermission,
	                        boolean deliveryPermission, boolean productPermission, boolean deleteProductPermission,
	                        boolean phoneOrderEditPermission,
	                        boolean itemPriceChange, boolean orderSettlementPermission) {
		this.settlePermission = settlePermission;
		this.deliveryManagerPermission = deliveryManagerPermission;
		this.deliveryPermission = deliveryPermission;
		this.productPermission = productPermission;

		this.phoneOrderEditPermission = phoneOrderEditPermission;
		this.itemPriceChange = itemPriceChange;
		this.deleteProductPermission = deleteProductPermission;
		this.orderSettlementPermission = orderSettlementPermission;
	}

	public boolean hasDeleteProductPermission() {
		return deleteProductPermission;
	}

	public boolean hasDeliveryManagerPermission() {
		return deliveryManagerPermission;
	}

	public boolean hasDeliveryPermission() {
		return deliveryPermission;
	}

	public boolean hasProductPermission() {
		return productPermission;
	}

	public boolean hasSettlePermission() {
		return settlePermission;
	}

	public boolean isItemPriceChange() {
		return itemPriceChange;
	}

	public boolean isOrderSettlementPermission() {
		return orderSettlementPermission;
	}

	public boolean isPhoneOrderEditPermission() {
		return phoneOrderEditPermission;
	}

	/**
	 * Returns the same field as hasSettlePermission, so the two getters always agree.
	 */
	public boolean isSettlePermission() {
		return settlePermission;
	}

	public void setDeleteProductPermission(boolean deleteProductPermission) {
		this.deleteProductPermission = deleteProductPermission;
	}

	public void setDeliveryManagerPermission(boolean deliveryManagerPermission) {
		this.deliveryManagerPermission = deliveryManagerPermission;
	}

	public void setDeliveryPermission(boolean deliveryPermission) {
		this.deliveryPermission = deliveryPermission;
	}

	public void setItemPriceChange(boolean itemPriceChange) {
		this.itemPriceChange = itemPriceChange;
	}

	public void setOrderSettlementPermission(boolean orderSettlementPermission) {
		this.orderSettlementPermission = orderSettlementPermission;
	}

	public void setPhoneOrderEditPermission(boolean phoneOrderEditPermission) {
		this.phoneOrderEditPermission = phoneOrderEditPermission;
	}

	public void setProductPermission(boolean productPermission) {
		this.productPermission = productPermission;
	}

	public void setSettlePermission(boolean settlePermission) {
		this.settlePermission = settlePermission;
	}

	/**
	 * Sets only the first four flags. Delete-product, phone-order edit, item price change and
	 * order settlement stay false until their setters are called.
	 */
	public PermissionEntity(boolean settlePermission, boolean deliveryManagerPermission,
	                        boolean deliveryPermission, boolean productPermission) {
		this.settlePermission = settlePermission;
		this.deliveryManagerPermission = deliveryManagerPermission;
		this.deliveryPermission = deliveryPermission;
		this.productPermission = productPermission;
	}
}
