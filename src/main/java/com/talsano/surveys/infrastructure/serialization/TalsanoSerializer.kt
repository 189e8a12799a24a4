/*
 * Types are java.lang.reflect.Type, so parameterized types such as maps can be named.
 */
package com.talsano.surveys.infrastructure.serialization

import java.lang.reflect.Type

interface TalsanoSerializer {
    fun <T> serialize(value: T, type: Type): String

    fun <T> deserialize(json: String, type: Type): T?
}
