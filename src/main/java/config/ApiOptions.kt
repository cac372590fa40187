/*
 * Options given to each ApiCall. forceCallback is false unless it is passed.
 */
package config

class ApiOptions(val forceCallback: Boolean = false)
