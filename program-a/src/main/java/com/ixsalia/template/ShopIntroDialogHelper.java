package com.ixsalia.template;

/**
 * The order a label is printed for: TagPrintBuilder.fillListItemWithProduct fills the template's
 * "orderGrade" and "orderTime" labels from it.
 */
public class ShopIntroDialogHelper {
    public String orderNo;
    public String orderTime;
}
