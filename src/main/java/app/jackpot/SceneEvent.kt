/*
 * Each scene's id and classifier become the scene_id and classifier params of
 * JackpotEvents.logEvent.
 */
package app.jackpot

/**
 * The SDK screens' scene-enter logs.
 */
enum class SceneEvent(val sceneId: String, val classifier: String) {
    HOME_BANNER("sdk_home", "sdk_home_banner"),
    ARTICLE_LIST("sdk_article_list", "sdk_article_list"),
    WRITE("sdk_write", "sdk_write"),
    SCREENSHOT("sdk_screenshot", "sdk_screenshot"),
}
