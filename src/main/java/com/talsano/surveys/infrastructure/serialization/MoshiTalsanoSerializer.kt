/*
 * Each call looks up Moshi's adapter for type; fromJson may return null, and malformed JSON
 * throws.
 */
package com.talsano.surveys.infrastructure.serialization

import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class MoshiTalsanoSerializer(private val moshi: Moshi) : TalsanoSerializer {
    override fun <T> serialize(value: T, type: Type): String = moshi.adapter<T>(type).toJson(value)

    override fun <T> deserialize(json: String, type: Type): T? = moshi.adapter<T>(type).fromJson(json)
}
