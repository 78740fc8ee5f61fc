// Stand-in for the app's backend web server, which cannot be had: a small HTTP server on this
// machine that answers every URL tech.alsanex.net.URLProviderUtils builds, from seed.json
// (stubs/data). Logins, comments, demands and releases stay in memory for one server instance.
package stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.util.UUID

private class User(val name: String = "", val password: String = "")

/** A channel; pid is its parent channel (0 for none). */
private class Channel(val id: Int = 0, val pid: Int = 0, val name: String = "", val txt: String = "", val img: String = "")

/** A content of channel ch; explain lists glossary word ids, reads further-reading content ids. */
private class Content(
    val id: Int = 0, val ch: Int = 0, val title: String = "", val desc: String = "", val txt: String = "",
    val date: String = "", val img: String = "", val author: String = "", val attr: Map<String, String> = emptyMap(),
    val explain: List<Int> = emptyList(), val reads: List<Int> = emptyList(), var comments: Int = 0
)

private class Word(val id: Int = 0, val title: String = "", val txt: String = "")

private class Company(
    val location: String = "", val title: String = "", val description: String = "",
    val picture1: String? = null, val picture2: String? = null, val picture3: String? = null
)

private class Release(
    val supplyOrDemand: String = "", val acceptObject: String = "", val industry: String = "",
    val content: String = "", val note: String = ""
)

private class Seed(
    val users: List<User> = emptyList(), val channels: List<Channel> = emptyList(),
    val contents: MutableList<Content> = ArrayList(), val words: List<Word> = emptyList(),
    val companies: List<Company> = emptyList(), val releases: MutableList<Release> = ArrayList()
)

/**
 * The backend on 127.0.0.1; port 0 takes a free port. Each instance starts from the seed.
 */
class StubServer(private val port: Int = 0) {
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val seed = gson.fromJson(String(read("seed.json")!!, Charsets.UTF_8), Seed::class.java)
    /** session → user name, handed out at login. */
    private val sessions = HashMap<String, String>()
    private var server: HttpServer? = null
    private var base = ""

    /** Starts serving and returns the base URL, "http://127.0.0.1:<port>/". */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        base = "http://127.0.0.1:${s.address.port}/"
        return base
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(ex: HttpExchange) {
        // A POST carries its values as a form, a GET in its query.
        val q = query(if (ex.requestMethod == "POST") ex.requestBody.readBytes().toString(Charsets.UTF_8) else ex.requestURI.rawQuery)
        val path = ex.requestURI.path.trimStart('/')
        // Picture URLs point back at this server, as the client reached it.
        val b = ex.requestHeaders.getFirst("Host")?.let { "http://$it/" } ?: base
        if (path.endsWith(".png")) {
            val png = read(path)
            if (png != null) return send(ex, 200, "image/png", png)
        }
        val reply: Any? = when (path) {
            "content/list" -> page(contentsOf(q["channelIds"]), q).map { info(it, b) }
            "content/sea" -> contentsOf(q["channelIds"]).drop(q["first"]?.toIntOrNull() ?: 0).map { info(it, b) }
            "content/get" -> content(q["id"])?.let { info(it, b) } ?: "fail"
            "content/words" -> content(q["id"])?.let { c ->
                mapOf(
                    "explain" to seed.words.filter { it.id in c.explain }.map { infoSea("id" to it.id, "title" to it.title, "txt" to it.txt, "channel" to "名词解释") },
                    "additional_read" to c.reads.mapNotNull { content(it.toString()) }.map { info(it, b) }
                )
            } ?: "fail"
            "channel/list" -> page(seed.channels.filter { it.pid in ids(q["channelIds"]) }, q).map { info(it, b) }
            "channel/get" -> channel(q["id"]?.toIntOrNull())?.let { info(it, b) } ?: "fail"
            "park/list" -> page(seed.channels.filter { it.pid != 0 && it.pid == q["columnId"]?.toIntOrNull() }, q).map {
                mapOf("id" to it.id, "name" to it.name, "parentName" to channel(it.pid)?.name, "titleImg" to pic(b, it.img))
            }
            "park/items" -> contentsOf(q["channelIds"]).map { mapOf("id" to it.id, "title" to it.title) }
            "company/list" -> mapOf("responseStatus" to "SUCCESS", "customCompanies" to seed.companies.map {
                mapOf(
                    "location" to it.location, "title" to it.title, "description" to it.description,
                    "picture1" to it.picture1?.let { p -> b + p }, "picture2" to it.picture2?.let { p -> b + p },
                    "picture3" to it.picture3?.let { p -> b + p }
                )
            })
            "release/list" -> mapOf("responseStatus" to "SUCCESS", "release" to seed.releases.filter { it.supplyOrDemand == q["supplyOrDemand"] })
            "release/add" -> release(q)
            "user/login" -> {
                val user = seed.users.find { it.name == q["userName"] && it.password == q["passWord"] }
                if (user == null) {
                    message("", "用户名或密码错误", "401")
                } else {
                    val session = UUID.randomUUID().toString().replace("-", "")
                    sessions[session] = user.name
                    message(session, "success", "200")
                }
            }
            "comment/add" -> {
                val c = content(q["id"])
                when {
                    sessions[q["session"]] == null -> message("", "请先登录", "401")
                    c == null || q["message"].isNullOrBlank() -> message("", "留言失败", "400")
                    else -> {
                        c.comments++
                        message("", "success", "200")
                    }
                }
            }
            "demand/technical", "demand/talent" -> demand(path == "demand/talent", q)
            else -> null
        }
        if (reply == null) return send(ex, 404, "text/plain; charset=utf-8", "fail".toByteArray())
        val text = if (reply is String) reply else gson.toJson(reply)
        send(ex, 200, (if (reply is String) "text/plain" else "application/json") + "; charset=utf-8", text.toByteArray(Charsets.UTF_8))
    }

    /** Posts a demand into the channel sent (264 or 265) for the session's user; newest comes first. */
    private fun demand(talent: Boolean, q: Map<String, String>): Any {
        val user = sessions[q["session"]] ?: return message("", "请先登录", "401")
        val ch = q["channelId"]?.toIntOrNull()
        val title = q[if (talent) "placeWork" else "nameDemand"].orEmpty()
        if ((ch != 264 && ch != 265) || title.isBlank()) return message("", "发布失败", "400")
        val id = seed.contents.maxOf { it.id } + 1
        val today = LocalDate.now().toString()
        seed.contents.add(
            if (talent) Content(id, ch, title, q["jobDescription"].orEmpty(), q["companyProfile"].orEmpty(), today, "", user,
                linkedMapOf("payment" to q["payCompensation"].orEmpty(), "district" to q["workAreas"].orEmpty(), "work_description" to q["jobDescription"].orEmpty()))
            else Content(id, ch, title, q["description"].orEmpty(), q["description"].orEmpty(), today, "", user,
                linkedMapOf("district" to q["demandRegion"].orEmpty(), "budget" to q["demandBudget"].orEmpty()))
        )
        return message(id, "success", "200")
    }

    /** Stores a release of supply ("0") or demand ("1") at the top of its list. */
    private fun release(q: Map<String, String>): Any {
        val r = Release(q["supplyOrDemand"].orEmpty(), q["acceptObject"].orEmpty(), q["industry"].orEmpty(), q["content"].orEmpty(), q["note"].orEmpty())
        if (r.supplyOrDemand != "0" && r.supplyOrDemand != "1" || listOf(r.acceptObject, r.industry, r.content, r.note).any { it.isBlank() })
            return mapOf("responseStatus" to "FAIL", "responseReason" to "发布失败")
        seed.releases.add(0, r)
        return mapOf("responseStatus" to "SUCCESS", "responseReason" to "发布成功")
    }

    /** The {body, message, status} reply of login, comments and demands. */
    private fun message(body: Any, message: String, status: String) = mapOf("body" to body, "message" to message, "status" to status)

    private fun ids(s: String?) = s.orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }

    /** Contents of the comma-joined channels, newest first. */
    private fun contentsOf(channelIds: String?): List<Content> {
        val ids = ids(channelIds)
        return seed.contents.filter { it.ch in ids }.sortedWith(compareByDescending<Content> { it.date }.thenByDescending { it.id })
    }

    private fun <T> page(list: List<T>, q: Map<String, String>) = list.drop(q["first"]?.toIntOrNull() ?: 0).take(PAGE_SIZE)

    private fun content(id: String?) = seed.contents.find { it.id == id?.toIntOrNull() }

    private fun channel(id: Int?) = seed.channels.find { it.id == id }

    private fun pic(b: String, name: String) = if (name == "") "" else b + name

    private fun info(c: Content, b: String) = infoSea(
        "id" to c.id, "title" to c.title, "channel" to (channel(c.ch)?.name ?: ""), "description" to c.desc, "txt" to c.txt,
        "titleImg" to pic(b, c.img), "releaseDate" to c.date, "author" to c.author, "comments" to c.comments, "commentCount" to c.comments,
        "contentAttr" to gson.toJson(c.attr.map { mapOf("attrName" to it.key, "attrValue" to it.value) })
    )

    private fun info(ch: Channel, b: String) = infoSea(
        "id" to ch.id, "name" to ch.name, "title" to ch.name, "channel" to (channel(ch.pid)?.name ?: ""),
        "description" to ch.txt.replace(Regex("<[^>]*>"), ""), "txt" to ch.txt, "titleImg" to pic(b, ch.img)
    )

    /** An InfoSeaModel with every field present: the given values over "", 0, false and "[]". */
    private fun infoSea(vararg values: Pair<String, Any>): JsonObject {
        val o = JsonObject()
        "titleImg channel title attachmentPaths name contentImg typeImg attachmentNames description picDescs releaseDate author url txt picPaths mediaPath"
            .split(" ").forEach { o.addProperty(it, "") }
        "downloads chargeAmount id views comments downs commentCount topLevel ups status".split(" ").forEach { o.addProperty(it, 0) }
        "recommend hasCollect draft charge".split(" ").forEach { o.addProperty(it, false) }
        o.addProperty("contentAttr", "[]")
        values.forEach { (k, v) -> if (v is Number) o.addProperty(k, v) else o.addProperty(k, v.toString()) }
        return o
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split("&").filter { it != "" }.associate {
        val i = it.indexOf('=')
        if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
        else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
    }

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    companion object {
        const val PAGE_SIZE = 10

        /** A data file from the class path root, else from stubs/data. */
        private fun read(name: String): ByteArray? =
            StubServer::class.java.getResourceAsStream("/$name")?.use { it.readBytes() }
                ?: File("stubs/data", name).takeIf { it.isFile }?.readBytes()
    }
}

/** Runs the server by hand on the port given (default 8080) until the process is stopped. */
fun main(args: Array<String>) {
    println(StubServer(args.firstOrNull()?.toInt() ?: 8080).start())
}
