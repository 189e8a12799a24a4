package com.talsano.surveys.infrastructure.network

/**
 * attributes holds only the visitor traits not yet sent.
 */
data class VisitorData(
    val visitorUuid: String,
    val attributes: Map<String, String>,
)
