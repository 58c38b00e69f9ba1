/*
 * Holds a shop's authorization state in public mutable fields whose defaults mean unauthorized,
 * zero times and balance, shop ID -1 and no contact.
 */
package com.ixsalia.db.entity;

public class ShopLicense {
    public boolean authorized = false;//店铺是否已授权
    public long expiredTime = 0;//授权过期时间
    public long currentTime = 0;//系统当前时间
    public double balance = 0;//余额
    public long shopID = -1;//店铺id
    public ContactInfo contact = null;//联系方式

    public static class ContactInfo {
        public String name;
        public String wechatCode;
        public String phone;
    }
}
