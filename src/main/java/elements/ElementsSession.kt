package elements

import com.stripe.android.model.StripeIntent

/**
 * A loaded elements session; the intent is the part that is always present.
 */
data class ElementsSession(
    val sessionId: String?,
    val merchantCountry: String?,
    val stripeIntent: StripeIntent,
    val customerId: String?,
    val isLiveMode: Boolean
)
