/*
 * Forwards a named skin value to the app-wide AppLogger.
 */
package com.ixsalia.skin.core;

import com.ixsalia.util.log.AppLogger;

public class SkinLog {


    public static void writeLog(String name, String value){
        AppLogger.INSTANCE.logObject(name,value);
    }
}
