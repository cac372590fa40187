/*
 * What ServiceProvider needs to build a service: scheme, host and API interface.
 */
package service

import com.navercorp.nng.android.sdk.api.Host
import scheme.Scheme

interface ServiceDefinition {
    val scheme: Scheme
    val domain: Host
    val apiClass: Class<*>
}
