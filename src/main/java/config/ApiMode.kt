package config

/**
 * Server set the SDK talks to (REAL..TEST, picked by NNGConfigWrapper) and the build environment
 * of the event log endpoints (OPENAPI_*, read as ApiModeConfig.buildEnv).
 */
enum class ApiMode {
    REAL, RC, STAGE, DEV, TEST,
    OPENAPI_DEV, OPENAPI_QA, OPENAPI_STAGE, OPENAPI_TEST, OPENAPI_DEV_TEST
}
