/*
 * Carries the state of one sync run (tag, retry count, result, state, percent progress and
 * message) between components as a Parcelable. Fixed percentages mark each stage of the run. The
 * syncing flag is static, so setSyncing on any instance changes what every instance reports. Only
 * six fields go into the parcel; the broadcast settings stay with the local object.
 */
package com.ixsalia.db.sync;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncProgessMessage implements Parcelable {
	/**
	 * Percent marks for the stages, rising from START at 0 through upload 58 and download 78 to
	 * COMPLETE at 100.
	 */
	public static int START = 0;
	public static int PROGRESS_PREPARE = 8;
	public static int PROGRESS_UPLOAD = 58;
	public static int PROGRESS_DOWNLOAD = 78;
	public static int PROGRESS_APPLY = 88;
	public static int PROGRESS_FINISH = 98;
	public static int COMPLETE = 100;

	public static String SERVICE_TYPE_KEY = "SERVICE_TYPE";

	/**
	 * Shared by all instances and never written to the parcel.
	 */
	public static boolean syncing;
	private String tag;
	private int retryCount;
	private int result;
	private int state;// 状态

	private int nProgress;// 百分比
	private String message;// 消息
	/** Whether each change of progress is broadcast (action {@link #broadcastAction}). */
	private boolean sendBroadcast;
	private String broadcastAction;

	public void setSendBroadcast(boolean sendBroadcast) {
		this.sendBroadcast = sendBroadcast;
	}

	public boolean isSendBroadcast() {
		return sendBroadcast;
	}

	public void setBroadcastAction(String broadcastAction) {
		this.broadcastAction = broadcastAction;
	}

	/** The action progress is broadcast under: the one set, else the tag. */
	public String getBroadcastAction() {
		// An empty action counts as unset, the same as null.
		return broadcastAction == null || broadcastAction.isEmpty() ? tag : broadcastAction;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setSyncing(boolean syncing) {
		SyncProgessMessage.syncing = syncing;
	}

	public String getMessage() {
		return message;
	}

	public int getProgress() {
		return nProgress;
	}

	public int getResult() {
		return result;
	}

	/**
	 * Resets the per-run fields for reuse but leaves syncing and both broadcast settings
	 * unchanged.
	 */
	public void init() {
		tag = "";
		retryCount = 0;
		result = 0;
		state = 0;
		nProgress = START;
		message = "";
	}

	public int getState() {
		return state;
	}

	public String getTag() {
		return tag;
	}

	public boolean isSyncing() {
		return syncing;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setProgress(int progress) {
		this.nProgress = progress;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public static final Parcelable.Creator<SyncProgessMessage> CREATOR = new SyncProgessMessageCreator();

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Whatever reads the parcel must read these in this exact order: string, four ints,
		// string.
		parcel.writeString(tag);
		parcel.writeInt(retryCount);
		parcel.writeInt(result);
		parcel.writeInt(state);
		parcel.writeInt(nProgress);
		parcel.writeString(message);
	}

	@Override
	public int describeContents() {
		// No field holds a file descriptor, so no content flags are reported.
		return 0;
	}

}
