/*
 * Gathers SQL, filter and field text in three public builders that callers append to directly,
 * then read back as strings.
 */
package com.ixsalia.db.entity;

public class SqlBuilder {
	public final StringBuilder sql = new StringBuilder(512);
	public final StringBuilder filters = new StringBuilder(128);
	public final StringBuilder fields = new StringBuilder(64);
	/**
	 * Removes exactly one trailing character, whatever it is; an empty builder is left unchanged.
	 */
	public void trimFilters() {
		if(filters.length()>0) {
			filters.setLength(filters.length()-1);
		}
	}
	public void trimSql() {
		if(sql.length()>0) {
			sql.setLength(sql.length()-1);
		}
	}
	public String getFilters(){
		return filters.toString();
	}
	/**
	 * Returns the text of the fields builder.
	 */
	public String getRead(){
		return fields.toString();
	}
	public String getSql(){
		return sql.toString();
	}
}
