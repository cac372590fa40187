package app.sdk.config

/**
 * Account platforms. The first two have no lounge (the view models skip their lounge and photo
 * calls by ordinal), so NNG stays third.
 */
enum class Platform { NONE, GAME, NNG }
