/*
 * Holds filter and ordering strings that Moshi maps to and from the JSON keys filter, orderBy and
 * extend_filter_type; the last field has no accessor here, so only Moshi's reflection reads or
 * fills it.
 */
package com.ixsalia.member;

import com.squareup.moshi.Json;

public class FilterParams {
    @Json(name = "filter")
    private String filter;
    @Json(name = "orderBy")
    private String orderBy;

    @Json(name = "extend_filter_type")
    private String different;

    public String getFilter() {
        return filter;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
}
