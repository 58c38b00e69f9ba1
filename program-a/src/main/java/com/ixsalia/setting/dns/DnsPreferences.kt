package com.ixsalia.setting.dns

import android.content.Context

/**
 * The DNS servers chosen on the DNS screen, kept in the app's preferences:
 * - saved: what the user entered and saved (shown again when the screen opens);
 * - pending: a saved pair waiting to be applied once the user confirms;
 * - custom: the pair applied and in use, until the defaults are restored.
 */
object DnsPreferences {

    private const val PREFERENCES_NAME = "dns_settings"
    private const val SAVED_PRIMARY = "saved_primary_dns"
    private const val SAVED_SECONDARY = "saved_secondary_dns"
    private const val PENDING_PRIMARY = "pending_primary_dns"
    private const val PENDING_SECONDARY = "pending_secondary_dns"
    private const val CUSTOM_PRIMARY = "custom_primary_dns"
    private const val CUSTOM_SECONDARY = "custom_secondary_dns"

    private fun preferences(context: Context) =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private fun read(context: Context, primaryKey: String, secondaryKey: String): Pair<String?, String?> {
        val preferences = preferences(context)
        return Pair(preferences.getString(primaryKey, null), preferences.getString(secondaryKey, null))
    }

    private fun clear(context: Context, primaryKey: String, secondaryKey: String) {
        preferences(context).edit().remove(primaryKey).remove(secondaryKey).apply()
    }

    /**
     * Stores the pair the user saved; it also waits as the pending pair until it is applied.
     */
    fun saveDns(context: Context, primaryDns: String, secondaryDns: String?) {
        preferences(context).edit()
            .putString(SAVED_PRIMARY, primaryDns)
            .putString(SAVED_SECONDARY, secondaryDns)
            .putString(PENDING_PRIMARY, primaryDns)
            .putString(PENDING_SECONDARY, secondaryDns)
            .apply()
    }

    fun getSavedDns(context: Context): Pair<String?, String?> = read(context, SAVED_PRIMARY, SAVED_SECONDARY)

    fun clearSavedDns(context: Context) = clear(context, SAVED_PRIMARY, SAVED_SECONDARY)

    fun getPendingDns(context: Context): Pair<String?, String?> = read(context, PENDING_PRIMARY, PENDING_SECONDARY)

    fun clearPendingDns(context: Context) = clear(context, PENDING_PRIMARY, PENDING_SECONDARY)

    /**
     * Makes the pair the one in use.
     */
    fun applyDns(context: Context, primaryDns: String, secondaryDns: String) {
        preferences(context).edit()
            .putString(CUSTOM_PRIMARY, primaryDns)
            .putString(CUSTOM_SECONDARY, secondaryDns)
            .apply()
    }

    fun getCustomDns(context: Context): Pair<String?, String?> = read(context, CUSTOM_PRIMARY, CUSTOM_SECONDARY)

    /**
     * Drops the pair in use, so the device's own DNS servers apply again.
     */
    fun restoreDefaultDns(context: Context) = clear(context, CUSTOM_PRIMARY, CUSTOM_SECONDARY)
}
