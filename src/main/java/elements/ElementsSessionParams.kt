/*
 * Sealed, so a when over it must cover all three kinds; two carry a client secret, and the
 * deferred kind carries only a currency.
 */
package elements

/**
 * What an elements session is loaded for.
 */
sealed interface ElementsSessionParams {
    data class PaymentIntentType(val clientSecret: String) : ElementsSessionParams

    data class SetupIntentType(val clientSecret: String) : ElementsSessionParams

    data class DeferredIntentType(val currency: String) : ElementsSessionParams
}
