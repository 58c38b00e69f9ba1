/*
 * Unchecked exception whose sole behaviour is handing its detail message upward.
 */
package com.sankuai.erp.member.sdk.exception;

public class MemberIgnoreException extends RuntimeException {

    public MemberIgnoreException(String detailMessage) {
        super(detailMessage);
    }
}
