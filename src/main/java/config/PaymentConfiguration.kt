/*
 * Holds a publishable key and an optional account id, which is null by default.
 */
package config

class PaymentConfiguration(
    val publishableKey: String,
    val stripeAccountId: String? = null
)
