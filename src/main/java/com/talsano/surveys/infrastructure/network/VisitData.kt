/*
 * Visit payload with only a language code, null until assigned.
 */
package com.talsano.surveys.infrastructure.network

data class VisitData(
    var languageCode: String? = null,
)
