/*
 * Extends the vip record with address, area, landmark, gender, a membership flag and a deduction
 * flag, and adds static helpers for birthday strings. getDate splits a "year-month-day" or
 * "month-day" string into a BirthDate with a zero-based month. settingBirthday turns a month-day
 * birthday into a full date by adding 1990 as the year. VipSnapshot holds the same fields as plain
 * private values, and the private constructor copies one snapshot into a new entity.
 */
package com.ixsalia.entity;

import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.util.StringUtils;

import java.io.Serializable;

public class CustomerVipEntity extends VipEntity implements Serializable{
    /**
     * Shared empty placeholder with ID 0, empty strings and zero amounts; its public fields can
     * still be changed, and any change is seen by every user of it.
     */
    public static final CustomerVipEntity CUSTOMER_VIP_ENTITY_NONE = new CustomerVipEntity(0,"","","",0,0,0,0);
    /**
     * 地址
     */
    public String address;
    /**
     * 地区
     */
    public String area;
    /**
     * 地标
     */
    public String landMank;

    /**
     * Example: "1990-05-12" gives year 1990, month 4, day 12, and "05-12" gives month 4, day 12
     * with year left at 0; parts after the third are ignored.
     */
    public static BirthDate getDate(String birthday) {
        BirthDate birthDate = new BirthDate();
        String date[] = birthday.split("-");
        // 月份从0开始
        if (date.length > 2) {
            birthDate.year = Integer.parseInt(date[0]);
            birthDate.month = Integer.valueOf(date[1]) - 1;
            birthDate.day = Integer.valueOf(date[2]);
        } else if (date.length == 2) {
            birthDate.month = Integer.valueOf(date[0]) - 1;
            birthDate.day = Integer.valueOf(date[1]);
        }
        return birthDate;
    }

    /**
     * 生日只有月-日时补上年份1990
     */
    public static String settingBirthday(String birthday){
        // When StringUtils.isNull reports the input, an empty string is returned instead of the
        // input.
        if(StringUtils.isNull(birthday))
            return "";
        // Only a two-part value is changed: "05-12" becomes "1990-05-12", so getDate then reads it
        // as a full date; any other value is returned unchanged.
        if(birthday !=null && birthday.split("-").length==2)
            return "1990-"+birthday;
        return birthday;
    }

    //性别
    public int gender = 0;
    public boolean isMemBer;

    public static class BirthDate {
        public int day;
        public int month;
        public int year;
    }

    private boolean isDeduction;
    public boolean isDeduction() {
        return isDeduction;
    }
    public void setDeduction(boolean deduction) {
        isDeduction = deduction;
    }
    /**
     * Sets only the listed fields, so status, birthday, times and level keep their defaults.
     */
    public CustomerVipEntity(long ID, String cardNum, String name, String phone, double balance, double discount,int score,int belongShopID) {
        this.ID = ID;
        this.card = cardNum;
        this.name = name;
        this.phone = phone;
        this.balance = balance;
        this.discount = discount;
        this.point = score;
        this.belongShopID=belongShopID;
    }

    public CustomerVipEntity() {
    }

    /**
     * Holds the same fields as the entity. Its fields are private with no accessors, so the
     * enclosing class reads them directly.
     */
    public static class VipSnapshot{
        private long ID;
        private String card;
        private String name;
        private String phone;
        private double balance;
        private String birthday;
        private String status;
        private int point;
        private String createTime;
        private String lastestTime;
        private double discount;
        // 消费金额
        private double totalConsume;
        // 消费次数
        private double consumeTimes;

        private long levelNumber;
        private String levelName;
        public double newAmount;
        //充值id
        private long chargeId;
        //充值金额
        private double chargeAmount;
        //赠送金额
        private  double chargeGrantAmount;
        //所属店铺
        private int belongShopID;

        private String address;

        private String area;

        private String landMank;

        private int gender;

        public boolean isMemBer;


    }

    /**
     * Copies every snapshot field one by one.
     */
    private CustomerVipEntity(VipSnapshot entity) {
        this.ID = entity.ID;
        this.card = entity.card;
        this.name = entity.name;
        this.phone = entity.phone;
        this.balance = entity.balance;
        // The birthday goes through setBirthday rather than a direct assignment, so any handling
        // inside that method applies here too.
        setBirthday(entity.birthday);
        this.status = entity.status;
        this.point = entity.point;
        this.createTime = entity.createTime;
        this.lastestTime = entity.lastestTime;
        this.discount = entity.discount;
        this.totalConsume = entity.totalConsume;
        this.consumeTimes = entity.consumeTimes;
        this.levelNumber = entity.levelNumber;
        this.levelName = entity.levelName;
        this.newAmount = entity.newAmount;
        this.chargeId = entity.chargeId;
        this.chargeAmount = entity.chargeAmount;
        this.chargeGrantAmount = entity.chargeGrantAmount;
        this.belongShopID = entity.belongShopID;

        this.address = entity.address;

        this.area = entity.area;

        this.landMank = entity.landMank;

        this.gender = entity.gender;

        this.isMemBer = entity.isMemBer;
    }


}
