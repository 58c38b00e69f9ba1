package com.sankuai.erp.common.http;

/**
 * The kind of failure an ApiException stands for; ExceptionCenter registers mappings only for
 * these.
 */
public enum ErrorType {
    NONE,
    NETWORK,
    BUSINESS,
    CLIENT
}
