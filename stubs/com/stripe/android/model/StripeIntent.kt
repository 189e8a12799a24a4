// Stand-in for the payment SDK's intent model: a payment intent and a setup intent.
package com.stripe.android.model

sealed interface StripeIntent {
    val clientSecret: String
}

/** A payment intent; setupFutureUsage tells how its payment method is kept for later use (null: not kept). */
class PaymentIntent(override val clientSecret: String, val setupFutureUsage: String? = null) : StripeIntent

/** A setup intent. */
class SetupIntent(override val clientSecret: String) : StripeIntent
