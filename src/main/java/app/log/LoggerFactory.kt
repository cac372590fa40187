/*
 * Both methods return a new Logger for the tag, never a cached one.
 */
package app.log

object LoggerFactory {
    fun getLogger(tag: String): Logger = Logger(tag)

    fun create(tag: String): Logger = Logger(tag)
}
