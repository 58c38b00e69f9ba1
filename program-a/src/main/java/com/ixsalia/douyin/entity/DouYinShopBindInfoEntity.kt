/*
 * Immutable serializable record of a shop's bind status and mode codes, error text, OAuth
 * identifiers and link, open flag and name.
 */
package com.ixsalia.douyin.entity

import java.io.Serializable

data class DouYinShopBindInfoEntity(val bindStatus: Int, val errorMsg: String, val mode: Int, val oAuthAccountId: String, val oAuthPoiId: String, val oauthLink: String, val open: Boolean, val shopName: String) : Serializable
