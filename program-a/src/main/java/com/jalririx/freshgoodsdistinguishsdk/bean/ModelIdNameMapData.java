/*
 * One row of the model id/name map: DBItemMatch gets a list of these from its database query and
 * copies the four tre fields of the first row into its match result.
 */
package com.jalririx.freshgoodsdistinguishsdk.bean;

public class ModelIdNameMapData {

	private String treCategoryId;
	private String treCategoryName;
	private String treItemId;
	private String treItemName;
	/**
	 * A plain int with no initializer, so it reads 0 until setUseFlag is called.
	 */
	private int useFlag;

	public String getTreCategoryId() {
		return treCategoryId;
	}

	public String getTreCategoryName() {
		return treCategoryName;
	}

	public String getTreItemId() {
		return treItemId;
	}

	public String getTreItemName() {
		return treItemName;
	}

	public int getUseFlag() {
		return useFlag;
	}

	public void setTreCategoryId(String treCategoryId) {
		this.treCategoryId = treCategoryId;
	}

	public void setTreCategoryName(String treCategoryName) {
		this.treCategoryName = treCategoryName;
	}

	public void setTreItemId(String treItemId) {
		this.treItemId = treItemId;
	}

	public void setTreItemName(String treItemName) {
		this.treItemName = treItemName;
	}

	public void setUseFlag(int useFlag) {
		this.useFlag = useFlag;
	}
}
