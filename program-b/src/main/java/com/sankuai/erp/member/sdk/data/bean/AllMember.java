/*
 * Wraps a list of members, filled from the JSON key "items" through Gson, together with a Page
 * object.
 */
package com.sankuai.erp.member.sdk.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class AllMember {

    @SerializedName("items")
    public List<Member> members;

    public Page page;

}
