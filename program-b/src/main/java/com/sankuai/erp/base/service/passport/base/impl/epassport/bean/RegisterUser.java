/*
 * Plain holder for the account, pwd, token and tenantNo fields that
 * PassportController.submitRegistration receives.
 */
package com.sankuai.erp.base.service.passport.base.impl.epassport.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class RegisterUser {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String account;
    public String pwd;
    public String token;
    public String tenantNo;
}
