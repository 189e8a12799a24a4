/*
 * Checks the Moshi adapter for IntegrationPayload in both directions. JSON strings, numbers and
 * booleans become payloads and are written back unchanged. A JSON object or array raises
 * JsonDataException instead of producing a payload.
 */
package com.talsano.surveys.infrastructure.serialization

import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import persistence.IntegrationPayload

class IntegrationPayloadJsonAdapterTest {
    private val adapter = MoshiProvider.provideMoshi().adapter(IntegrationPayload::class.java)

    @Test
    fun readsAndWritesStringNumberAndBooleanAndRejectsOtherValues() {
        assertEquals(IntegrationPayload("a"), adapter.fromJson("\"a\""))
        assertEquals(IntegrationPayload(1.5), adapter.fromJson("1.5"))
        assertEquals(IntegrationPayload(true), adapter.fromJson("true"))
        assertEquals("\"a\"", adapter.toJson(IntegrationPayload("a")))
        // An integer payload is written without a fractional part, as 3 rather than 3.0.
        assertEquals("3", adapter.toJson(IntegrationPayload(3)))
        assertEquals("false", adapter.toJson(IntegrationPayload(false)))
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"a":1}""") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("[1]") }
    }
}
