/*
 * Sends HTML mail with file attachments over a JavaMail transport, using account settings fetched
 * from a remote URL. setAccountUrl must be called first. sendMailWithNames then loads the settings
 * once through loadEntity, which downloads a string, decrypts it with CryptoUtil and parses it as
 * JSON, and keeps the resulting SendMailEntity in shared object state. Each send connects, builds
 * a multipart message with the body first and attachments after, sends it and closes the
 * transport. Failures are printed and reported as false.
 */
package com.ixsalia.util.mail

import android.text.TextUtils
import com.ixsalia.util.encrypt.CryptoUtil
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.network.HttpRequestHelper
import org.json.JSONObject
import java.util.Date
import java.util.Properties
import javax.activation.DataHandler
import javax.activation.FileDataSource
import javax.mail.Message
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import javax.mail.internet.MimeUtility

object MailSender {
    /**
     * Holds the settings from the first successful load, and every later send reuses them even if
     * setAccountUrl is called again. A null result from loadEntity leaves this null, so the next
     * send tries again.
     */
    private var cachedEntity: SendMailEntity? = null

    private var accountUrl = ""

    /**
     * Throws if setAccountUrl was never called, and sendMailWithNames turns that into false.
     * Returns null when the decrypted text is empty. JSON without "name" or "password" makes
     * getString throw. Other missing keys fall back to defaults, such as port "25".
     */
    private fun loadEntity(): SendMailEntity? {
        if (accountUrl.isEmpty()) {
            throw NullPointerException("mail url is null")
        }
        return CryptoUtil.decrypt(HttpRequestHelper.getString(accountUrl)).takeIf {
            !TextUtils.isEmpty(it)
        }?.let { JSONObject(it) }?.run {
            SendMailEntity(
                    account = getString("name"),
                    password = getString("password"),
                    protocol = optString("protocol", "smtp"),
                    host = optString("host", "smtp.exmail.qq.com"),
                    port = optString("port", "25"),
                    auth = optString("auth", "true"),
                    otherParameter = optJSONObject("other")
            ).apply {
                AppLogger.warn("SendMailUtils", "重新获取了发送邮箱的账号")
            }
        }
    }

    fun sendMail(
            email: Array<String>,
            title: String,
            body: String,
            paths: Array<String>
    ): Boolean {
        return sendMailWithNames(email, title, body, paths, null)
    }

    /**
     * Appends a fixed version query parameter, so accountUrl is never empty after this call, even
     * for an empty argument.
     */
    fun setAccountUrl(mailAccountUrl: String) {
        accountUrl = "$mailAccountUrl&version=3"
    }

    fun sendMailWithNames(
            email: Array<String>,
            title: String,
            body: String,
            paths: Array<String>,
            pathNames: Array<String>?
    ): Boolean {
        try {
            if (cachedEntity == null) {
                cachedEntity = loadEntity()
            }
            val entity = cachedEntity ?: return false
            val fromAccount = entity.account
            val password = entity.password
            val protocol = entity.protocol
            val host = entity.host
            val port = entity.port
            val auth = entity.auth

            val properties = Properties()
            properties["mail.smtp.host"] = host
            properties["mail.smtp.port"] = port
            properties["mail.smtp.auth"] = auth
            // Copies every key under "other" as a property, so it can override the host, port or
            // auth set above.
            entity.otherParameter?.let { other ->
                for (key in other.keys()) {
                    properties[key] = other.optString(key)
                }
            }
            val session = Session.getDefaultInstance(properties, null)
            val message = MimeMessage(session)
            val transport = session.getTransport(protocol)

            // Connects before the message is built, so bad credentials fail early.
            transport.connect(host, fromAccount, password)
            try {

            message.sentDate = Date()
            message.setFrom(InternetAddress(fromAccount))

            val mailTo = Array(email.size) { i ->
                InternetAddress(email[i])
            }
            message.setRecipients(Message.RecipientType.TO, mailTo)

            message.setSubject(title, "UTF-8")

            val multipart = MimeMultipart()

            val bodyPart = MimeBodyPart()
            bodyPart.setContent(body, "text/html; charset=utf-8")
            multipart.addBodyPart(bodyPart)

            for (i in paths.indices) {
                val fileDataSource = FileDataSource(paths[i])
                val pathBodyPart = MimeBodyPart()
                pathBodyPart.dataHandler = DataHandler(fileDataSource)

                // Uses the display name at the same index when pathNames is given, otherwise the
                // file's own name. If pathNames is shorter than paths, this throws and the send
                // returns false.
                val fileName = pathNames?.let {
                    MimeUtility.encodeText(pathNames[i], "utf-8", null)
                } ?: let {
                    MimeUtility.encodeText(fileDataSource.name, "utf-8", null)
                }
                pathBodyPart.fileName = fileName
                multipart.addBodyPart(pathBodyPart)

            }
            message.setContent(multipart)
            message.saveChanges()

            transport.sendMessage(message, message.allRecipients)
            } finally {
                transport.close()
            }

            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }
}
