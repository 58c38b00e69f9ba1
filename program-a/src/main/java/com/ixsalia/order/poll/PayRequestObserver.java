/*
 * Marks a pay request type in this package without adding methods to PayRequestBase.
 */
package com.ixsalia.order.poll;

import com.ixsalia.pay.request.PayRequestBase;

public interface PayRequestObserver extends PayRequestBase{
}
