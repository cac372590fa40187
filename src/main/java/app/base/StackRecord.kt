package app.base

/**
 * One entry of the popup's screen stack: the page and the name it is cached under.
 */
class StackRecord(val name: String, val page: BaseStackView?) {
    val view: BaseStackView? get() = page
    val fragment: BaseStackView? get() = page

    /** Cached views are keyed by the record's name. */
    override fun toString(): String = name
}
