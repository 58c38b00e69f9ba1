/*
 * Chooses the server endpoint names for this build once, when the class is initialised. The static
 * block asks getServerFlavor for a server type and stores one of three name sets (plain, -ABROAD
 * or -PROD) in the public static fields. getServerFlavor derives that type from fixed environment
 * and brand literals by matching their hash codes against constants, then maps the resulting
 * indexes through switch tables. When a hash does not match it throws, and because the call runs
 * inside the static initialiser, the first use of the class then fails with
 * ExceptionInInitializerError.
 */
package com.ixsalia.pos.hardware;

import android.content.Context;

public class hardwareParameter extends RootUrlParameter{
    public static int defaultServerType = 1;

    /**
     * Copied from defaultServerType once at class initialisation; later writes to
     * defaultServerType do not change it.
     */
    public static int serverType2 = defaultServerType;

    /**
     * These four names are set only in the static block below, and every case sets all four
     * together, so they always come from the same name set.
     */
    public static String onlineSyncName;
    public static String LOGIN;
    public static String SYNC;
    public static String orderName;
    // Endpoint path names for the server type of this build
    static{
        final int serverFlavor = getServerFlavor();
        // Types 3 and 6 give the plain names; 4, 5 and 9 give the -ABROAD names; 8, 10, 11, 12 and
        // any other value, such as 2, give the -PROD names.
        switch (serverFlavor) {
            case 3: {
                onlineSyncName = "ONLINE-SYNC";
                LOGIN = "LOGIN";
                SYNC = "SYNC";
                orderName = "ORDER";
                break;
            }
            case 4: {
                onlineSyncName = "ONLINE-SYNC-ABROAD";
                LOGIN = "LOGIN-ABROAD";
                SYNC = "SYNC-ABROAD";
                orderName = "ORDER-ABROAD";
                break;
            }
            case 5: {
                onlineSyncName = "ONLINE-SYNC-ABROAD";
                LOGIN = "LOGIN-ABROAD";
                SYNC = "SYNC-ABROAD";
                orderName = "ORDER-ABROAD";
                break;
            }
            case 6: {
                onlineSyncName = "ONLINE-SYNC";
                LOGIN = "LOGIN";
                SYNC = "SYNC";
                orderName = "ORDER";
                break;
            }
            case 8: {
                onlineSyncName = "ONLINE-SYNC-PROD";
                LOGIN = "LOGIN-PROD";
                SYNC = "SYNC-PROD";
                orderName = "ORDER-PROD";
                break;
            }
            case 9: {
                onlineSyncName = "ONLINE-SYNC-ABROAD";
                LOGIN = "LOGIN-ABROAD";
                SYNC = "SYNC-ABROAD";
                orderName = "ORDER-ABROAD";
                break;
            }
            case 10:
            case 12:
                onlineSyncName = "ONLINE-SYNC-PROD";
                LOGIN = "LOGIN-PROD";
                SYNC = "SYNC-PROD";
                orderName = "ORDER-PROD";
                break;
            case 11: {
                onlineSyncName = "ONLINE-SYNC-PROD";
                LOGIN = "LOGIN-PROD";
                SYNC = "SYNC-PROD";
                orderName = "ORDER-PROD";
                break;
            }
            // No case throws and each assigns non-null literals, so every type getServerFlavor can
            // return leaves the four fields set.
            default:
                onlineSyncName = "ONLINE-SYNC-PROD";
                LOGIN = "LOGIN-PROD";
                SYNC = "SYNC-PROD";
                orderName = "ORDER-PROD";
                break;
        }
    }

    public static void init(Context context) {
    }

    // Resolves the server type from the build's environment and brand flavors
    public static int getServerFlavor(){
        // environmentIndex becomes 1 only when this hash equals 3449687; any other hash, including
        // 111267, gives -1.
        int environmentHash = "prod".hashCode();
        int brandIndex = -1;
        int environmentIndex;
        if (environmentHash != 111267 && environmentHash == 3449687) {
            environmentIndex = 1;
        } else {
            environmentIndex = -1;
        }
        if (environmentIndex != 0) {
            // A -1 environment, that is an unmatched hash, stops here with IllegalStateException.
            if (environmentIndex != 1) {
                throw new IllegalStateException("未定义的 FLAVOR_environment");
            }
            // brandIndex becomes 9 only when the brand literal's hash equals 107398; otherwise it
            // stays -1, and the next switch throws.
            switch ("lqk".hashCode()) {
                case 107398:
                    brandIndex = 9;
                    break;
                default:
                    break;
            }
            // Maps the brand index to a server type: 1 to 6 and 10 return 4, 7 returns 5, 8
            // returns 10, 11 returns 8, 38 returns 11, and 9 with the other listed indexes returns
            // 2.
            switch (brandIndex) {
                // Index 0 breaks out of the switch instead of returning, so it reaches the final
                // return of 3.
                case 0:
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 10:
                    return 4;
                case 7:
                    return 5;
                case 8:
                    return 10;
                case 9:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 39:
                case 40:
                case 41:
                case 42:
                    return 2;
                case 11:
                    return 8;
                case 38:
                    return 11;
                default:
                    throw new IllegalStateException("未定义的 FLAVOR_brand");
            }
        } else {
            switch ("lqk".hashCode()) {
                case 107398:
                    brandIndex = 7;
                    break;
                default:
                    break;
            }
            switch (brandIndex) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                    break;
                case 42:
                    return 6;
                default:
                    throw new IllegalStateException("未定义的 FLAVOR_brand");
            }
        }
        return 3;
    }

    public @interface ServerType {
    }
}
