/*
 * Holds a vip record together with an old amount, a new amount and, when given, a charge amount
 * and a received amount. The three final amounts are fixed by whichever constructor builds the
 * object. The constructor that takes only an ID and amounts leaves the card fields empty, so the
 * caller must then call setVipInfo to fill them.
 */
package com.ixsalia.entity;

import com.ixsalia.db.entity.VipEntity;

public class BpartnerDocEntity extends VipEntity {
    //定义是否为启用状态
    public boolean isActive = true;
    //原总额
    public final double oldAmount;
    //充值金额
    public final double chargeAmount;
    //实收金额
    public final double received;

    /**
     * Charge and received amounts are fixed at 0 here, so objects built this way carry only the
     * old and new totals.
     */
    public BpartnerDocEntity(long ID, String cardNum, String name, String phone, double balance, int point, double oldAmount, double newAmount, int belongShopID) {
        super(ID, cardNum, name, phone, balance, 100, point, belongShopID);
        this.oldAmount = oldAmount;
        this.newAmount = newAmount;
        this.chargeAmount=0;
        this.received=0;
    }

    public BpartnerDocEntity(long ID, String cardNum, String name, String phone, double balance, int point, double oldAmount, double newAmount, int belongShopID, double chargeAmount, double received) {
        super(ID, cardNum, name, phone, balance, 100, point, belongShopID);
        this.oldAmount = oldAmount;
        this.newAmount = newAmount;
        this.chargeAmount=chargeAmount;
        this.received=received;
    }

    /**
     * The superclass is built with no arguments, so card, name, phone, balance and point stay
     * unset until setVipInfo is called.
     */
    public BpartnerDocEntity(long ID, double oldAmount, double newAmount, int belongShopID) {
        this.ID = ID;
        this.oldAmount = oldAmount;
        this.newAmount = newAmount;
        this.belongShopID = belongShopID;
        this.chargeAmount=0;
        this.received=0;
    }

    /**
     * Phone comes before name here, unlike in the constructors, and score is stored into point.
     */
    public void setVipInfo(String cardNum, String phone, String name, double balance, int score) {
        this.card = cardNum;
        this.phone = phone;
        this.name = name;
        this.balance = balance;
        this.point = score;
    }
}
