/*
 * Stand-in for the community servers of the SDK (API, web, photo, analytics and event-log hosts),
 * which cannot be had. One small HTTP server on 127.0.0.1, with in-memory state built from the
 * requests it gets: lounge users (keyed by their access token) and their joining, boards, posts
 * with paging, banners made from the boards and the latest posts, board authority, uploaded photos,
 * and the event logs received. The SDK reaches it through the setting ApiModeConfig.serverUrl
 * (system property nng.server.url, or NNGLink.initSdk(serverUrl = ...)).
 * Run alone: `CommunityServer.main` prints its URL and serves until stopped.
 */
package communityserver

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

class CommunityServer private constructor(private val http: HttpServer) {
    class User(val token: String, val nickname: String) {
        var joined = false
        val gameIds = ArrayList<String>()
    }

    class Board(val boardId: Int, val boardName: String, val memberAccessBoard: Boolean, val memberWriteBoard: Boolean)

    class Article(
        val feedId: Long, val boardId: Int, val title: String?, val text: String?, val imageUrl: String?,
        val nickname: String, val createdDate: String
    )

    class Photo(val type: String, val bytes: ByteArray)

    val url: String = "http://127.0.0.1:${http.address.port}/"
    val users = LinkedHashMap<String, User>()
    val boards = arrayListOf(
        Board(1, "자유게시판", false, false),
        Board(2, "공략", false, true),
        Board(3, "멤버 전용", true, true)
    )
    val articles = ArrayList<Article>()
    val photos = ArrayList<Photo>()
    /** Each update puts a whole new list, so a reader on another thread never sees a half-made one. */
    val gameIdsByClient = ConcurrentHashMap<String, List<String>>()

    /** Bodies of the event logs received, in order ("jackpot" or "analytics" first). */
    val logs = CopyOnWriteArrayList<Pair<String, String>>()

    private val gson = Gson()
    private var nextFeedId = 1000L

    init {
        http.createContext("/") { exchange ->
            try {
                synchronized(this) { route(exchange) }
            } catch (e: Exception) {
                error(exchange, 500, 9999, e.toString())
            } finally {
                exchange.close()
            }
        }
    }

    fun stop() = http.stop(0)

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.path
        val parts = path.trim('/').split('/')
        val method = ex.requestMethod
        when {
            path.matches(Regex("/galtalin(/stage|/test)?/v1/logs")) -> {
                logs.add("jackpot" to ex.requestBody.readBytes().toString(Charsets.UTF_8))
                send(ex, 200, gson.toJson(mapOf("code" to 1, "message" to "ok")))
            }
            path == "/analytics/v1/logs" -> {
                logs.add("analytics" to ex.requestBody.readBytes().toString(Charsets.UTF_8))
                content(ex, emptyMap<String, Any>())
            }
            path == "/photo/v1/upload" -> upload(ex)
            path == "/photo/v1/session-key" -> content(ex, mapOf("sessionKey" to "session-${photos.size}"))
            parts.size == 4 && path.startsWith("/photo/v1/files/") -> {
                val photo = photos.getOrNull(parts[3].toInt()) ?: return error(ex, 404, 1004, "사진이 없습니다.")
                send(ex, 200, photo.bytes, photo.type)
            }
            path == "/sdk_lounge/auth" -> send(ex, 200, AUTH_PAGE.toByteArray(), "text/html; charset=utf-8")
            parts.size == 5 && parts[0] == "sdk_lounge" && parts[2] == "board" && parts[3] == "detail" ->
                articlePage(ex, parts[4].toLong())
            parts.size >= 4 && parts[0] == "nng" && parts[1] == "v1" -> api(ex, method, parts[2], parts.drop(3))
            else -> error(ex, 404, 1004, "없는 주소입니다: $path")
        }
    }

    private fun api(ex: HttpExchange, method: String, clientId: String, rest: List<String>) {
        if (ex.requestHeaders.getFirst("X-Naver-Client-Id") != clientId) {
            return error(ex, 401, 1006, "클라이언트 정보가 맞지 않습니다.")
        }
        val user = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { token ->
            users.getOrPut(token) { User(token, "user${users.size + 1}") }
        }
        val query = query(ex)
        when {
            rest == listOf("users", "me") && method == "GET" -> me(ex, user) {
                content(ex, userJson(it))
            }
            rest == listOf("users", "me", "join") && method == "POST" -> me(ex, user) {
                it.joined = true
                content(ex, mapOf("loungeId" to clientId, "loungeName" to "라운지 $clientId"))
            }
            rest == listOf("users", "me", "game-id") && method == "POST" -> me(ex, user) {
                val gameId = json(ex).get("gameId").asString
                it.gameIds.add(gameId)
                gameIdsByClient.merge(clientId, listOf(gameId)) { ids, new -> ids + new }
                content(ex, emptyMap<String, Any>())
            }
            rest == listOf("boards") || rest == listOf("boards", "me") -> {
                val rows = boards.map { board ->
                    mapOf(
                        "board" to mapOf(
                            "boardId" to board.boardId, "boardName" to board.boardName,
                            "memberAccessBoard" to board.memberAccessBoard, "memberWriteBoard" to board.memberWriteBoard
                        ), "viewType" to "BOARD"
                    )
                }
                val joined = rest.size == 2 && user?.joined == true
                content(ex, mapOf(
                    "writableBoardViews" to rows.filterIndexed { i, _ -> joined || !boards[i].memberWriteBoard },
                    // members-only boards are listed too: the SDK asks to join when one is opened
                    "accessibleBoardViews" to rows
                ))
            }
            rest.size == 3 && rest[0] == "boards" && rest[2] == "feeds" || rest.size == 4 && rest[3] == "me" ->
                feeds(ex, rest[1].toInt(), query["next"]?.toIntOrNull() ?: 0, rest.size == 4 && user?.joined == true)
            rest == listOf("feeds") && method == "POST" -> me(ex, user) { author ->
                val body = json(ex)
                val board = boards.firstOrNull { it.boardId == body.get("boardId")?.asInt }
                    ?: return@me error(ex, 400, 1005, "게시판을 골라 주세요.")
                if (board.memberWriteBoard && !author.joined) {
                    return@me error(ex, 403, 1001, "라운지에 가입해야 글을 쓸 수 있는 게시판입니다.")
                }
                val title = body.get("title")?.takeUnless { it.isJsonNull }?.asString
                if (title.isNullOrBlank()) return@me error(ex, 400, 1005, "제목을 입력해 주세요.")
                val article = Article(
                    nextFeedId++, board.boardId, title, body.get("text")?.takeUnless { it.isJsonNull }?.asString,
                    body.get("imageUrl")?.takeUnless { it.isJsonNull }?.asString, author.nickname,
                    SimpleDateFormat("yyyyMMddHHmmss").format(Date())
                )
                articles.add(article)
                content(ex, mapOf("feedId" to article.feedId))
            }
            rest.size == 3 && rest[0] == "feeds" && rest[2] == "authority" -> {
                val article = articles.firstOrNull { it.feedId == rest[1].toLong() }
                    ?: return error(ex, 404, 1004, "글이 없습니다.")
                val board = boards.first { it.boardId == article.boardId }
                content(ex, mapOf("accessAuthorityType" to if (board.memberAccessBoard) "MEMBER" else "ALL"))
            }
            rest.size == 3 && rest[0] == "feeds" && rest[1] == "temp" -> content(ex, mapOf("feedId" to rest[2].toLong()))
            rest == listOf("banners") || rest == listOf("banners", "sorry") -> banners(ex, rest.size == 2)
            else -> error(ex, 404, 1004, "없는 주소입니다.")
        }
    }

    private fun me(ex: HttpExchange, user: User?, block: (User) -> Unit) =
        if (user == null) error(ex, 401, 1007, "로그인이 필요합니다.") else block(user)

    private fun userJson(user: User) = mapOf(
        "userId" to user.token, "nickname" to user.nickname,
        "joinStatus" to if (user.joined) "JOIN" else "NOT_JOIN",
        "restrictStatus" to mapOf("restricted" to false)
    )

    /** Newest first, ten a page; next is the offset of the following page. */
    private fun feeds(ex: HttpExchange, boardId: Int, offset: Int, member: Boolean) {
        val visible = articles.filter { article ->
            (boardId == 0 || article.boardId == boardId) &&
                (member || !boards.first { it.boardId == article.boardId }.memberAccessBoard)
        }.reversed()
        val page = visible.drop(offset).take(PAGE_SIZE)
        val next = if (offset + PAGE_SIZE < visible.size) (offset + PAGE_SIZE).toString() else null
        content(ex, mapOf("feeds" to mapOf("data" to page.map { articleJson(it) }, "page" to mapOf("next" to next))))
    }

    private fun articleJson(article: Article) = mapOf(
        "isPrivateUserBlock" to false,
        "user" to mapOf("nickname" to article.nickname),
        "feed" to mapOf(
            "feedId" to article.feedId, "title" to article.title, "createdDate" to article.createdDate,
            "buff" to 0, "commentCount" to 0,
            "representContent" to article.imageUrl?.let { mapOf("imageUrl" to it, "contentType" to "IMAGE", "count" to 1) }
        )
    )

    /** One list of the boards (MENU), one of the latest posts (FEED); the sorry banner is empty. */
    private fun banners(ex: HttpExchange, sorry: Boolean) {
        val groups = if (sorry) emptyList() else listOf(
            mapOf("bannerType" to "IMAGE_LIST", "bannerItems" to boards.filter { !it.memberAccessBoard }.map {
                mapOf("landingType" to "MENU", "boardId" to it.boardId, "imageUrl" to null)
            }),
            mapOf("bannerType" to "IMAGE_LIST", "bannerItems" to articles.takeLast(3).reversed().map {
                mapOf("landingType" to "FEED", "feedId" to it.feedId, "imageUrl" to it.imageUrl)
            })
        ).filter { (it["bannerItems"] as List<*>).isNotEmpty() }
        content(ex, mapOf("bannerGroups" to groups, "templateType" to "DEFAULT", "layoutType" to "DEFAULT"))
    }

    /** Photo upload: a bare array with one result; 20304 too big, 20301 not an image. */
    private fun upload(ex: HttpExchange) {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
        val body = ex.requestBody.readBytes()
        val part = boundary?.takeIf { it.isNotEmpty() }?.let { filePart(body, it) }
            ?: return error(ex, 400, 1005, "파일이 없습니다.")
        val result = when {
            part.second.size > MAX_PHOTO_BYTES -> mapOf("resultCode" to 20304, "resultMessage" to "too big")
            else -> {
                val image = try { ImageIO.read(ByteArrayInputStream(part.second)) } catch (e: Exception) { null }
                if (image == null) mapOf("resultCode" to 20301, "resultMessage" to "not an image") else {
                    photos.add(Photo(part.first, part.second))
                    mapOf(
                        "resultCode" to 0, "url" to "${url}photo/v1/files/${photos.size - 1}", "width" to image.width,
                        "height" to image.height, "fileSize" to part.second.size, "fileName" to "photo${photos.size - 1}",
                        "imageType" to part.first, "animatedCnt" to 0
                    )
                }
            }
        }
        send(ex, 200, gson.toJson(listOf(result)))
    }

    /** The content type and bytes of the multipart part named "file". */
    private fun filePart(body: ByteArray, boundary: String): Pair<String, ByteArray>? {
        val text = String(body, Charsets.ISO_8859_1)
        for (chunk in text.split("--$boundary")) {
            val headerEnd = chunk.indexOf("\r\n\r\n")
            if (headerEnd < 0 || !chunk.substring(0, headerEnd).contains("name=\"file\"")) continue
            val type = Regex("Content-Type: ([^\r\n]+)").find(chunk.substring(0, headerEnd))?.groupValues?.get(1) ?: "image/jpeg"
            return type to chunk.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
        return null
    }

    private fun articlePage(ex: HttpExchange, feedId: Long) {
        val article = articles.firstOrNull { it.feedId == feedId } ?: return error(ex, 404, 1004, "글이 없습니다.")
        val html = "<html><head><meta charset=\"utf-8\"><title>${esc(article.title)}</title></head><body>" +
            "<h1>${esc(article.title)}</h1><p>${esc(article.nickname)}</p><p>${esc(article.text)}</p>" +
            (article.imageUrl?.let { "<img src=\"${esc(it)}\">" } ?: "") +
            "<p><a href=\"navergamesdk://closePage\">닫기</a></p></body></html>"
        send(ex, 200, html.toByteArray(), "text/html; charset=utf-8")
    }

    private fun esc(s: String?) = (s ?: "").replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")

    private fun query(ex: HttpExchange): Map<String, String> =
        (ex.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun json(ex: HttpExchange) =
        JsonParser.parseString(ex.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject

    private fun content(ex: HttpExchange, value: Any) = send(ex, 200, gson.toJson(mapOf("content" to value)))

    private fun error(ex: HttpExchange, status: Int, errorCode: Int, message: String) =
        send(ex, status, gson.toJson(mapOf("errorCode" to errorCode, "errorMessage" to message)))

    private fun send(ex: HttpExchange, status: Int, body: String) =
        send(ex, status, body.toByteArray(), "application/json; charset=utf-8")

    private fun send(ex: HttpExchange, status: Int, body: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, body.size.toLong())
        ex.responseBody.write(body)
    }

    companion object {
        private const val PAGE_SIZE = 10
        private const val MAX_PHOTO_BYTES = 10 * 1024 * 1024

        /** Takes the token the SDK hands in and shows the detail page it asks for. */
        private const val AUTH_PAGE = "<html><head><meta charset=\"utf-8\"><script>" +
            "window.nng = { onLoadDetail: function (bearer, url) { location.replace(url); } };" +
            "</script></head><body></body></html>"

        /** Listens on 127.0.0.1 at the given port (0: any free one). */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): CommunityServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            return CommunityServer(http).also { http.start() }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 0)
            println("community server stand-in at ${server.url}")
        }
    }
}
