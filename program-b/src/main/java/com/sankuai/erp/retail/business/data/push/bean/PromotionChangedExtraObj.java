/*
 * SerializedName lets Gson bind the snake_case keys modified_time, change_type and campaign_id to
 * these camelCase fields; an absent key leaves 0 or null.
 */
package com.sankuai.erp.retail.business.data.push.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/*
活动变更消息体中的extra json字段对应结构实体
 */
public class PromotionChangedExtraObj implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("modified_time")
    public long modifiedTime;
    @SerializedName("change_type")
    public String changeType;
    @SerializedName("campaign_id")
    public long campaignId;

}
