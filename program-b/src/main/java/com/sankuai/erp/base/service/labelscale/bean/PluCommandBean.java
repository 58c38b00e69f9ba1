/*
 * Holds one PLU record as fixed-width fields and renders it as a single command line. Callers fill
 * the public PaddedString fields, then call toString, which writes them in declaration order after
 * the tag and plu number, with "A" between those two. It closes with the name inside the "B", "C",
 * "D" and "E" markers.
 */
package com.sankuai.erp.base.service.labelscale.bean;

import com.sankuai.erp.base.service.labelscale.PaddedString;

public class PluCommandBean {

    public static final String PROTOCOL_TAG = "!0V";

    // 基本信息
    public PaddedString plu; // 商品代码/PLU NO 4位
    public PaddedString goodsCode; // 商品代码 7位
    public PaddedString price; // 价格 6位
    public PaddedString weighType; //重量类型，是过秤计价还是单件计价 1位
    public PaddedString info1;  // 商品信息 1 2位
    public PaddedString info2;  // 商品信息 2 2位
    public PaddedString info3;  // 商品信息 3 2位
    public PaddedString validity;  // 有效期(天) 3位
    public PaddedString shopNo;
    public PaddedString departmentNo;
    public PaddedString digitalCode; //数字码/扫描码 13位
    public PaddedString tare;  // 皮重 5位
    public PaddedString label; // 标签 2位
    public PaddedString discount; // 折扣 2位

    // 时段信息start
    public PaddedString time1Start; //第1 开始 2位
    public PaddedString time1End; //第1 结束 2位
    public PaddedString time1Discount; //第1 折扣 2位
    public PaddedString time2Start;
    public PaddedString time2End;
    public PaddedString time2Discount;
    public PaddedString time3Start;
    public PaddedString time3End;
    public PaddedString time3Discount;
    public PaddedString time4Start;
    public PaddedString time4End;
    public PaddedString time4Discount;
    // 时段信息end

    public String nameQuwei;

    /**
     * Only shopNo gets a default, "25"; every other field is built from its width alone. The
     * declared widths after plu add up to 73: 49 for the basic fields and 24 for the four time
     * windows.
     */
    public PluCommandBean() {
        plu = new PaddedString(4);
        goodsCode = new PaddedString(7);
        price = new PaddedString(6);
        weighType = new PaddedString(1);
        info1 = new PaddedString(2);
        info2 = new PaddedString(2);
        info3 = new PaddedString(2);
        validity = new PaddedString(3);
        shopNo = new PaddedString(2, "25");
        departmentNo = new PaddedString(2);
        digitalCode = new PaddedString(13);
        tare = new PaddedString(5);
        label = new PaddedString(2);
        discount = new PaddedString(2);
        time1Start = new PaddedString(2);
        time1End = new PaddedString(2);
        time1Discount = new PaddedString(2);
        time2Start = new PaddedString(2);
        time2End = new PaddedString(2);
        time2Discount = new PaddedString(2);
        time3Start = new PaddedString(2);
        time3End = new PaddedString(2);
        time3Discount = new PaddedString(2);
        time4Start = new PaddedString(2);
        time4End = new PaddedString(2);
        time4Discount = new PaddedString(2);

        // Starts empty, so an unset name leaves nothing between the B, C, D and E markers.
        nameQuwei = new String();
    }

    @Override
    public String toString() {
        // The same nameQuwei is written three times, once after each of B, C and D, so setting it
        // once fills all three slots. Reordering the fields here shifts every later offset in the
        // output.
        return PROTOCOL_TAG + plu.toString() + "A" + goodsCode.toString() + price.toString() +
                weighType.toString() + info1.toString() + info2.toString() + info3.toString() +
                validity.toString() + shopNo.toString() + departmentNo.toString() + digitalCode.toString() +
                tare.toString() + label.toString() + discount.toString() + time1Start.toString() +
                time1End.toString() + time1Discount.toString() + time2Start.toString() + time2End.toString() +
                time2Discount.toString() + time3Start.toString() + time3End.toString() + time3Discount.toString() +
                time4Start.toString() + time4End.toString() + time4Discount.toString() +
                "B" + nameQuwei + "C" + nameQuwei + "D" + nameQuwei + "E";
    }

}
