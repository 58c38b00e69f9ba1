/*
 * Checks whether a string is a phone number by requiring exactly eleven digits and nothing else.
 */
package com.ixsalia.util.toast

import java.util.regex.Pattern

object PhoneUtils {

    /**
     * 检查手机号是否合法
     *
     * @param phoneNumber
     * @return boolean
     */
    @JvmStatic
    fun isValidPhoneNumber(phoneNumber: String): Boolean {
        return Pattern.matches("^[\\d]{11}$", phoneNumber)
    }
}
