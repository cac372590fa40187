package app.webview

/** Marks a page that answers its web file inputs (WebViewFragment). */
interface FileChooserHost
