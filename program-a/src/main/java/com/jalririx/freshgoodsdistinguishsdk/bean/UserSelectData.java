/*
 * Carries one user selection for a recognition session: the chosen item's id and name, price and
 * weight, the session id and image path, the recognition image name, start and cost times, and the
 * inTop and topN values. It shares most of its fields with CustomerSelectData, but spells the id
 * itemId rather than itemID and adds the start time and the two image fields.
 */
package com.jalririx.freshgoodsdistinguishsdk.bean;

public class UserSelectData {

	private String costTime;
	private String inTop;
	private String itemId;
	private String itemName;
	private String price;
	private String recognitionImageName;
	private String sessionId;
	private String sessionImagePath;
	private String startTime;
	/**
	 * The only numeric field, starting at 0; every other field is a String that starts null, so
	 * callers that compute with weight or price must parse them first.
	 */
	private int topN;
	private String weight;

	public String getCostTime() {
		return costTime;
	}

	public String getInTop() {
		return inTop;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public String getPrice() {
		return price;
	}

	public String getRecognitionImageName() {
		return recognitionImageName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSessionImagePath() {
		return sessionImagePath;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getTopN() {
		return topN;
	}

	public String getWeight() {
		return weight;
	}

	public void setCostTime(String costTime) {
		this.costTime = costTime;
	}

	public void setInTop(String inTop) {
		this.inTop = inTop;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRecognitionImageName(String recognitionImageName) {
		this.recognitionImageName = recognitionImageName;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSessionImagePath(String sessionImagePath) {
		this.sessionImagePath = sessionImagePath;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTopN(int topN) {
		this.topN = topN;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

}
