/*
 * URL schemes. Each value is the prefix of a service's base URL.
 */
package scheme

enum class Scheme(val value: String) {
    HTTP("http"), HTTPS("https")
}
