/*
 * Holds the fields of a member level edit form as LiveData and keeps them consistent through
 * observers wired in the constructor. Picking a right from supportRights decides whether a
 * discount must be entered, and resets realDiscount to 100 for no offer or to 0 for member price.
 * Typing a discount turns hasDiscount on and stores the parsed rate. A shared validator recomputes
 * inputValid whenever name, hasDiscount or discount changes. setData fills the form from a
 * MemberLevel, and getLevel builds a new one from the name and realDiscount.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.sankuai.erp.member.sdk.data.bean.MemberLevel;
import com.sankuai.erp.member.sdk.utils.MemberNumberUtils;

import java.util.ArrayList;

/**
 * 会员等级编辑数据
 */
public class MemberLevelEditViewModel extends ViewModel {

    private static final String RIGHT_DEFAULT = "无优惠";
    private static final String RIGHT_MEMBER_PRICE = "商品会员价";
    private static final String RIGHT_DISCOUNT = "整单折扣";

    /**
     * 名称
     */
    public MutableLiveData<String> name;

    public MutableLiveData<String> right;

    /**
     * 折扣
     */
    public MutableLiveData<String> discount;
    /**
     * 有没有折扣输入
     */
    public MutableLiveData<Boolean> hasDiscount;

    public MutableLiveData<Boolean> inputValid;

    public MutableLiveData<ArrayList<String>> supportRights;

    /**
     * Matches a single whitespace character or a whole number from 1 to 99 with no leading zero:
     * "85" and "5" pass, while "0", "05" and "100" do not.
     */
    public String discountCheckReg = "^\\s$|^[1-9]\\d{0,1}$";

    /**
     * Rate returned by getLevel: 100 means no offer, 0 means member price, and anything in between
     * is the entered discount.
     */
    private int realDiscount = 100;

    public MemberLevelEditViewModel() {
        name = new MutableLiveData<>();
        right = new MutableLiveData<>();
        discount = new MutableLiveData<>();
        hasDiscount = new MutableLiveData<>();
        inputValid = new MutableLiveData<>();
        supportRights = new MutableLiveData<>();

        // 初始化可选权益
        ArrayList<String> list = new ArrayList<>();
        list.add(RIGHT_DEFAULT);
        list.add(RIGHT_MEMBER_PRICE);
        list.add(RIGHT_DISCOUNT);
        supportRights.setValue(list);
        hasDiscount.setValue(false);
        right.setValue(RIGHT_DEFAULT);

        // This observer is registered after right already holds RIGHT_DEFAULT, so it runs at once
        // and clears discount. An unknown value, such as a campaignDesc from setData that matches
        // none of the three rights, is replaced by RIGHT_DISCOUNT, which runs this observer again.
        right.observeForever(select -> {

            // 更新折扣率
            if (RIGHT_DISCOUNT.equals(select)) {
                hasDiscount.setValue(true);

                // 之前未设置折扣
                if (realDiscount == 0 || realDiscount == 100) {
                    discount.setValue("");
                }

            } else if (RIGHT_MEMBER_PRICE.equals(select)) {
                hasDiscount.setValue(false);
                discount.setValue("");
                realDiscount = 0;
            } else if (RIGHT_DEFAULT.equals(select)) {
                hasDiscount.setValue(false);
                discount.setValue("");
                realDiscount = 100;
            } else {
                right.setValue(RIGHT_DISCOUNT);
            }
        });

        // 用户输入了折扣
        discount.observeForever(value -> {
            // Clearing the field does not turn hasDiscount off or reset realDiscount; only a
            // change of right does that.
            if (!TextUtils.isEmpty(value)) {

                hasDiscount.setValue(true);
                realDiscount = MemberNumberUtils.parseInt(value, 100);
            }
        });


        // 校验输入是否完整
        Observer observer = o -> {
            if (!TextUtils.isEmpty(name.getValue())) {
                if (hasDiscount.getValue()) {
                    // 折扣也需要设置
                    if (!TextUtils.isEmpty(discount.getValue())) {
                        inputValid.setValue(true);
                    } else {
                        inputValid.setValue(false);
                    }
                } else {
                    inputValid.setValue(true);
                }
            } else {
                inputValid.setValue(false);
            }
        };
        name.observeForever(observer);
        hasDiscount.observeForever(observer);
        discount.observeForever(observer);
    }

    public void setData(MemberLevel level) {
        if (level != null) {
            this.name.setValue(level.name);
            this.right.setValue(level.campaignDesc);


            realDiscount = level.discount;
            if (level.discount > 0 && level.discount < 100) {
                discount.setValue(String.valueOf(level.discount));
            }


        }
    }

    public MemberLevel getLevel() {
        MemberLevel level = new MemberLevel();
        level.name = name.getValue();
        level.discount = realDiscount;
        return level;
    }
}
