package app.log

object LoggerFactory {
    fun getLogger(tag: String): Logger2 = Logger2(tag)

    fun create(tag: String): Logger2 = Logger2(tag)
}
