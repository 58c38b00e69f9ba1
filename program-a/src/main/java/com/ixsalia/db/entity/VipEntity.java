/*
 * Holds a member's card, balance, points, level, charge and validity data as a serializable
 * record. It is filled through the short constructor, through the no-argument constructor plus
 * public fields, or through VipEntityBuilder. Static helpers test for the empty member and for
 * expiry. getEffectivePeriodString turns createTime and endTime, both strings of epoch
 * milliseconds, into a label from a string-array resource or into a date. Birthdays set through
 * setBirthday or the builder pass through CustomerVipEntity.settingBirthday.
 */
package com.ixsalia.db.entity;

import androidx.annotation.Keep;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 会员详情的实体类
 */
@Keep
public class VipEntity implements Serializable{
    //是否有效
    public boolean isActive = true;
    //vip云ID
    public long ID;
    //卡号
    public String card;
    //姓名
    public String name;
    //手机号
    public String phone;
    //账号余额
    public double balance;
    //生日
    private String birthday;
    //状态
    public String status;
    //积分
    public long point;
    //创建时间
    public String createTime;
    //到期时间
    public String endTime;
    //充值时间
    public String chargeTime;
    /**当前时间*/
    public String nowTime;
    //上次消费时间
    public String lastestTime;
    //可用赠送金额
    public double canUseGiftAmount;
    //本金（余额减去可用赠送金额）
    public double baseAmount;
    //已用赠送金额
    public double nowUseGiftAmount;
    //首次消费时赠送的积分
    public double firstSpendingCredits;

    //会员折扣率
    public double discount;
    //累计消费金额
    public double totalConsume;
    //累计消费次数
    public double consumeTimes;
    //会员等级编号
    public long levelNumber;
    //会员等级名称
    public String levelName;
    //新增/累计消费金额
    public double newAmount;
    //充值ID
    public long chargeId;
    //充值金额
    public double chargeAmount;
    //充值赠送金额
    public double chargeGrantAmount;

    //所属店铺ID
    public int belongShopID;
    //备注信息
    public String remark;
    //登录密码
    public String loginPassword;

    public long chageType;
    public double changePoint;

    public VipPasswordEntity vipPasswordEntity;

    /**
     * Has ID 0, so isNull reports it as the empty member; its strings are empty rather than null.
     */
    public static final VipEntity VIP_ENTITY_NONE = new VipEntity(0,"","","",0,0,0,0);

    /**
     * An ID of 0 counts as "no member" just like a null reference, so a stored entity whose ID was
     * never filled in is also treated as absent.
     */
    public static boolean isNull(VipEntity entity){
        if(entity == null){
            return true;
        }
        return entity.ID == 0;
    }
    /**
     * endTime 0 means no expiry. Otherwise the member is still effective up to and including
     * endTime: with endTime 1000, now 1000 gives true and now 1001 gives false.
     */
    public static boolean isMemberEffective(long now, long endTime) {
        if (endTime == 0) {
            return true;
        }
        if (now > endTime) {
            return false;
        }
        return true;
    }

    /**
     * Sets only these eight fields; the rest keep Java defaults, isActive stays true, and
     * baseAmount stays 0 rather than balance minus canUseGiftAmount.
     */
    public VipEntity(long id, String card, String name, String phone, double balance, double discount, int point, int belongShopID) {
        ID = id;
        this.card = card;
        this.name = name;
        this.phone = phone;
        this.balance = balance;
        this.discount = discount;
        this.point = point;
        this.belongShopID = belongShopID;
    }

    public static final int MEMBER_EFFECTIVE_FOREVER = 0;// 永久
    public static final int MEMBER_EFFECTIVE_A_YEARE = 1;// 一年
    public static final int MEMBER_EFFECTIVE_HALF_ONE_YEAR = 2;// 半年
    public static final int MEMBER_EFFECTIVE_ONE_MONTH = 3;// 一个月
    public static final int MEMBER_EFFECTIVE_CUSTOME = 4;// 自定义

    /**
     * Used when fields are assigned directly; createTime and endTime must be filled before
     * getEffectivePeriodString is called.
     */
    public VipEntity() {
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Normalizes through CustomerVipEntity.settingBirthday, so getBirthday can return a value that
     * differs from the argument.
     */
    public void setBirthday(String birthday) {
        this.birthday = CustomerVipEntity.settingBirthday(birthday);
    }

    /**
     * createTime and endTime must hold decimal millisecond strings; Long.valueOf throws
     * NumberFormatException when either is null or not a number.
     */
    public String getEffectivePeriodString(long now) {
        String[] memberString = DbApplication.Companion.getApplication().getResources().getStringArray(R.array.list_member_effective_period);

        long startTime = Long.valueOf(createTime);

        long endTime = Long.valueOf(this.endTime);

        long vipEffective = 0;


        vipEffective = endTime - startTime;


        // Expiry is checked before the span is classified, so a one-year membership whose endTime
        // has passed shows the expired text, not the one-year label.
        if (endTime != 0 && now > endTime) {
            return DbApplication.Companion.getApplication().getString(R.string.member_expired);
        }

        // 到期时间为 0 表示永久有效
        if (vipEffective == -startTime) {
            return memberString[0];
        }

        // toDays truncates. A span of 365 days is 365 × 86,400,000 = 31,536,000,000 ms and gives
        // 365; a span a few hours shorter gives 364. That is why each preset accepts two
        // neighbouring day counts.
        long day = TimeUnit.MILLISECONDS.toDays(vipEffective);

        // Indices 0 to 3 of the resource array follow the same numbering as
        // MEMBER_EFFECTIVE_FOREVER through MEMBER_EFFECTIVE_ONE_MONTH.
        if (day == 364 || day == 365) {
            return memberString[1];
        }

        if (day == 182 || day == 183) {
            return memberString[2];
        }

        if (day == 29 || day == 30) {
            return memberString[3];
        }

        // Any span that matches no preset is shown as its end date, formatted in the device's
        // default time zone. For example, a 90-day span appears as the date endTime falls on.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(endTime));
    }



    /**
     * Same classification as the overload above, but it reads the clock itself, so results depend
     * on the current time and are harder to test than passing now explicitly.
     */
    public String getEffectivePeriodString() {
        String[] memberString = DbApplication.Companion.getApplication().getResources().getStringArray(R.array.list_member_effective_period);
        long startTime = Long.valueOf(createTime);
        long endTime = Long.valueOf(this.endTime);
        long vipEffective = 0;
        vipEffective = endTime - startTime;
        if (endTime != 0 && System.currentTimeMillis() > endTime) {
            return DbApplication.Companion.getApplication().getString(R.string.member_expired);
        }
        // 到期时间为 0 表示永久有效
        if (vipEffective == -startTime) {
            return memberString[0];
        }
        long day = TimeUnit.MILLISECONDS.toDays(vipEffective);
        if (day == 364 || day == 365) {
            return memberString[1];
        }
        if (day == 182 || day == 183) {
            return memberString[2];
        }
        if (day == 29 || day == 30) {
            return memberString[3];
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(endTime));
    }

    /**
     * Copies every builder field. loginPassword, chageType, changePoint and firstSpendingCredits
     * are not in the builder and keep their defaults.
     */
    private VipEntity(VipEntityBuilder builder) {
        ID = builder.ID;
        card = builder.card;
        name = builder.name;
        phone = builder.phone;
        balance = builder.balance;
        // The builder's setBirthday already passed the value through settingBirthday, and it
        // passes through it once more here.
        birthday = CustomerVipEntity.settingBirthday(builder.birthday);
        status = builder.status;
        point = builder.point;
        createTime = builder.createTime;
        lastestTime = builder.lastestTime;
        canUseGiftAmount = builder.canUseGiftAmount;
        // Fixed at build time from the built balance and gift amount. With balance 100 and
        // canUseGiftAmount 30, baseAmount is 70. Later changes to either field do not update it.
        baseAmount = balance - canUseGiftAmount;
        nowUseGiftAmount = builder.nowUseGiftAmount;
        discount = builder.discount;
        totalConsume = builder.totalConsume;
        consumeTimes = builder.consumeTimes;
        levelNumber = builder.levelNumber;
        levelName = builder.levelName;
        newAmount = builder.newAmount;
        chargeId = builder.chargeId;
        chargeAmount = builder.chargeAmount;
        chargeGrantAmount = builder.chargeGrantAmount;
        belongShopID = builder.belongShopID;
        remark = builder.remark;
        vipPasswordEntity = builder.vipPasswordEntity;
        chargeTime = builder.chargeTime;
        endTime = builder.endTime;
        nowTime = builder.nowTime;
    }

    /**
     * Recomputes balance minus canUseGiftAmount from the current field values, unlike the
     * baseAmount snapshot taken at build time.
     */
    public double getPrincipal() {
        return balance - canUseGiftAmount;
    }

    @Override
    public String toString() {
        // loginPassword is printed as "******" when set and as null otherwise, so logs show
        // whether a password exists but never its text.
        return "VipEntity{" +
                "ID=" + ID +
                ", card='" + card + '\'' +
                ", name='" + name + '\'' +
                ", loginPassword='" + (loginPassword == null ? null : "******") + '\'' +
                ", phone='" + phone + '\'' +
                ", balance=" + balance +
                ", birthday='" + birthday + '\'' +
                ", status='" + status + '\'' +
                ", point=" + point +
                ", createTime='" + createTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", chargeTime='" + chargeTime + '\'' +
                ", nowTime='" + nowTime + '\'' +
                ", lastestTime='" + lastestTime + '\'' +
                ", canUseGiftAmount='" + canUseGiftAmount + '\'' +
                ", nowUseGiftAmount='" + nowUseGiftAmount + '\'' +
                ", firstSpendingCredits='" + firstSpendingCredits + '\'' +
                ", discount=" + discount +
                ", totalConsume=" + totalConsume +
                ", consumeTimes=" + consumeTimes +
                ", levelNumber=" + levelNumber +
                ", levelName='" + levelName + '\'' +
                ", newAmount=" + newAmount +
                ", chargeId=" + chargeId +
                ", chargeAmount=" + chargeAmount +
                ", chargeGrantAmount=" + chargeGrantAmount +
                ", belongShopID=" + belongShopID +
                ", remark='" + remark + '\'' +
                ", chageType=" + chageType +
                ", changePoint=" + changePoint +
                ", isActive=" + isActive +
                ", vipPasswordEntity=" + vipPasswordEntity +
                '}';
    }

    /**
     * ID is final and required, together with card and phone, by the only constructor. Fields
     * without a setter can be given values only through the public fields chargeTime,
     * canUseGiftAmount, nowUseGiftAmount and newAmount; the rest stay 0 or null.
     */
    public static class VipEntityBuilder {
        //vip云ID
        private final long ID;
        //卡号
        private String card;
        //姓名
        private String name;
        //手机号
        private String phone;
        //账号余额
        private double balance;
        //生日
        private String birthday;
        //状态
        private String status;
        //积分
        private int point;
        //创建时间
        private String createTime;
        //到期时间
        private String endTime;
        //充值时间
        public String chargeTime;
        /**当前时间*/
        private String nowTime;
        //上次消费时间
        private String lastestTime;
        //可用赠送金额
        public double canUseGiftAmount;
        //已用赠送金额
        public double nowUseGiftAmount;

        private double discount;
        //累计消费金额
        private double totalConsume;
        //累计消费次数
        private double consumeTimes;
        //会员等级编号
        private long levelNumber;
        //会员等级名称
        private String levelName;
        //新增/累计消费金额
        public double newAmount;
        //充值ID
        private long chargeId;
        //充值金额
        private double chargeAmount;
        //充值赠送金额
        private double chargeGrantAmount;

        //所属店铺ID
        private int belongShopID;
        //备注信息
        private String remark;

        private VipPasswordEntity vipPasswordEntity;

        public VipEntityBuilder setBalance(double balance) {
            this.balance = balance;
            return this;
        }

        public VipEntityBuilder setBirthday(String birthday) {
            // The value is normalized when set, before build copies it into the entity.
            this.birthday = CustomerVipEntity.settingBirthday(birthday);
            return this;
        }

        public VipEntityBuilder setStatus(String status) {
            this.status = status;
            return this;
        }

        /**
         * Takes an int, which the entity widens to its long point field.
         */
        public VipEntityBuilder setPoint(int point) {
            this.point = point;
            return this;
        }

        public VipEntityBuilder setCreateTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        public VipEntityBuilder setLevelNumber(long levelNumber) {
            this.levelNumber = levelNumber;
            return this;
        }

        public VipEntityBuilder setLevelName(String levelName) {
            this.levelName = levelName;
            return this;
        }

        public VipEntityBuilder setBelongShopID(int belongShopID) {
            this.belongShopID = belongShopID;
            return this;
        }

        public VipEntityBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public VipEntityBuilder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public VipEntityBuilder setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public VipEntityBuilder setChargeTime(String chargeTime) {
            this.chargeTime = chargeTime;
            return this;
        }

        public VipEntityBuilder setNowTime(String nowTime) {
            this.nowTime = nowTime;
            return this;
        }

        public VipEntityBuilder setCanUseGiftAmount(double canUseGiftAmount) {
            this.canUseGiftAmount = canUseGiftAmount;
            return this;
        }

        public VipEntityBuilder setVipPasswordEntity(VipPasswordEntity vipPasswordEntity) {
            this.vipPasswordEntity = vipPasswordEntity;
            return this;
        }

        public VipEntityBuilder(long id, String card, String phone) {
            ID = id;
            this.card = card;
            this.phone = phone;
        }


        /**
         * Each call creates a new entity from the builder's current values, so one builder can
         * produce several entities.
         */
        public VipEntity build() {
            return new VipEntity(this);
        }
    }


}
