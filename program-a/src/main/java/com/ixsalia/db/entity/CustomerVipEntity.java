/*
 * Holds a member's customer record on top of the fields inherited from VipEntity, adding address,
 * area, landMank, gender and member and deduction flags. settingBirthday turns a "month-day"
 * birthday into a full date, and getDate splits either form into numeric parts. Instances come
 * from the eight-argument constructor, which maps its parameters onto inherited fields, or from a
 * CustomerVipEntityBuilder whose fields are copied one by one.
 */
package com.ixsalia.db.entity;

import com.ixsalia.util.toast.StringUtils;

import java.io.Serializable;

/**
 * VIP对象
 */
public class CustomerVipEntity extends VipEntity implements Serializable
{

    /**
     * 出生年月日
     */
    public static class BirthDate {
        public int year;
        public int month;
        public int day;
    }

    /**
     * One shared instance built with ID 0, an empty card, name and phone, and zero amounts; its
     * fields are public, so a change through any reference is seen by every user of the constant.
     */
    public static final CustomerVipEntity CUSTOMER_VIP_ENTITY_NONE = new CustomerVipEntity(0L, "", "", "",0, 0, 0,0);

    public String address;
    public String area;
    public String landMank;
    public int gender;
    public boolean isMemBer;

    private boolean isDeduction;

    public boolean isDeduction() {
        return isDeduction;
    }

    public void setDeduction(boolean deduction) {
        isDeduction = deduction;
    }

    public static BirthDate getDate(String birthday) {
        BirthDate date = new BirthDate();
        // Splitting on "-" reads "1990-05-12" as year 1990, month 4, day 12, and "05-12" as month
        // 4, day 12 with the year left at 0; any other part count returns all zeros. A null string
        // or a non-numeric part throws.
        String strs[] = birthday.split("-");
        if (strs.length > 2) {
            date.year = Integer.parseInt(strs[0]);
            // Month is stored zero-based, so January is 0.
            date.month = Integer.valueOf(strs[1]) - 1;
            date.day = Integer.valueOf(strs[2]);
        } else if (strs.length == 2) {
            date.month = Integer.valueOf(strs[0]) - 1;
            date.day = Integer.valueOf(strs[1]);
        }
        return date;
    }

    /**
     * 设置会员生日
     *
     * @param birthday 会员生日
     * @return 返回统一格式的会员生日
     */
    public static String settingBirthday(String birthday) {
        if (StringUtils.isNull(birthday)) {
            return "";
        } else {
            // Only a two-part "month-day" value gets the year 1990 put in front, so "05-12"
            // becomes "1990-05-12" and getDate then reads a full date; other forms pass through
            // unchanged.
            if (birthday != null && birthday.split("-").length == 2) {
                return "1990-" + birthday;
            }
        }
        return birthday;
    }


    /**
     * Maps num to card, yuE to balance, zheKou to discount and jiFen to point; every other
     * inherited field keeps its default.
     */
    public CustomerVipEntity(long ID, String num, String name, String phone, double yuE, double zheKou, int jiFen,int belongShopID) {
        this.ID = ID;
        this.card = num;
        this.name = name;
        this.phone = phone;
        this.balance = yuE;
        this.discount = zheKou;
        this.point = jiFen;
        this.belongShopID = belongShopID;
    }



    public CustomerVipEntity() {
    }

    private CustomerVipEntity(CustomerVipEntityBuilder builder) {
        this.ID = builder.ID;
        this.card = builder.card;
        this.name = builder.name;
        this.phone = builder.phone;
        this.balance = builder.balance;
        // Birthday goes through the inherited setter instead of a direct field write, unlike the
        // other copied fields.
        this.setBirthday(builder.birthday);
        this.status = builder.status;
        this.point = builder.point;
        this.createTime = builder.createTime;
        this.lastestTime = builder.lastestTime;
        this.discount = builder.discount;
        this.totalConsume = builder.totalConsume;
        this.consumeTimes = builder.consumeTimes;
        this.levelNumber = builder.levelNumber;
        this.levelName = builder.levelName;
        this.newAmount = builder.newAmount;
        this.chargeId = builder.chargeId;
        this.chargeAmount = builder.chargeAmount;
        this.chargeGrantAmount = builder.chargeGrantAmount;
        this.belongShopID=builder.belongShopID;
        this.address=builder.address;
        this.area=builder.area;
        this.landMank=builder.landMank;
        this.gender=builder.gender;
        this.isMemBer = builder.isMemBer;
    }

    public static class CustomerVipEntityBuilder {
        private long ID;//会员ID
        private String card;//会员卡号
        private String name;//会员名
        private String phone;//会员电话
        private double balance;//会员余额
        private String status;//会员状态
        private String birthday;//生日
        private int point;//会员积分
        private String createTime;//办卡时间
        private String lastestTime;//更新时间
        private double discount;//会员卡折扣
        private double totalConsume;//累计消费
        private double consumeTimes;//消费次数
        private long levelNumber;//级别信息表ID
        private String levelName;//级别名称
        private long chargeId;//充值表ID
        private double chargeAmount;//充值金额
        private double chargeGrantAmount;//充值赠送金额
        private int belongShopID;
        public double newAmount;//会员充值金额
        public boolean isMemBer;

        private String address;
        private String area;
        private String landMank;
        private int gender;


    }
}
