/*
 * Retrofit converter that unwraps the API's JSON envelope with Gson. JSON that is not an object,
 * such as an array or a primitive, is deserialized straight into the target type. An object must
 * have a content member, and normally only that member's value is deserialized. Both public entry
 * points parse the JSON first and hand objects to the three-argument convert; each failure is
 * logged and rethrown.
 */
package com.navercorp.nng.android.sdk.api.util.nng.converter

import app.log.Logger
import app.log.LoggerFactory
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.navercorp.nng.android.sdk.api.entity.paging.Pageable
import okhttp3.ResponseBody
import retrofit2.Converter
import java.lang.reflect.Type

class NNGApiResponseBodyConverter<T>(
    private val gson: Gson,
    private val type: Type
) : Converter<ResponseBody, T> {


    private val logger: Logger = LoggerFactory.getLogger("NNGApiResponseBodyConverter")

    override fun convert(value: ResponseBody): T? {
        return try {
            val jsonElement: JsonElement = JsonParser().parse(value.charStream())
            if (!jsonElement.isJsonObject) {
                gson.fromJson(jsonElement, type)
            } else convert(gson, jsonElement, type)
        } catch (e: Exception) {
            logger.logError(e, "JSONConverter::Type:$type" + "response:" + value)
            throw e
        } finally {
            // The body is closed on success and on failure, which releases the underlying stream.
            value.close()
        }
    }

    fun convert(value: String): T? {
        return try {
            val jsonElement: JsonElement = JsonParser().parse(value)
            if (!jsonElement.isJsonObject) {
                gson.fromJson(jsonElement, type)
            } else convert(gson, jsonElement, type)
        } catch (e: Exception) {
            logger.logError(e, "JSONConverter::Type:$type" + "response:" + value)
            throw e
        }
    }

    /**
     * Example: {"content":{...}} yields the inner object, while {"content":[...],"paging":{...}}
     * with a Pageable target deserializes the whole object, so the paging data is kept.
     */
    fun <T> convert(gson: Gson, value: JsonElement, type: Type): T {
        try {
            val jsonElement = value.asJsonObject
            // An object without a content member is rejected here; the exception is logged and
            // rethrown.
            if (!jsonElement.has(RESPONSE_NNG_CONTENT_ELEMENT)) throw Exception()
            val parseElement: JsonElement = if (jsonElement.has(RESPONSE_NNG_PAGING_ELEMENT) && Pageable::class.java.isAssignableFrom(
                    TypeToken.get(type).rawType
                )) {
                jsonElement
            } else {
                jsonElement.get(RESPONSE_NNG_CONTENT_ELEMENT)
            }
            return gson.fromJson(parseElement, type)
        } catch (e: Exception) {
            logger.logError(e, "JSONConverter::Type:$type" + "response:" + value)
            throw e
        }
    }

    companion object {
        private const val RESPONSE_NNG_CONTENT_ELEMENT = "content"
        private const val RESPONSE_NNG_PAGING_ELEMENT = "paging"

    }

}
