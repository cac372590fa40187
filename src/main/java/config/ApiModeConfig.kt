package config

object ApiModeConfig {
    var mode: ApiMode = ApiMode.REAL

    var buildEnv: ApiMode = ApiMode.OPENAPI_DEV

    /**
     * Base URL ("http://127.0.0.1:8080") that every host is sent to instead of its own name; set
     * from the system property nng.server.url, or by NNGLink.init. Null keeps the real hosts.
     */
    var serverUrl: String? = System.getProperty("nng.server.url")
}
