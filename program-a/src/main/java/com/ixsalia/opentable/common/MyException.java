package com.ixsalia.opentable.common;

/**
 * Checked failure of a table operation: a content for the log and a hint for the user.
 */
public class MyException extends Exception {

    private final String exceptionContent;
    private final String exceptionHint;

    public MyException(String exceptionContent, String exceptionHint) {
        super(exceptionContent);
        this.exceptionContent = exceptionContent;
        this.exceptionHint = exceptionHint;
    }

    public String getExceptionContent() {
        return exceptionContent;
    }

    public String getExceptionHint() {
        return exceptionHint;
    }
}
