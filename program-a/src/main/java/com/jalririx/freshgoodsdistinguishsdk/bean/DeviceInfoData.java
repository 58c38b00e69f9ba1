/*
 * Carries the company, group, store and device identifiers of one device as Strings; there is no
 * constructor logic, so each stays null until its setter is called.
 */
package com.jalririx.freshgoodsdistinguishsdk.bean;

public class DeviceInfoData {

	private String companyId;
	private String deviceNo;
	private String groupId;
	private String storeId;

	public String getCompanyId() {
		return companyId;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
}
