package com.ixsalia.auth;

import com.ixsalia.report.models.ReportRow;

import java.util.ArrayList;

/**
 * Its fields have getters only; with the default constructor, list and userName start as null and
 * time starts at 0.
 */
public class UserReportInfo {

	/**
	 * 当前登陆用户/交班用户
	 */
	private String userName;
	private ArrayList<ReportRow> list;
	/**
	 * 时间
	 */
	private long time;
	public ArrayList<ReportRow> getList() {
		return list;
	}
	public long getTime() {
		return time;
	}
	public String getUserName() {
		return userName;
	}
}
