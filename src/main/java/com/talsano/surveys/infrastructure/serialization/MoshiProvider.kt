package com.talsano.surveys.infrastructure.serialization

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import persistence.IntegrationPayload

object MoshiProvider {
    @JvmStatic
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(IntegrationPayload::class.java, IntegrationPayloadJsonAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()
}
