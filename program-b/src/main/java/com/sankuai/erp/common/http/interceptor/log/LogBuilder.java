package com.sankuai.erp.common.http.interceptor.log;

/**
 * Gathers the lines of one logged HTTP call, so the whole exchange goes out as one log entry.
 */
public class LogBuilder {

    private final StringBuilder builder = new StringBuilder();

    public LogBuilder append(String line) {
        if (builder.length() > 0) {
            builder.append('\n');
        }
        builder.append(line);
        return this;
    }

    public String build() {
        return builder.toString();
    }
}
