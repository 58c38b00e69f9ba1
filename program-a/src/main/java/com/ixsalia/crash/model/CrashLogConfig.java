package com.ixsalia.crash.model;

/**
 * Where crash logs are kept: a directory under external storage, one ".log" file per crash,
 * named "account-shopId-time.log".
 */
public class CrashLogConfig {

    private static final String LOG_DIRECTORY = "ixsalia/crash";

    /**
     * Relative to the external storage directory.
     */
    public String getLogDirectory() {
        return LOG_DIRECTORY;
    }
}
