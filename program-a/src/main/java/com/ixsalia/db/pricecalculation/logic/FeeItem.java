package com.ixsalia.db.pricecalculation.logic;

import java.io.Serializable;

/**
 * A fee charged on the whole order; the order keeps a slot for it.
 */
public class FeeItem implements Serializable {
}
