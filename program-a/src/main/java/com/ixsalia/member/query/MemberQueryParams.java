/*
 * Builds the parameters of a member list request as a new string map on each call: the shop id
 * from the preferences, the page index, the fixed page size and, when filter params are given,
 * their filter and order, with null values sent as empty text. The map can also be wrapped in a
 * JSONObject.
 */
package com.ixsalia.member.query;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.member.FilterParams;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The parameters of a member list query: the shop, the page, the filter text and the order.
 */
public final class MemberQueryParams {

    /** Members per page. */
    public static final int PAGE_SIZE = 20;

    private MemberQueryParams() {
    }

    public static HashMap<String, String> buildMap(int pageIndex, FilterParams params) {
        HashMap<String, String> map = new HashMap<>();
        map.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        map.put("page_index", String.valueOf(pageIndex));
        map.put("page_size", String.valueOf(PAGE_SIZE));
        // With null params the filter and order keys are left out rather than sent empty.
        if (params != null) {
            map.put("filter", params.getFilter() == null ? "" : params.getFilter());
            map.put("orderBy", params.getOrderBy() == null ? "" : params.getOrderBy());
        }
        return map;
    }

    public static HashMap<String, String> create(int pageIndex, FilterParams params) {
        return buildMap(pageIndex, params);
    }

    public static JSONObject buildJson(int pageIndex, FilterParams params) {
        return new JSONObject(buildMap(pageIndex, params));
    }
}
