/*
 * Empty abstract base class with no members, so subclasses supply all behavior.
 */
package com.sankuai.erp.retail.business.cartv3.abstractcart;

public abstract class AbstractCartHolder {
}
