package com.ixsalia.cloudservice.presenter;

/**
 * An account and password to check with the server, with the ids of the matching local user and
 * shop when the account is known on this device.
 */
public class AccountLoginRequest {
    private final String userName;
    private final String password;
    private final long shopID;
    private final long userID;
    /**
     * The shop account exists locally, so the device may log in offline when the server can't be
     * reached.
     */
    private final boolean localLoginAllowed;
    /**
     * When set, a successful check does not store the password for the local user.
     */
    private boolean loginTraceOff;

    public AccountLoginRequest(String userName, String password) {
        this(userName, password, 0L, 0L, false);
    }

    public AccountLoginRequest(String userName, String password, long shopID, long userID, boolean localLoginAllowed) {
        this.userName = userName;
        this.password = password;
        this.shopID = shopID;
        this.userID = userID;
        this.localLoginAllowed = localLoginAllowed;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public long getShopID() {
        return shopID;
    }

    public long getUserID() {
        return userID;
    }

    public boolean isLocalLoginAllowed() {
        return localLoginAllowed;
    }

    public boolean isLoginTraceOff() {
        return loginTraceOff;
    }
}
