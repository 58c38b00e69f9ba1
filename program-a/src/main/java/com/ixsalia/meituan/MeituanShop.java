/*
 * Holds one shop entry from the server's list. fromJson builds and returns a new instance, leaving
 * the receiver unchanged, with missing keys read as empty or 0; it never sets index, so index
 * stays -1.
 */
package com.ixsalia.meituan;

import org.json.JSONObject;

public class MeituanShop {
	public String poiId;
	public String name;
	public int isOpen;
	public int online;
	public int index=-1;

	public MeituanShop fromJson(JSONObject json){
		MeituanShop shop =  new MeituanShop();
		shop.poiId = json.optString("ePoiId");
		shop.name = json.optString("name");
		shop.isOpen = json.optInt("isOpen");
		shop.online = json.optInt("isOnline");
		return shop;
	}
}
