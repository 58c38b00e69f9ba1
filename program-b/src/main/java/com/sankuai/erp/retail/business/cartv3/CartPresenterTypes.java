/*
 * Declares PresenterContract, an empty nested interface with no methods to implement.
 */
package com.sankuai.erp.retail.business.cartv3;

public interface CartPresenterTypes {

    public interface PresenterContract {
    }
}
