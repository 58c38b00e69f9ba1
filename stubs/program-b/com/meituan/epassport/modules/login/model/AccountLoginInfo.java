// Stand-in for the sign-in SDK's AccountLoginInfo: tenant, account and password typed on the login form.
package com.meituan.epassport.modules.login.model;

public class AccountLoginInfo {
    private String login;
    private String password;
    private String partKey;
    private int partType;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPartKey() {
        return partKey;
    }

    public void setPartKey(String partKey) {
        this.partKey = partKey;
    }

    public int getPartType() {
        return partType;
    }

    public void setPartType(int partType) {
        this.partType = partType;
    }
}
