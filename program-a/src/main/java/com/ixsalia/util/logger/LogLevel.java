package com.ixsalia.util.logger;

/**
 * FULL prints every line; NONE prints nothing.
 */
public enum LogLevel {
    FULL,
    NONE
}
