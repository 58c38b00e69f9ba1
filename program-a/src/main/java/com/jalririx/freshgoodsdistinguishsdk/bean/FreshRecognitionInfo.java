/*
 * Bundles one recognition event: the captured Bitmap, a millisecond timestamp, the AI result and
 * the customer's selection, plus three boolean flags with fixed starting values.
 */
package com.jalririx.freshgoodsdistinguishsdk.bean;

import android.graphics.Bitmap;

public class FreshRecognitionInfo {
	/**
	 * Stored as given, with no copy, so the caller's later changes to the Bitmap, or its
	 * recycling, show through here.
	 */
	private Bitmap bitmap;
	/**
	 * Stays 0 until setCurTimeMillis is called.
	 */
	private long curTimeMillis;
	private boolean isOver = false;
	private AIRecognitionData aiData;
	private CustomerSelectData customerSelectData;
	private boolean uploadReportCall = false;
	/**
	 * The only flag that starts true, so isSaveData returns true unless setSaveData(false) is
	 * called.
	 */
	private boolean saveData = true;

	public AIRecognitionData getAiData() {
		return aiData;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public long getCurTimeMillis() {
		return curTimeMillis;
	}

	public CustomerSelectData getCustomerSelectData() {
		return customerSelectData;
	}

	public boolean isOver() {
		return isOver;
	}

	public boolean isSaveData() {
		return saveData;
	}

	public boolean isUploadReportCall() {
		return uploadReportCall;
	}

	public void setAiData(AIRecognitionData aiData) {
		this.aiData = aiData;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setCurTimeMillis(long curTimeMillis) {
		this.curTimeMillis = curTimeMillis;
	}

	public void setCustomerSelectData(CustomerSelectData customerSelectData) {
		this.customerSelectData = customerSelectData;
	}

	public void setOver(boolean over) {
		isOver = over;
	}

	public void setSaveData(boolean saveData) {
		this.saveData = saveData;
	}

	public void setUploadReportCall(boolean uploadReportCall) {
		this.uploadReportCall = uploadReportCall;
	}

}
