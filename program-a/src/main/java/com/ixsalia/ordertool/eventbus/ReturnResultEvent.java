/*
 * Event type whose single accessor, getResult, is declared to return a ReturnResult.
 */
package com.ixsalia.ordertool.eventbus;

public class ReturnResultEvent {

    public ReturnResult getResult() {
        throw null;
    }
}
