/*
 * Public-field model of a member level whose defaults, such as status 1 and coverType 1, are
 * filled in at construction.
 */
package com.sankuai.erp.member.sdk.data.bean;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

/**
 * 会员等级模型
 */
public class MemberLevel {
    //会员等级id
    @SuppressFBWarnings
    public Integer id = null;
    //会员等级名称
    public String name, url, campaignDesc, cardName;
    public int discountsId = 0, discount = 0, status = 1;
    // 成长值
    public int expThreshold = 0;
    // 会员等级封面
    public int coverType = 1;
    // 会员等级封面颜色
    public String color = "Color030";

    //积分多少给多少点会员经验值
    public int rewardPoint = 0;

    //是否为默认会员等级
    public int defaultLevel = 0;

    public boolean selected = false;

    public long memberCount;

    public final static int LEVEL_DEFAULT = 1, LEVEL_NORMAL = 2;

    /**
     * Joins name and campaignDesc as "name (desc)"; a null in either shows as the text null, for
     * example "Gold (null)".
     */
    public String descName() {
        return name + " (" + campaignDesc + ")";
    }
}
