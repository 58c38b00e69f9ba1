/*
 * Empty package-private class with no fields or methods.
 */
package com.ixsalia.promotion.edit;

class PromotionSpacer {
}
