/*
 * Plain holder for one authorized shop parsed from the pay-info response.
 */
package com.ixsalia.eleme;

public class ElemeShop {
    public String name;
    public int isOpen;
    public String id;
    public boolean checked;
}
