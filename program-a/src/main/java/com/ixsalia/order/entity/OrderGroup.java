/*
 * Groups a named set of order products under one order status and gives the group value equality
 * over name, product list and status. The constructor copies the given collection into its own
 * list, so later changes to the caller's collection do not reach the group. getProducts hands back
 * that internal list, though, so changes made through it do reach the group.
 */
package com.ixsalia.order.entity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public class OrderGroup {
    public static Comparator<OrderGroup> comparator = new GroupEqualsComparator();
    public static Comparator<OrderGroup> secondaryComparator = new GroupStatusComparator();

    private final String name;

    int orderStatus;
    private final ArrayList<OrderProduct> products;

    public OrderGroup(@NonNull String name, @NonNull Collection<OrderProduct> products, @NonNull int orderStatus) {
        this.name = name;
        this.products = new ArrayList<>(products);
        this.orderStatus = orderStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) {
            return false;
        }
        // Comparing hashes first rejects most unequal groups cheaply; hashCode covers only name
        // and products, so groups that differ only in status still share a hash and reach the
        // status check below.
        if (o.hashCode() != hashCode()) {
            return false;
        }
        if (!(o instanceof  OrderGroup)) {
            return false;
        }
        final OrderGroup or = (OrderGroup) o;
        if (!or.name.equals(name)) {
            return false;
        }
        if (!or.products.equals(products)) {
            return false;
        }
        if (!(or.orderStatus ==  orderStatus)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + name.hashCode();
        hash = 31 * hash + products.hashCode();
        return hash;
    }

    /**
     * Returns the internal list itself, so edits through it change later equals and hashCode
     * results.
     */
    public ArrayList<OrderProduct> getProducts() {
        return products;
    }

    @Override
    public String toString() {
        return OrderGroup.class.getName() + "[name:" + name + ", "
                +"orderStatus"+ ": " + orderStatus + "]"
                + "products: " + products.toString() + "]";
    }
}
