/*
 * Holds one Eleme shop; isOpen holds the reply's integer shopStatus.
 */
package com.ixsalia.elemebinding;

public class ElemeShop {
    public String name;
    public String id;
    public boolean selected;
    public int isOpen;
}
