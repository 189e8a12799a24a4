/*
 * Moshi tries adapters in the order they were added, so the IntegrationPayload adapter and the
 * polymorphic network types take precedence over KotlinJsonAdapterFactory's reflective fallback.
 */
package com.talsano.surveys.infrastructure.serialization

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.talsano.surveys.infrastructure.network.addNetworkTypes
import persistence.IntegrationPayload

object MoshiProvider {
    @JvmStatic
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(IntegrationPayload::class.java, IntegrationPayloadJsonAdapter())
        .addNetworkTypes()
        .add(KotlinJsonAdapterFactory())
        .build()
}
