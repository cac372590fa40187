package app.galtalin

import com.google.gson.reflect.TypeToken

/**
 * Type of one stored log row (a JSON object).
 */
class LogListTypeToken : TypeToken<Map<String, Any>>()
