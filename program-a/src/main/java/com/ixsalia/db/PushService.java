package com.ixsalia.db;

import android.content.Context;

import com.ixsalia.util.log.AppLogger;

/**
 * The push service's command entry. The weiorder settings send it a command after a setting
 * that the push side reads has changed. No code of the program shows the service that takes
 * these commands or what each number asks of it, so the command is only logged.
 */
public class PushService {

    public static void sendCommand(Context context, int command) {
        AppLogger.INSTANCE.info("PushService", "command " + command);
    }
}
