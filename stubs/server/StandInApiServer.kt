// Stand-in for the surveys API server, which can't be had here. It serves the workspace JSON data
// file it is given and keeps every installed event, answer and seen-survey post it receives, so
// that a run can print them. Paths, under the base address: GET workspaces/{key},
// POST workspaces/{key}/installed, POST workspaces/{key}/answers, POST workspaces/{key}/seen.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class StandInApiServer(private val workspaceFile: File) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The workspace key of each installed event, in the order received. */
    val installedEvents: MutableList<String> = CopyOnWriteArrayList()

    /** The JSON body of each answer post. */
    val answers: MutableList<String> = CopyOnWriteArrayList()

    /** The JSON body of each seen-survey post. */
    val seenSurveys: MutableList<String> = CopyOnWriteArrayList()

    /** The base address to put in the host app's meta-data; its port is chosen at start. */
    val baseUrl: String
        get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    fun start(): StandInApiServer = apply {
        server.createContext("/", ::handle)
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) = try {
        respond(exchange)
    } finally {
        exchange.close()
    }

    private fun respond(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().decodeToString()
        val path = exchange.requestURI.path.trim('/').split('/')
        val key = path.getOrNull(1)
        val reply = when {
            path[0] != "workspaces" || key == null -> null
            exchange.requestMethod == "GET" && path.size == 2 -> workspaceFile.readText()
            exchange.requestMethod != "POST" || path.size != 3 -> null
            path[2] == "installed" -> "{}".also { installedEvents.add(key) }
            path[2] == "answers" -> "{}".also { answers.add(body) }
            path[2] == "seen" -> "{}".also { seenSurveys.add(body) }
            else -> null
        }
        val bytes = (reply ?: "{\"error\":\"not found\"}").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (reply == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
