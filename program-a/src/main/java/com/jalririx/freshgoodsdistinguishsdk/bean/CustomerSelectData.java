/*
 * Records one customer selection for a session: the item id and name, weight, price and time cost,
 * plus the inTop and topN values. Every field except topN is a String and starts null.
 */
package com.jalririx.freshgoodsdistinguishsdk.bean;

public class CustomerSelectData {

	private String costTime;
	private String inTop;
	private String itemID;
	private String itemName;
	private String sessionId;
	/**
	 * The only numeric field; it reads 0 until setTopN is called.
	 */
	private int topN;
	private String weight;
	private String price;

	public String getCostTime() {
		return costTime;
	}

	public String getInTop() {
		return inTop;
	}

	public String getItemID() {
		return itemID;
	}

	public String getItemName() {
		return itemName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getTopN() {
		return topN;
	}

	public String getWeight() {
		return weight;
	}

	/**
	 * Price is read through getprice, with a lower-case p, and written through setPrice.
	 */
	public String getprice() {
		return price;
	}


	public void setCostTime(String costTime) {
		this.costTime = costTime;
	}

	public void setInTop(String inTop) {
		this.inTop = inTop;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setTopN(int topN) {
		this.topN = topN;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

}
