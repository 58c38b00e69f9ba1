/*
 * Declares an empty package-private class with no members.
 */
package com.ixsalia.setting;

class SettingsEmptyHolder {
}
