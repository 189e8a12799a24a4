/*
 * Extends SurveyListener with overridable provider and payload getters, which both return empty
 * values by default.
 */
package persistence

open class IntegrationListener : SurveyListener() {
    private val provider: String = ""
    open fun getProvider(): String = provider
    open fun getPayloads(): Map<String, IntegrationPayload> = emptyMap()
}
