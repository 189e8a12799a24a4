package stripe.intent

import com.stripe.android.model.StripeIntent
import com.stripe.android.model.q_2
import com.stripe.android.model.u_2

internal fun isPaymentMethodRequired(intent: StripeIntent): Boolean {
    return intent.hasPaymentMethod()
}

/**
 * This when has no else branch, so it must cover every StripeIntent subtype. A new subtype fails
 * to compile here.
 */
private fun StripeIntent.hasPaymentMethod(): Boolean {
    return when (this) {
        is q_2 -> U() != null
        is u_2 -> true
    }
}
