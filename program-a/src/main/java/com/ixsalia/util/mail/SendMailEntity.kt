/*
 * Serializable holder for the account settings that MailSender decodes; port and auth stay
 * strings.
 */
package com.ixsalia.util.mail

import org.json.JSONObject
import java.io.Serializable

data class SendMailEntity(
        val account: String,
        val password: String,
        val protocol: String,
        val host: String,
        val port: String,
        val auth: String,
        val version: Int = 3,
        val otherParameter: JSONObject?
) : Serializable
