/*
 * Fields for a member top-up receipt; the title comes preset and the amounts are preformatted
 * strings.
 */
package com.sankuai.erp.retail.business.print.biz.bean;

public class MemberRechargeBizBean {
    public String title = "会员充值小票";
    public String time;
    public String member;
    public String realPay;
    public String donationAmount;
    public String balance;
}
