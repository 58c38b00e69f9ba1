/*
 * Holds the member points settings: a points flag, a cash-credit flag, an integer ratio and two
 * exchange rates. loadFromDatabase builds a new instance and overwrites all five fields from
 * PosSettings. clone copies the same five fields one by one, and equals compares all five. Two
 * instances, for example a loaded one and an edited clone, are equal only when every setting
 * matches.
 */
package com.ixsalia.member.setting.points;

import com.ixsalia.db.PosSettings;
import com.ixsalia.member.setting.MemberGradeMarker;

/**
 * 会员积分设置数据
 **/
public class PointsSettings implements MemberGradeMarker {

    /**
     * 消费金额与积分比率
     */
    private int ratio = 100;
    /**
     * 是否启用该功能
     */
    private boolean pointsEnabled = false;
    /**
     * 积分抵用金额与积分的关系
     */
    private double moneyPerPoint = 1;//(***抵用1个积分 积分与换算比例默认是1:1)

    /**
     * 获得积分与消费金额比
     */
    private double pointsPerMoney = 1;//(消费***元获得1个积分)
    /**
     * 是否可以抵用现金
     */
    private boolean creditEnabled = true;

    /**
     * Every call reads PosSettings afresh and returns a new instance, so edits to an earlier
     * instance do not affect it.
     */
    public static PointsSettings loadFromDatabase() {
        final PointsSettings settings = new PointsSettings();
        settings.pointsEnabled = PosSettings.getInstance().isMemberPointsEnabled();
        settings.creditEnabled = PosSettings.getInstance().isMemberPointsCashEnabled();
        settings.ratio = PosSettings.getInstance().getMemberPointsRatio();
        // The second element of the rates pair goes to pointsPerMoney and the first to
        // moneyPerPoint. Swapping these lines would exchange the two rates.
        settings.pointsPerMoney = PosSettings.getInstance().getMemberPointsRates().second;
        settings.moneyPerPoint = PosSettings.getInstance().getMemberPointsRates().first;
        return settings;
    }

    /**
     * 获得积分与消费金额比
     */
    public void setPointsPerMoney(double pointsPerMoney){
        this.pointsPerMoney = pointsPerMoney;
    }

    /**
     * 积分抵用金额与积分的关系
     */
    public void setMoneyPerPoint(double moneyPerPoint){
        this.moneyPerPoint = moneyPerPoint;
    }

    /**
     * 是否可以抵用现金
     */
    public void setCreditEnabled(boolean creditEnabled) {
        this.creditEnabled = creditEnabled;
    }
    /**
     * 是否启用该功能
     */
    public void setPointsEnabled(boolean pointsEnabled) {
        this.pointsEnabled = pointsEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        // Null and objects of other types are never equal.
        if (obj == null) return false;
        if (!(obj instanceof PointsSettings)) return false;
        PointsSettings pointsSettings = (PointsSettings) obj;
        if (creditEnabled != pointsSettings.creditEnabled) return false;
        if (pointsEnabled != pointsSettings.pointsEnabled) return false;
        // ratio is an int widened exactly to double, so this bit comparison gives the same result
        // as comparing the ints.
        if (Double.doubleToLongBits(ratio) != Double.doubleToLongBits(pointsSettings.ratio)) return false;
        // These doubles use ==, so NaN never equals itself and 0.0 equals -0.0, unlike a bit
        // comparison.
        if (moneyPerPoint != pointsSettings.moneyPerPoint) return false;
        return pointsPerMoney == pointsSettings.pointsPerMoney;
    }

    public boolean isPointsEnabled() {
        return pointsEnabled;
    }

    public int getRatio() {
        return ratio;
    }

    public double getPointsPerMoney() {
        return pointsPerMoney;
    }

    public double getMoneyPerPoint() {
        return moneyPerPoint;
    }

    public boolean isCreditEnabled() {
        return creditEnabled;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    /**
     * Builds a new instance rather than calling super.clone. Every field is primitive, so changes
     * to the copy never reach the original.
     */
    @Override
    public PointsSettings clone() {
        final PointsSettings replica = new PointsSettings();
        replica.ratio = this.ratio;
        replica.creditEnabled = this.creditEnabled;
        replica.pointsEnabled = this.pointsEnabled;
        replica.pointsPerMoney = this.pointsPerMoney;
        replica.moneyPerPoint = this.moneyPerPoint;
        return replica;
    }
}
