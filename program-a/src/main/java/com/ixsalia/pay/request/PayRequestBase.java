package com.ixsalia.pay.request;

/**
 * Marker interface with no members; implementing it only tags a type as a pay request.
 */
public interface PayRequestBase {
}
