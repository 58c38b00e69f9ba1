/*
 * Unchecked exception that only passes its detail message to its superclass.
 */
package com.sankuai.erp.member.sdk.exception;

public class MemberEmptyException extends RuntimeException {

    public MemberEmptyException(String detailMessage) {
        super(detailMessage);
    }
}
