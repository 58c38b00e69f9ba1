package com.ixsalia.util.network.util

import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.network.entity.RetrofitConfigEntity
import okhttp3.HttpUrl
import okhttp3.Request
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import java.nio.charset.Charset

/**
 * The request log pages: a remote command registers a page name (shopId/deviceId.html) and a
 * listener; each logged request and response then goes to the listener once per page, and to
 * AppLogger while debug is on.
 */
object HtmlPageManager {

    private const val TAG = "HtmlPageManager"
    private val UTF8 = Charset.forName("UTF-8")

    private val pages: MutableList<String> = ArrayList()
    private var pageListener: LogListener? = null

    fun getPages(): MutableList<String> = pages

    fun setPageListener(listener: LogListener?) {
        pageListener = listener
    }

    private fun write(configEntity: RetrofitConfigEntity, tag: String, text: String) {
        if (configEntity.isDebug) {
            AppLogger.debug(tag, text)
        }
        val listener = pageListener ?: return
        for (page in ArrayList(pages)) {
            listener.log(page, text)
        }
    }

    /**
     * The method, address and headers, with the body when it is text (or none for a GET).
     */
    fun logRequest(configEntity: RetrofitConfigEntity, request: Request) {
        val text = StringBuilder()
        text.append(request.method()).append(' ').append(request.url()).append('\n')
        text.append(request.headers().toString())
        val body = request.body()
        if (body != null) {
            val buffer = Buffer()
            body.writeTo(buffer)
            text.append(formatBody(buffer.readString(UTF8)))
        }
        write(configEntity, configEntity.requestTag, text.toString())
    }

    /**
     * A request whose body is not text: only its type and length are logged.
     */
    fun logRequestBody(configEntity: RetrofitConfigEntity, request: Request) {
        val body = request.body()
        val text = StringBuilder()
        text.append(request.method()).append(' ').append(request.url()).append('\n')
        text.append(request.headers().toString())
        if (body != null) {
            text.append("body: ").append(body.contentType()).append(", ").append(body.contentLength()).append(" bytes")
        }
        write(configEntity, configEntity.requestTag, text.toString())
    }

    /**
     * JSON objects and arrays are indented; any other text stays as it is.
     */
    fun formatBody(body: String): String {
        val trimmed = body.trim()
        return try {
            when {
                trimmed.startsWith("{") -> JSONObject(trimmed).toString(2)
                trimmed.startsWith("[") -> JSONArray(trimmed).toString(2)
                else -> body
            }
        } catch (e: Exception) {
            body
        }
    }

    fun logResponse(
        configEntity: RetrofitConfigEntity,
        tookMs: Long,
        isSuccessful: Boolean,
        code: Int,
        header: String,
        bodyInfo: String,
        paths: List<String>,
        url: HttpUrl
    ) {
        val text = responseHead(tookMs, isSuccessful, code, header, paths, url) + bodyInfo
        write(configEntity, configEntity.responseTag, text)
    }

    fun logResponseWithoutBody(
        configEntity: RetrofitConfigEntity,
        tookMs: Long,
        isSuccessful: Boolean,
        code: Int,
        header: String,
        paths: List<String>,
        url: HttpUrl
    ) {
        write(configEntity, configEntity.responseTag, responseHead(tookMs, isSuccessful, code, header, paths, url))
    }

    private fun responseHead(
        tookMs: Long,
        isSuccessful: Boolean,
        code: Int,
        header: String,
        paths: List<String>,
        url: HttpUrl
    ): String = "$url (${paths.joinToString("/")}) ${if (isSuccessful) "成功" else "失败"} code=$code ${tookMs}ms\n$header"
}
