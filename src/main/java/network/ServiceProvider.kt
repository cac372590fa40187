package network

import config.ApiModeConfig
import retrofit2.Retrofit
import service.ServiceDefinition

/**
 * Builds one Retrofit service per definition: base URL from its scheme and host (or the
 * ApiModeConfig.serverUrl setting), client, converters and call adapters from the host's supporter.
 */
object ServiceProvider {
    private val services = HashMap<Pair<Class<*>, String>, Any>()

    fun initialize() {}

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> create(definition: ServiceDefinition): T {
        val baseUrl = ApiModeConfig.serverUrl ?: "${definition.scheme.value}://${definition.domain.getHost()}/"
        return services.getOrPut(definition.apiClass to baseUrl) {
            definition.domain.getSupporter().setup(Retrofit.Builder().baseUrl(baseUrl))
                .build().create(definition.apiClass)
        } as T
    }
}
