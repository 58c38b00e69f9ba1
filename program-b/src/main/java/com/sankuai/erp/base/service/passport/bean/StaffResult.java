/*
 * A page of staff records: staffPage holds the paging counters and staffResultList holds the Staff
 * entries of that page. Staff is also the type PassportController returns for the current staff
 * member.
 */
package com.sankuai.erp.base.service.passport.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StaffResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StaffPage staffPage;
    public List<Staff> staffResultList;

    public static class StaffPage {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int totalCount;
        public int pageSize;
        public int pageNo;
        public int totalPageCount;
    }

    public static class Staff {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * id and bizAccId are boxed Integers, so an absent value stays null instead of becoming 0.
         */
        public Integer id;
        public String name;
        public String bizAcctLogin;
        public String gender;
        public String phone;
        public String avatar;
        public String status;
        public Integer bizAccId;
        public String idCard;
        public String operatorName;
        public String operatorTime;
        public String operator;
    }
}
