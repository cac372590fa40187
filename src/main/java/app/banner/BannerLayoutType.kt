package app.banner

/** A banner's shape; its ordinal is the adapter's view type. */
enum class BannerLayoutType {
    /** A wide strip (280:62). */
    SINGLE,
    LIST,
    /** A square image: pager pages and the dual layout's main banner. */
    SQUARE,
}
