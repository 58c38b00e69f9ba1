package com.ixsalia.db.entity;

import android.util.Pair;

import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员等级及折扣: one member level with its upgrade amount, discount (percent of the price paid)
 * and point rule.
 */
public class MemberRankDiscount implements ISelectItemEntity, Serializable, Cloneable {
    /**
     * rankStatus 1 marks a level that is deleted but still kept for the members holding it.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_DELETED = 1;

    private long id;
    private int number;
    private double rankAmount;
    private double rankDiscount;
    private String rankName;
    /**
     * The point rule: pointAmount of spending earns pointValue points.
     */
    private double pointAmount;
    private int pointValue;
    private int upgradeRuleType;
    private int rankStatus = STATUS_NORMAL;

    /**
     * A level whose point rule is the default: 1 of spending earns 1 point.
     */
    public MemberRankDiscount(long id, int number, double rankAmount, double rankDiscount, String rankName) {
        this(id, number, rankAmount, rankDiscount, rankName, 1.0, 1);
    }

    public MemberRankDiscount(long id, int number, double rankAmount, double rankDiscount, String rankName,
                              double pointAmount, int pointValue) {
        this.id = id;
        this.number = number;
        this.rankAmount = rankAmount;
        this.rankDiscount = rankDiscount;
        this.rankName = rankName;
        this.pointAmount = pointAmount;
        this.pointValue = pointValue;
    }

    public long getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public double getRankAmount() {
        return rankAmount;
    }

    public void setRankAmount(double rankAmount) {
        this.rankAmount = rankAmount;
    }

    public double getRankDiscount() {
        return rankDiscount;
    }

    public void setRankDiscount(double rankDiscount) {
        this.rankDiscount = rankDiscount;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public int getRankStatus() {
        return rankStatus;
    }

    public void setRankStatus(int rankStatus) {
        this.rankStatus = rankStatus;
    }

    public int getUpgradeRuleType() {
        return upgradeRuleType;
    }

    public void setUpgradeRuleType(int upgradeRuleType) {
        this.upgradeRuleType = upgradeRuleType;
    }

    /**
     * A level with an upgrade amount is reached automatically once that amount is met.
     */
    public boolean isAutoUpgrade() {
        return rankAmount > 0;
    }

    /**
     * The point rule as (points, spending amount).
     */
    public Pair<Integer, Double> getPoint() {
        return new Pair<>(pointValue, pointAmount);
    }

    /**
     * The levels of the partner-level answer ("data"."levels"), each given the upgrade rule of the
     * member-upgrade answer.
     */
    public static List<MemberRankDiscount> fromJson(JSONObject upgrade, JSONObject levels) {
        List<MemberRankDiscount> ranks = new ArrayList<>();
        // Both services answer code and data, as the member settings read them.
        upgrade = upgrade.has("data") ? upgrade.optJSONObject("data") : upgrade;
        levels = levels.has("data") ? levels.optJSONObject("data") : levels;
        JSONArray array = levels.optJSONArray("levels");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            MemberRankDiscount rank = new MemberRankDiscount(item.optLong("id"), item.optInt("number"),
                    item.optDouble("rankAmount", 0), item.optDouble("rankDiscount", 100), item.optString("rankName"),
                    item.optDouble("pointAmount", 1), item.optInt("pointValue", 1));
            rank.setUpgradeRuleType(upgrade.optInt("upgradeRuleType"));
            rank.setRankStatus(item.optInt("rankStatus", STATUS_NORMAL));
            ranks.add(rank);
        }
        return ranks;
    }

    @Override
    public long getIdOfItem() {
        return id;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return rankName;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return rankName;
    }

    @Override
    public MemberRankDiscount clone() throws CloneNotSupportedException {
        return (MemberRankDiscount) super.clone();
    }
}
