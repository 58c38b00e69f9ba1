/*
 * Reads and writes single booleans in a private preferences file owned by this module, shared by
 * all users when userNeed is false, or kept per user when it is true. A value only comes back if
 * the read passes the same userNeed flag as the write.
 */
package com.ixsalia.dualscreenadvert.utils

import android.content.Context
import android.content.SharedPreferences
import com.ixsalia.dualscreenadvert.AdvertManager

/**
 * 使用专用的SharedPreference文件进行存储数据
 */
object AdvertPreferences {

    fun getBoolean2(key: String, defVal: Boolean, userNeed: Boolean): Boolean {
        val mShared: SharedPreferences = if (userNeed) {
            // 基于用户的单独存储
            val userPhone = AdvertManager.newInstance().userPhone
            // The user's file name is "sp_lqk_advert" with userPhone appended, so "123" gives
            // "sp_lqk_advert123".
            AdvertManager.newInstance().requireContext().getSharedPreferences("sp_lqk_advert" + userPhone, Context.MODE_PRIVATE)
        } else {
            // 单独的文件存储
            AdvertManager.newInstance().requireContext().getSharedPreferences("sp_lqk_advert", Context.MODE_PRIVATE)
        }
        return mShared.getBoolean(key, defVal)

    }

    /**
     * Despite its name, defVal is the value that gets stored, not a fallback.
     */
    fun putBoolean2(key: String, defVal: Boolean, userNeed: Boolean) {
        val mShared: SharedPreferences = if (userNeed) {
            // 基于用户的单独存储
            val userPhone = AdvertManager.newInstance().userPhone
            AdvertManager.newInstance().requireContext().getSharedPreferences("sp_lqk_advert" + userPhone, Context.MODE_PRIVATE)
        } else {
            // 单独的文件存储
            AdvertManager.newInstance().requireContext().getSharedPreferences("sp_lqk_advert", Context.MODE_PRIVATE)
        }
        // The write to disk happens in the background, but a following getBoolean2 already sees
        // the new value.
        mShared.edit().putBoolean(key, defVal).apply()

    }

}
