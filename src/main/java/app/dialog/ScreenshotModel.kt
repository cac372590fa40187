package app.dialog

/** What the screenshot dialog offers: the new image's URI. */
class ScreenshotModel(val uri: String)
