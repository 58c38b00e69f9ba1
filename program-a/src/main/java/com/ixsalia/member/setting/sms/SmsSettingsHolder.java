/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixsalia.member.setting.sms;

class SmsSettingsHolder {
}
