/*
 * Holds the settings of one "!0T" label layout and turns them into a single fixed-order text
 * frame, with toString as its only output. Each layout slot is a PaddedString code paired with a
 * has-flag, and callers set these public fields directly before reading toString. toString writes
 * a header and then every slot in a fixed order. When a slot's flag is false, an all-zero code of
 * the same width is written in its place.
 */
package com.sankuai.erp.base.service.labelscale.bean;

import com.sankuai.erp.base.service.labelscale.PaddedString;

public class Tag0TCommandBean {
    /**
     * Prefix that opens every frame built by toString.
     */
    public static final String PROTOCOL_TAG = "!0T";
    /**
     * Written in place of a six-wide slot whose has-flag is false, so the slot keeps its width and
     * every later slot stays at its position.
     */
    public static final String CODE_EMPTY = "000000";
    /**
     * Eight-wide version of CODE_EMPTY, used only for mainCode, whose declared width is 8.
     */
    public static final String CODE_EMPTY_8 = "00000000";
    /**
     * 标签序号
     */
    public PaddedString tagNo = new PaddedString(2, "00");
    /**
     * 标签宽度
     */
    public PaddedString width = new PaddedString(2, "56");
    /**
     * 标签高度
     */
    public PaddedString height = new PaddedString(2, "30");
    /**
     * Each field is built with a width and a default code, and toString emits that default unless
     * the field is reassigned or its flag is cleared.
     */
    public PaddedString goodsName = new PaddedString(6, "031105");

    public PaddedString goodsName2 = new PaddedString(6, "000000");

    public PaddedString goodsName3 = new PaddedString(6, "000000");
    public PaddedString goodsCode = new PaddedString(6, "192425");
    public PaddedString weightJ = new PaddedString(6, "000000");
    public PaddedString weightP = new PaddedString(6, "000000");
    public PaddedString weightM = new PaddedString(6, "000000");
    public PaddedString price = new PaddedString(6, "000000");
    public PaddedString totalPrice = new PaddedString(6, "000000");
    public PaddedString weightJShijin = new PaddedString(6, "190112");
    public PaddedString priceShiJin = new PaddedString(6, "191512");
    public PaddedString priceDiscount = new PaddedString(6, "000000");
    public PaddedString totalPriceDiscount = new PaddedString(6, "192612");
    public PaddedString time = new PaddedString(6, "192604");
    public PaddedString period = new PaddedString(6, "192725");
    public PaddedString date = new PaddedString(6, "190625");
    public PaddedString departmentNo = new PaddedString(6, "000000");
    public PaddedString shopNo = new PaddedString(6, "000000");
    public PaddedString info1 = new PaddedString(6, "000000");
    public PaddedString info2 = new PaddedString(6, "000000");
    public PaddedString info3 = new PaddedString(6, "000000");

    public PaddedString code13 = new PaddedString(6, "000000");
    public PaddedString tagSerialNo = new PaddedString(6, "000000");
    /**
     * mainCode and remain are the only eight-wide fields. remain has no has-flag, so it is
     * appended on every call.
     */
    public PaddedString mainCode = new PaddedString(8, "03022206");
    public PaddedString remain = new PaddedString(8, "00000007");

    /**
     * 以下字段表示是否展示对应标签，为false时发送空编码
     */
    public boolean hasTagNo = true;
    public boolean hasWidth = true;
    public boolean hasHeight = true;

    /**
     * 当前标签是否需要显示
     */
    public boolean hasGoodsName = true;

    public boolean hasGoodsName2 = true;

    public boolean hasGoodsName3 = true;

    /**
     * Off by default, so goodsCode's default "192425" is replaced by CODE_EMPTY unless this flag
     * is set to true.
     */
    public boolean hasGoodsCode = false;

    public boolean hasWeightJ = true;
    public boolean hasWeightP = true;
    public boolean hasWeightM = true;
    public boolean hasPrice = true;
    public boolean hasTotalPrice = true;
    public boolean hasWeightJShijin = true;
    public boolean hasPriceShiJin = true;
    public boolean hasPriceDiscount = true;
    public boolean hasTotalPriceDiscount = true;
    public boolean hasDate = true;
    /**
     * Off by default, so the time slot is sent as CODE_EMPTY even though time has a non-zero
     * default code.
     */
    public boolean hasTime = false;
    public boolean hasPeriod = true;
    public boolean hasDepartmentNo = true;
    public boolean hasShopNo = true;
    public boolean hasInfo1 = true;
    public boolean hasInfo2 = true;
    public boolean hasInfo3 = true;
    public boolean hasCode13 = true;
    public boolean hasTagSerialNo = true;
    public boolean hasMainCode = true;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The header (tag, tagNo, a literal "A", width, height) is written with no flag checks.
        // With the default codes it reads "!0T00A5630", followed by ten flag-gated slots ending
        // with weightJShijin.
        builder.append(PROTOCOL_TAG)
                .append(tagNo)
                .append("A")
                .append(width)
                .append(height)
                .append(hasGoodsName ? goodsName : CODE_EMPTY)
                .append(hasGoodsName2 ? goodsName2 : CODE_EMPTY)
                .append(hasGoodsName3 ? goodsName3 : CODE_EMPTY)
                .append(hasGoodsCode ? goodsCode : CODE_EMPTY)
                .append(hasWeightJ ? weightJ : CODE_EMPTY)
                .append(hasWeightP ? weightP : CODE_EMPTY)
                .append(hasWeightM ? weightM : CODE_EMPTY)
                .append(hasPrice ? price : CODE_EMPTY)
                .append(hasTotalPrice ? totalPrice : CODE_EMPTY)
                .append(hasWeightJShijin ? weightJShijin : CODE_EMPTY);
        // Continues the same builder, so it must run after the first ten slots; changing the order
        // here would shift every later slot.
        toString2(builder);
        return builder.toString();
    }

    private void toString2(StringBuilder builder) {
        // The append order alone fixes each slot's position: date comes before time although time
        // is declared first. A cleared hasMainCode writes CODE_EMPTY_8 so the eight-wide slot
        // keeps its width.
        builder.append(hasPriceShiJin ? priceShiJin : CODE_EMPTY)
                .append(hasPriceDiscount ? priceDiscount : CODE_EMPTY)
                .append(hasTotalPriceDiscount ? totalPriceDiscount : CODE_EMPTY)
                .append(hasDate ? date : CODE_EMPTY)
                .append(hasTime ? time : CODE_EMPTY)
                .append(hasPeriod ? period : CODE_EMPTY)
                .append(hasDepartmentNo ? departmentNo : CODE_EMPTY)
                .append(hasShopNo ? shopNo : CODE_EMPTY)
                .append(hasInfo1 ? info1 : CODE_EMPTY)
                .append(hasInfo2 ? info2 : CODE_EMPTY)
                .append(hasInfo3 ? info3 : CODE_EMPTY)
                .append(hasCode13 ? code13 : CODE_EMPTY)
                .append(hasTagSerialNo ? tagSerialNo : CODE_EMPTY)
                .append(hasMainCode ? mainCode : CODE_EMPTY_8)
                .append(remain);
    }
}
