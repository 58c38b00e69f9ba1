/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.ixsalia.member.setting.marketing;

class MarketingPlaceholder {
}
