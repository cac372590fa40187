/*
 * A server host: the name used in service base URLs and the supporter that sets up its Retrofit
 * builder.
 */
package config

import webcall.ApiCallSupporter

interface ApiHost {
    fun getHost(): String

    fun getSupporter(): ApiCallSupporter
}
