/*
 * Holds one AI recognition result as text: its timing, the recognition data in raw and converted
 * form, and the session and image name it belongs to. Every value, times included, is a String, so
 * callers parse and format them.
 */
package com.jalririx.freshgoodsdistinguishsdk.bean;

public class AIRecognitionData {

	/**
	 * The fields are protected, not private, so subclasses can read and write them directly
	 * without going through the setters.
	 */
	protected String costTime;
	protected String recognitionData;
	protected String recognitionDataConvert;
	protected String sessionId;
	protected String sessionImageName;
	protected String startTime;

	public String getCostTime() {
		return costTime;
	}

	public String getRecognitionData() {
		return recognitionData;
	}

	public String getRecognitionDataConvert() {
		return recognitionDataConvert;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSessionImageName() {
		return sessionImageName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setCostTime(String costTime) {
		this.costTime = costTime;
	}

	public void setRecognitionData(String recognitionData) {
		this.recognitionData = recognitionData;
	}

	public void setRecognitionDataConvert(String recognitionDataConvert) {
		this.recognitionDataConvert = recognitionDataConvert;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSessionImageName(String sessionImageName) {
		this.sessionImageName = sessionImageName;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
