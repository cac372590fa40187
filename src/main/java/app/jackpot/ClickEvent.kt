package app.jackpot

/**
 * The SDK screens' click logs, each with the scene it belongs to.
 */
enum class ClickEvent(val sceneId: String) {
    HOME_BANNER("sdk_home"),
    ARTICLE_LIST_WRITE("sdk_article_list"),
    ARTICLE_LIST_SELECT_BOARD("sdk_article_list"),
    ARTICLE_LIST_DETAIL("sdk_article_list"),
    BOARD_LIST_SELECT("sdk_board_list"),
    WRITE_SELECT_BOARD("sdk_write"),
    WRITE_IMAGE("sdk_write"),
    WRITE_POST("sdk_write"),
    SCREENSHOT_WRITE("sdk_screenshot"),
}
