/*
 * Sends JSON requests to the base address named in the host app's manifest. Each call reads the
 * manifest settings again, takes its context from the application or else the context holder, and
 * opens one connection that is closed afterwards. The body of a 2xx response comes back as text,
 * and any other status throws IOException.
 */
package wm

import android.app.Application
import app.support.Logger
import app.support.MetaDataReader
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * JSON over HTTP to the API whose base address the host app's manifest names in the meta-data
 * [API_URL], for the workspace named there by [WORKSPACE_KEY].
 */
class NetworkClient(
    private val application: Application?,
    private val contextHolder: ContextHolder,
    private val logger: Logger,
) {
    val workspaceKey: String
        get() = setting(WORKSPACE_KEY)

    fun get(path: String): String = request("GET", path, null)

    fun post(path: String, body: String): String = request("POST", path, body)

    private fun request(method: String, path: String, body: String?): String {
        // The path resolves against the base. A base ending in "api/" with "surveys" gives
        // "api/surveys", while a base without the trailing slash replaces "api".
        val url = URL(URL(setting(API_URL)), path)
        logger.debug("$method $url")
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            // Connecting and reading each wait at most 10 seconds.
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            connection.setRequestProperty("Accept", "application/json")
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                // The body is written as UTF-8 bytes, and the stream is closed before the response
                // is read.
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            val code = connection.responseCode
            // For example, a 404 throws with the method, URL and code. Redirects are not counted
            // as success.
            if (code !in 200..299) throw IOException("$method $url answered $code")
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // This runs on both success and failure, so no connection is left open.
            connection.disconnect()
        }
    }

    private fun setting(key: String): String {
        // With neither an application nor a live context, or with the key missing, this throws
        // IllegalStateException.
        val context = application ?: contextHolder.context
        return context?.let { MetaDataReader.readMetaData(key, it) }
            ?: throw IllegalStateException("The app's manifest has no meta-data $key")
    }

    companion object {
        const val API_URL = "com.talsano.surveys.API_URL"
        const val WORKSPACE_KEY = "com.talsano.surveys.WORKSPACE_KEY"
        private const val TIMEOUT_MILLIS = 10_000
    }
}
