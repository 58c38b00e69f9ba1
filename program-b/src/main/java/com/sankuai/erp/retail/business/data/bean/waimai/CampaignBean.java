/*
 * Plain holder for one campaign entry of an order detail: its id, reduction amount and type,
 * description text, reduction rule and source. Getters and setters read and write the fields
 * directly, with no checks. Only the constructor goes through PatchProxy, and unpatched it leaves
 * every field at its default, zero or null.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CampaignBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int campaignId;
    /**
     * The reduction amount is kept as a String while reduceType is an int; nothing here parses or
     * validates it.
     */
    private String reduceAmount;
    private int reduceType;
    private String campaignInfo;
    private String reduceRule;
    private int source;

    public CampaignBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8118bacfdfe8507cbeafeccced0fed3", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8118bacfdfe8507cbeafeccced0fed3", new Class[0], Void.TYPE);
        }
    }

    public int getCampaignId() {
        return this.campaignId;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public String getReduceAmount() {
        return this.reduceAmount;
    }

    public void setReduceAmount(String reduceAmount) {
        this.reduceAmount = reduceAmount;
    }

    public int getReduceType() {
        return this.reduceType;
    }

    public void setReduceType(int reduceType) {
        this.reduceType = reduceType;
    }

    public String getCampaignInfo() {
        return this.campaignInfo;
    }

    public void setCampaignInfo(String campaignInfo) {
        this.campaignInfo = campaignInfo;
    }

    public String getReduceRule() {
        return this.reduceRule;
    }

    public void setReduceRule(String reduceRule) {
        this.reduceRule = reduceRule;
    }

    public int getSource() {
        return this.source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
