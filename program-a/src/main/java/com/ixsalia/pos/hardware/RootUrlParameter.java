/*
 * Process-wide static settings: a mutable connection type starting at 1 and a root URL, plus
 * display-support flags and a server type read from LQKVersion at class load.
 */
package com.ixsalia.pos.hardware;

import com.ixsalia.basic.LQKVersion;

public class RootUrlParameter {

    public static int defaultConnectionType = 1;
    public static int connectionType = defaultConnectionType;
    public static String rootUrl = "";
    public static final boolean supportsSerialDisplay = LQKVersion.isCloudEnabled();
    public static final boolean supportsUsbDisplay = LQKVersion.isCloudEnabled();

    @ServerType
    public static final int serverType = LQKVersion.getServerType();

    public @interface ServerType {

    }

}
