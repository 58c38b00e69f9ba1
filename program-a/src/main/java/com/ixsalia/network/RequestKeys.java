package com.ixsalia.network;

/**
 * Keys of the employee's account fields: in a create-user request beside BOSS_SUSERPHONE and
 * BOSS_SPASSWORD, and in the "settings" preferences that hold the signed-in user.
 */
public final class RequestKeys {
    public static final String USER_NAME = "SUSERNAME";
    public static final String USER_PHONE = "SUSERPHONE";
    public static final String USER_PASSWORD = "SPASSWORD";
    public static final String USER_MAIL = "SMAIL";

    private RequestKeys() {
    }
}
