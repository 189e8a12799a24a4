/*
 * Wraps a single JSON scalar in an IntegrationPayload and writes it back out. Reading accepts
 * strings, numbers and booleans, while arrays, objects and null fail with JsonDataException.
 */
package com.talsano.surveys.infrastructure.serialization

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import persistence.IntegrationPayload

class IntegrationPayloadJsonAdapter : JsonAdapter<IntegrationPayload>() {

    @FromJson
    override fun fromJson(reader: JsonReader): IntegrationPayload? {
        val value = reader.readJsonValue()
        return when (value) {
            is String -> IntegrationPayload(value)
            is Number -> IntegrationPayload(value)
            is Boolean -> IntegrationPayload(value)
            else -> throw JsonDataException("Unsupported type: " + value?.javaClass?.name)
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: IntegrationPayload?) {
        writer.jsonValue(value?.value)
    }
}
