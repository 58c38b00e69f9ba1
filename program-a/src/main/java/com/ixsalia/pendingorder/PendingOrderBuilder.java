/*
 * Holds an OrderHeader and an arbitrary object, each set to a new instance in the constructor,
 * with chainable setters that return the builder.
 */
package com.ixsalia.pendingorder;

import com.ixsalia.order.entity.OrderHeader;

public class PendingOrderBuilder {
    private OrderHeader header;
    private Object object;

    public PendingOrderBuilder(){
        header = new OrderHeader();
        object = new Object();
    }

    public PendingOrderBuilder setHeader(OrderHeader header){
        this.header = header;
        return this;
    }


    public OrderHeader getHeader() {
        return header;
    }

    public PendingOrderBuilder setObject(Object object) {
        this.object = object;
        return this;
    }

}
