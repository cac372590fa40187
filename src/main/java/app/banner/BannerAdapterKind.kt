package app.banner

/**
 * How a banner adapter builds its rows: IMAGE fills its parent (pager pages), ASPECT keeps the
 * banner's ratio (list rows).
 */
enum class BannerAdapterKind {
    IMAGE,
    ASPECT,
}
