/*
 * Pairs a list of order products with one date; both public fields are annotated non-null.
 */
package com.ixsalia.order.entity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;

public class OrderBatch {
    @NonNull
    public ArrayList<OrderProduct> products = new ArrayList<OrderProduct>();

    @NonNull
    public Date date;
}
