// Stand-in for the payment SDK's intent model: a payment intent (q_2) and a setup intent (u_2).
package com.stripe.android.model

sealed interface StripeIntent {
    val clientSecret: String
}

/** A payment intent; U() tells how its payment method is kept for later use (null: not kept). */
class q_2(override val clientSecret: String, private val setupFutureUsage: String? = null) : StripeIntent {
    fun U(): String? = setupFutureUsage
}

/** A setup intent. */
class u_2(override val clientSecret: String) : StripeIntent
